/*
 * Reads a received menu status message. Each string getter looks up one field by a key from
 * MenuStatusFields. getRecordData returns a record cast to JSONObject. The two boolean checks
 * upper-case a field value and compare it with a decoded string.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DataResponseMessage extends TxMessage {

    private MenuStatusFields keys = new MenuStatusFields(this, null);

    public DataResponseMessage(Object infoMessage) throws Exception {
        super.initRecvMessage(infoMessage);
    }

    /**
     * The record is looked up with the key from MenuStatusFields.getAvailableMsg. The cast throws
     * ClassCastException when that record is not a JSONObject.
     */
    public JSONObject getRecordData() throws Exception {
        return (JSONObject) getRecord(MenuStatusFields.getAvailableMsg(keys));
    }

    public String getTypeCode() throws JSONException {
        return getString(MenuStatusFields.getTypeCode(keys));
    }

    public String getAvailableMsg() throws JSONException {
        return getString(MenuStatusFields.getAvailableMsgKey(keys));
    }

    public String getMenuName() throws JSONException {
        return getString(MenuStatusFields.getMenuName(keys));
    }

    public String getAvailableYn() throws JSONException {
        return getString(MenuStatusFields.getAvailableYnKey(keys));
    }

    public String getMenuTypeCode() throws JSONException {
        return getString(MenuStatusFields.getTypeCodeKey(keys));
    }

    public String getMenuCode() throws JSONException {
        return getString(MenuStatusFields.getMenuCode(keys));
    }

    /**
     * Upper-casing the menu type code makes the comparison insensitive to the field's letter case.
     */
    public boolean isFifthOk() throws JSONException {
        return DialogUtil2.decodeText("").equals(getMenuTypeCode().toUpperCase());
    }

    /**
     * Negated: any value except the one the decoded string matches counts as available. The field
     * is upper-cased first, so a lower-case value still matches.
     */
    public boolean isAvailable() throws JSONException {
        return !ParseErrors.decodeText("").equals(getAvailableYn().toUpperCase());
    }

}
