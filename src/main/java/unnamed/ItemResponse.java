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

    public String getItemCode() throws JSONException {
        return getString(MenuFields.getMenuCode(fieldAccessor));
    }

    public JSONObject getJsonRecord() throws Exception {
        return (JSONObject) getRecord(MenuFields.getAvailableMsg(fieldAccessor));
    }

    public String getItemName() throws JSONException {
        return getString(MenuFields.getTypeCodeKey(fieldAccessor));
    }

    public boolean isEmpty() throws JSONException {
        return FcmUtils.decodeString("").equals(getItemName().toUpperCase());
    }

    public String getItemPrice() throws JSONException {
        return getString(MenuFields.getMenuName(fieldAccessor));
    }

    public boolean isNotBlank() throws JSONException {
        return !BridgeMessage.decode("").equals(getItemStatus().toUpperCase());
    }

    public String getItemUnit() throws JSONException {
        return getString(MenuFields.getTypeCode(fieldAccessor));
    }

    public String getItemStatus() throws JSONException {
        return getString(MenuFields.getAvailableYnKey(fieldAccessor));
    }

    public String getItemNote() throws JSONException {
        return getString(MenuFields.getAvailableMsgKey(fieldAccessor));
    }
}
