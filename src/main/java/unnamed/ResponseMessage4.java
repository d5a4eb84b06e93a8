package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ResponseMessage4 extends TxMessage {

    private ResponseKeys keys = new ResponseKeys(this);

    public ResponseMessage4(Object infoMessage) throws Exception {
        super.initRecvMessage(infoMessage);
    }

    public String getHeadPart() throws JSONException {
        return getString(ResponseKeys.getKeyA(keys));
    }

    public String getHeadSuffix() throws JSONException {
        return getRawHead().substring(2);
    }

    public String getHeadPrefix() throws JSONException {
        return getRawHead().substring(0, 2);
    }

    public String getHeadCode() throws JSONException {
        return getHeadPart().substring(0, 2);
    }

    public String getHeadRest() throws JSONException {
        return getHeadPart().substring(2);
    }

    public String getExtra() throws JSONException {
        return getString(ResponseKeys.getEmptyKeyA(keys));
    }

    public String getStatus() throws JSONException {
        return getString(ResponseKeys.getPushRegKey(keys));
    }

    public String getResultCode() throws JSONException {
        return getString(ResponseKeys.getKeyH(keys));
    }

    public String getFlagValue() throws JSONException {
        return getString(ResponseKeys.getKeyI(keys));
    }

    public String getResponseMessage() throws JSONException {
        return getString(ResponseKeys.getPushAprNotiKey(keys));
    }

    public String getAltCode() throws JSONException {
        return getString(ResponseKeys.getLockKey(keys));
    }

    public String getBody() throws JSONException {
        return getString(ResponseKeys.getKeyG(keys));
    }

    public String getRawHead() throws JSONException {
        return getString(ResponseKeys.getKeyB(keys));
    }

    public boolean isAltOk() throws JSONException {
        return AppException2.decodeXor("").equals(getAltCode().toUpperCase());
    }

    public boolean isMessageOk() throws JSONException {
        return AppException2.decodeXor("").equals(getResponseMessage().toUpperCase());
    }

    public boolean isStatusOk() throws JSONException {
        return DialogUtil2.decodeText("").equals(getStatus().toUpperCase());
    }

    public boolean isBodyOk() throws JSONException {
        return DialogUtil2.decodeText("").equals(getBody().toUpperCase());
    }

    public boolean isResultOk() throws JSONException {
        return DialogUtil2.decodeText("").equals(getResultCode().toUpperCase());
    }

    public boolean isFlagY() throws JSONException {
        return AppException2.decodeXor("").equals(getFlagValue().toUpperCase());
    }
}
