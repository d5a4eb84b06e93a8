package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DataResponseMessage extends TxMessage {

    private MenuStatusFields keys = new MenuStatusFields(this, null);

    public DataResponseMessage(Object infoMessage) throws Exception {
        super.initRecvMessage(infoMessage);
    }

    public JSONObject getRecordData() throws Exception {
        return (JSONObject) getRecord(MenuStatusFields.getAvailableMsg(keys));
    }

    public String getFirstField() throws JSONException {
        return getString(MenuStatusFields.getTypeCode(keys));
    }

    public String getSecondField() throws JSONException {
        return getString(MenuStatusFields.getAvailableMsgKey(keys));
    }

    public String getThirdField() throws JSONException {
        return getString(MenuStatusFields.getMenuName(keys));
    }

    public String getFourthField() throws JSONException {
        return getString(MenuStatusFields.getAvailableYnKey(keys));
    }

    public String getFifthField() throws JSONException {
        return getString(MenuStatusFields.getTypeCodeKey(keys));
    }

    public String getSeventhField() throws JSONException {
        return getString(MenuStatusFields.getMenuCode(keys));
    }

    public boolean isFifthOk() throws JSONException {
        return DialogUtil2.decodeText("").equals(getFifthField().toUpperCase());
    }

    public boolean isSixthNotOk() throws JSONException {
        return !ParseErrors.decodeText("").equals(getFourthField().toUpperCase());
    }

}
