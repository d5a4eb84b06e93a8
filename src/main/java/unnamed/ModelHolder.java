package unnamed;

public class ModelHolder {

    public final ZeroSendMessage owner;

    public ModelHolder(ZeroSendMessage owner) {
        this.owner = owner;
    }


}
