/*
 * Wraps a received menu item and reads its fields through keys that MenuFields provides; the
 * MenuFields holder is built before the payload reaches initRecvMessage. Besides plain string
 * getters, the class derives two flags by upper-casing a stored code and comparing it with a fixed
 * decoded string. It also returns one nested record as a JSONObject.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemResponse extends TxMessage {

    private MenuFields fieldAccessor;

    public ItemResponse(Object obj) throws Exception {
        fieldAccessor = new MenuFields(this,null);
        super.initRecvMessage(obj);
    }

    public String getMenuCode() throws JSONException {
        return getString(MenuFields.getMenuCode(fieldAccessor));
    }

    public JSONObject getJsonRecord() throws Exception {
        // The result of getRecord is cast to JSONObject, so a record of any other type throws
        // ClassCastException.
        return (JSONObject) getRecord(MenuFields.getAvailableMsg(fieldAccessor));
    }

    public String getMenuTypeCode() throws JSONException {
        return getString(MenuFields.getTypeCodeKey(fieldAccessor));
    }

    public boolean isEmpty() throws JSONException {
        // The stored type code is upper-cased before the comparison, so its case does not affect
        // the result.
        return FcmUtils.decodeString("").equals(getMenuTypeCode().toUpperCase());
    }

    public String getMenuName() throws JSONException {
        return getString(MenuFields.getMenuName(fieldAccessor));
    }

    public boolean isAvailable() throws JSONException {
        // True unless the upper-cased availability flag equals the decoded constant, so any other
        // value, even an unexpected one, counts as available.
        return !BridgeMessage.decode("").equals(getAvailableYn().toUpperCase());
    }

    public String getTypeCode() throws JSONException {
        return getString(MenuFields.getTypeCode(fieldAccessor));
    }

    public String getAvailableYn() throws JSONException {
        return getString(MenuFields.getAvailableYnKey(fieldAccessor));
    }

    public String getAvailableMsg() throws JSONException {
        return getString(MenuFields.getAvailableMsgKey(fieldAccessor));
    }
}
