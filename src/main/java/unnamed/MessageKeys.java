package unnamed;

public class MessageKeys {

    public final SendMessage2 owner;

    private String titleValue;

    private String codeValue;

    private MessageKeys(SendMessage2 owner) {
        this.owner = owner;
        this.titleValue = "";
        this.codeValue = "";
    }

    public MessageKeys(SendMessage2 owner, MessageKeysAccess access) {
        this(owner);
    }

    public static String getTitleValue(MessageKeys keys) {
        return keys.titleValue;
    }

    public static String getCodeValue(MessageKeys keys) {
        return keys.codeValue;
    }
}
