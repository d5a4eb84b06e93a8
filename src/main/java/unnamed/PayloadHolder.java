/*
 * Pairs a CfgRequestMessage with a payload string. The payload is set only in the private
 * constructor and read through the static getPayload, and the public constructor ignores its
 * access argument.
 */
package unnamed;

public class PayloadHolder {
    public final CfgRequestMessage owner;
    private String payload;

    private PayloadHolder(CfgRequestMessage cfgRequestMessage) {
        super();
        this.owner = cfgRequestMessage;
        this.payload = "";
    }

    public PayloadHolder(CfgRequestMessage cfgRequestMessage, PayloadHolderAccess access) {
        this(cfgRequestMessage);
    }

    public static String getPayload(PayloadHolder holder) {
        return holder.payload;
    }
}
