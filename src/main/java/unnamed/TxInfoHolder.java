package unnamed;

public class TxInfoHolder {
    public final CfgSendMessage7 message;
    private String thirdKey;
    private String secondKey;
    private String firstKey;

    public TxInfoHolder(CfgSendMessage7 message) {
        this.message = message;
        firstKey = "";
        secondKey = "";
        thirdKey = "";
    }

    public static String getThirdKey(TxInfoHolder holder) {
        return holder.thirdKey;
    }

    public static String getSecondKey(TxInfoHolder holder) {
        return holder.secondKey;
    }

    public static String getFirstKey(TxInfoHolder holder) {
        return holder.firstKey;
    }

}
