package unnamed;

public class SingleKeyHolder {
    public final SendTxMessage owner;
    private String valueA;

    private SingleKeyHolder(SendTxMessage owner) {
        this.owner = owner;
        valueA = "";
    }

    public SingleKeyHolder(SendTxMessage owner, SingleKeyToken token) {
        this(owner);
    }

    public static String getValueA(SingleKeyHolder holder) {
        return holder.valueA;
    }
}
