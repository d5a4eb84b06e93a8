package unnamed;

// Key holder written from its callers; its keys are hidden in the tree ("").
public class ZeroRequestKeys {
    public final ZeroTxRequest2 owner;
    private String fieldOneKey = "";
    private String fieldTwoKey = "";

    /**
     * Unlike the other key holders, it takes no marker argument.
     */
    public ZeroRequestKeys(ZeroTxRequest2 owner) {
        this.owner = owner;
    }

    /**
     * A null holder throws NullPointerException.
     */
    public static String getFieldOneKey(ZeroRequestKeys holder) {
        return holder.fieldOneKey;
    }

    public static String getFieldTwoKey(ZeroRequestKeys holder) {
        return holder.fieldTwoKey;
    }
}
