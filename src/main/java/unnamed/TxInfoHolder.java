/*
 * Holds the field names for a start time, an end time and a time-limit flag used with a
 * CfgSendMessage7 request; each is set in the constructor and read through a static getter that
 * takes the holder.
 */
package unnamed;

public class TxInfoHolder {
    public final CfgSendMessage7 message;
    private String startTimeKey;
    private String limitTimeYnKey;
    private String endTimeKey;

    public TxInfoHolder(CfgSendMessage7 message) {
        this.message = message;
        endTimeKey = "";
        limitTimeYnKey = "";
        startTimeKey = "";
    }

    public static String getStartTimeKey(TxInfoHolder holder) {
        return holder.startTimeKey;
    }

    public static String getLimitTimeYnKey(TxInfoHolder holder) {
        return holder.limitTimeYnKey;
    }

    public static String getEndTimeKey(TxInfoHolder holder) {
        return holder.endTimeKey;
    }

}
