package unnamed;

public class HolderWrapper {
    public final WrapperMessage message;

    public HolderWrapper(WrapperMessage message) {
        this.message = message;
    }
}
