/*
 * Holds the two field names for a PIN and its confirmation used with a CfgSendMessage3 request,
 * fixed at construction and read through static getters.
 */
package unnamed;

public class StringHolder {
    public final CfgSendMessage3 message;
    private String pinKey;
    private String pinConfirmKey;

    public StringHolder(CfgSendMessage3 message) {
        this.message = message;
        this.pinKey = "";
        this.pinConfirmKey = "";
    }

    public static String getPinKey(StringHolder holder) {
        return holder.pinKey;
    }

    public static String getPinConfirmKey(StringHolder holder) {
        return holder.pinConfirmKey;
    }
}
