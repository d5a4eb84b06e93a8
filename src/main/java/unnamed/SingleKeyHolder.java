/*
 * Holds the pay key name for a SendTxMessage; the private constructor fixes it and the static
 * getPayKey reads it.
 */
package unnamed;

public class SingleKeyHolder {
    public final SendTxMessage owner;
    private String payKey;

    private SingleKeyHolder(SendTxMessage owner) {
        this.owner = owner;
        payKey = "";
    }

    public SingleKeyHolder(SendTxMessage owner, SingleKeyToken token) {
        this(owner);
    }

    public static String getPayKey(SingleKeyHolder holder) {
        return holder.payKey;
    }
}
