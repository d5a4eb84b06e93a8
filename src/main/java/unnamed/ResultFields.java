package unnamed;

// Key holder written from its callers; its keys are hidden in the tree ("").
public class ResultFields {
    public final TxResultMessage owner;
    private String key = "";

    /**
     * The marker argument is ignored; only the owner is kept.
     */
    public ResultFields(TxResultMessage owner, Object marker) {
        this.owner = owner;
    }

    public static String getKey(ResultFields holder) {
        return holder.key;
    }
}
