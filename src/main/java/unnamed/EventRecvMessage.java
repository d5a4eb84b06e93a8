/*
 * Reads the fields of a received event message through TxMessage getters, taking every key name
 * from an EventKeys helper, and decides whether the event's date range covers today. The
 * constructor hands the raw JSON to initRecvMessage before any getter is used, and each getter
 * looks up one key and may throw JSONException. isWithinPeriod parses the current date and the
 * start and end strings with one date format, then requires start to be strictly before end and
 * today to lie inside the range, both ends included.
 */
package unnamed;

import android.text.TextUtils;

import com.brilalin.sws.network.tx.TxMessage;
import com.brilalin.sws.util.Convert;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class EventRecvMessage extends TxMessage {
    
    /**
     * Bound to this message as owner; the key getters are static and take this instance.
     */
    private EventKeys helper = new EventKeys(this, null);
    
    /**
     * Parsing of the incoming object happens in the superclass, and its failures surface as a
     * generic Exception.
     */
    public EventRecvMessage(Object jsonObject) throws Exception {
        super.initRecvMessage(jsonObject);
    }
    
    public String getActText() throws JSONException {
        return getString(EventKeys.getActKey(helper));
    }
    
    public boolean isActClose() throws JSONException {
        return getBoolean(EventKeys.getActCloseKey(helper));
    }
    
    public String getActId() throws JSONException {
        return getString(EventKeys.getActIdKey(helper));
    }
    
    public String getActUrl() throws JSONException {
        return getString(EventKeys.getActUrlKey(helper));
    }
    
    public int getHeight() throws JSONException {
        return getInt(EventKeys.getHeightKey(helper));
    }
    
    public int getWidth() throws JSONException {
        return getInt(EventKeys.getWidthKey(helper));
    }
    
    public String getStartDate() throws JSONException {
        return getString(EventKeys.getActStartDateKey(helper));
    }
    
    public String getEndDate() throws JSONException {
        return getString(EventKeys.getActEndDateKey(helper));
    }
    
    public String getActPosCd() throws JSONException {
        return getString(EventKeys.getActPosCdKey(helper));
    }
    
    //시작일자가 끝일자보다 앞서고 오늘날짜가 시작일자 ~ 끝일자 사이에 있을 때만 true 반환
    public boolean isWithinPeriod() throws JSONException, ParseException {
        DialogUtil.decodeString("");
        DateFormat sdf = new SimpleDateFormat(ParseErrors.decodeString(""), Locale.KOREA);

        // The current date string is parsed with the same format as the start and end strings, so
        // all three compare at the same granularity.
        Date currDate = sdf.parse(Convert.ComDate.CurrDate(DialogUtil.decodeString("")));
        // A null or empty start string yields null instead of a parse attempt; a non-empty string
        // that does not match the pattern throws ParseException.
        Date startDate = TextUtils.isEmpty(getStartDate()) ? null : sdf.parse(getStartDate());
        Date endDate   = TextUtils.isEmpty(getEndDate()) ? null : sdf.parse(getEndDate());
        // Example in milliseconds: start 100 and end 200 give true for current 100, 150 or 200 and
        // false for 99 or 201; start 200 with end 200 is always false.
        return !(currDate == null || endDate == null || startDate == null)
                && !(endDate.getTime() <= startDate.getTime())
                && !(endDate.getTime() < currDate.getTime() || startDate.getTime() > currDate.getTime());
    }

    /**
     * False for a null or empty URL string.
     */
    public boolean hasActUrl() throws JSONException {
        return !TextUtils.isEmpty(getActUrl());
    }
}
