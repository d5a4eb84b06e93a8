package unnamed;

public class StringHolder {
    public final CfgSendMessage3 message;
    private String firstKey;
    private String secondKey;

    public StringHolder(CfgSendMessage3 message) {
        this.message = message;
        this.firstKey = "";
        this.secondKey = "";
    }

    public static String getFirstKey(StringHolder holder) {
        return holder.firstKey;
    }

    public static String getSecondKey(StringHolder holder) {
        return holder.secondKey;
    }
}
