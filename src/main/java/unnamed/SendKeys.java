package unnamed;

public class SendKeys {

    public final SendTxRequest owner;

    private String key = "";

    public SendKeys(SendTxRequest owner) {
        this.owner = owner;
    }

    public static String getKey(SendKeys keys) {
        return keys.key;
    }
}
