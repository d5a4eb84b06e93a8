/*
 * Reads a received settings message. Each string getter looks up one field by a key from
 * ResponseKeys. The limit start and end times are split into hour and minute substrings. Each
 * boolean check upper-cases one flag field and compares it with a decoded string.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SettingsReply extends TxMessage {

    private ResponseKeys keys = new ResponseKeys(this);

    public SettingsReply(Object infoMessage) throws Exception {
        super.initRecvMessage(infoMessage);
    }

    public String getLimitEndTime() throws JSONException {
        return getString(ResponseKeys.getLimitEndTimeKey(keys));
    }

    /**
     * Returns every character after the first two, so "0930" gives "30". A value shorter than two
     * characters throws StringIndexOutOfBoundsException.
     */
    public String getLimitStartMinute() throws JSONException {
        return getLimitStartTime().substring(2);
    }

    /**
     * Returns the first two characters, so "0930" gives "09". This needs at least two characters.
     */
    public String getLimitStartHour() throws JSONException {
        return getLimitStartTime().substring(0, 2);
    }

    /**
     * Same split as the start hour, applied to the end time: "1800" gives "18".
     */
    public String getLimitEndHour() throws JSONException {
        return getLimitEndTime().substring(0, 2);
    }

    /**
     * Everything after the first two characters of the end time: "1800" gives "00".
     */
    public String getLimitEndMinute() throws JSONException {
        return getLimitEndTime().substring(2);
    }

    public String getMarketingYn() throws JSONException {
        return getString(ResponseKeys.getMarketingYnKey(keys));
    }

    public String getPushRegYn() throws JSONException {
        return getString(ResponseKeys.getPushRegKey(keys));
    }

    public String getBioAuthYn() throws JSONException {
        return getString(ResponseKeys.getBioAuthYnKey(keys));
    }

    public String getFlagValue() throws JSONException {
        return getString(ResponseKeys.getKeyI(keys));
    }

    public String getPushAprNotiYn() throws JSONException {
        return getString(ResponseKeys.getPushAprNotiKey(keys));
    }

    public String getLockYn() throws JSONException {
        return getString(ResponseKeys.getLockKey(keys));
    }

    public String getLimitTimeYn() throws JSONException {
        return getString(ResponseKeys.getLimitTimeYnKey(keys));
    }

    public String getLimitStartTime() throws JSONException {
        return getString(ResponseKeys.getLimitStartTimeKey(keys));
    }

    /**
     * isAltOk, isMessageOk and isFlagY compare against AppException2.decodeXor, while the other
     * three checks use DialogUtil2.decodeText. Upper-casing the field makes each match insensitive
     * to case.
     */
    public boolean isAltOk() throws JSONException {
        return AppException2.decodeXor("").equals(getLockYn().toUpperCase());
    }

    public boolean isMessageOk() throws JSONException {
        return AppException2.decodeXor("").equals(getPushAprNotiYn().toUpperCase());
    }

    /**
     * Same upper-case comparison, applied to the push registration field.
     */
    public boolean isPushRegOn() throws JSONException {
        return DialogUtil2.decodeText("").equals(getPushRegYn().toUpperCase());
    }

    public boolean isBodyOk() throws JSONException {
        return DialogUtil2.decodeText("").equals(getLimitTimeYn().toUpperCase());
    }

    public boolean isBioAuthOn() throws JSONException {
        return DialogUtil2.decodeText("").equals(getBioAuthYn().toUpperCase());
    }

    public boolean isFlagY() throws JSONException {
        return AppException2.decodeXor("").equals(getFlagValue().toUpperCase());
    }
}
