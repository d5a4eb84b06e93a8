/*
 * Supplies four field keys for a ResultMessage2, one static getter per key, each taking the
 * holder.
 */
package unnamed;

// Key holder written from its callers; its keys are hidden in the tree ("").
public class ResultMessage2Keys {
    public final ResultMessage2 owner;
    private String firstFieldKey = "";
    private String secondFieldKey = "";
    private String thirdFieldKey = "";
    private String fourthFieldKey = "";

    /**
     * Only the owner is kept; the second argument is not stored.
     */
    public ResultMessage2Keys(ResultMessage2 owner, Object marker) {
        this.owner = owner;
    }

    /**
     * Callers pass the holder in, so the static getter reads that holder's field directly.
     */
    public static String getFirstFieldKey(ResultMessage2Keys holder) {
        return holder.firstFieldKey;
    }

    public static String getSecondFieldKey(ResultMessage2Keys holder) {
        return holder.secondFieldKey;
    }

    public static String getThirdFieldKey(ResultMessage2Keys holder) {
        return holder.thirdFieldKey;
    }

    public static String getFourthFieldKey(ResultMessage2Keys holder) {
        return holder.fourthFieldKey;
    }
}
