/*
 * Holds the two JSON key names, for title and code, that PayResultRequest uses when it fills its
 * outgoing message. Both are set in the private constructor and read through static getters.
 */
package unnamed;

public class MessageKeys {

    public final PayResultRequest owner;

    private String titleValue;

    private String codeValue;

    private MessageKeys(PayResultRequest owner) {
        this.owner = owner;
        this.titleValue = "";
        this.codeValue = "";
    }

    /**
     * access is ignored, so null is accepted.
     */
    public MessageKeys(PayResultRequest owner, MessageKeysAccess access) {
        this(owner);
    }

    public static String getTitleValue(MessageKeys keys) {
        return keys.titleValue;
    }

    public static String getCodeValue(MessageKeys keys) {
        return keys.codeValue;
    }
}
