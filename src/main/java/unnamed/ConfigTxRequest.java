/*
 * Builds an outgoing message for service code CFG_000011 that carries one PIN value, under the key
 * supplied by ConfigRequestKeys.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ConfigTxRequest extends TxMessage {

    /** 송신 전문의 서비스 코드 */
    public static final String SERVICE_CODE = "CFG_000011";

    private ConfigRequestKeys keys = new ConfigRequestKeys(this);

    public ConfigTxRequest() throws Exception {
        super.initSendMessage();
    }

    public void putPin(String pin) throws JSONException {
        // JSONObject.put replaces any earlier value under this key, so only the last PIN stored is
        // sent.
        mSendMessage.put(ConfigRequestKeys.getKey(keys), pin);
    }
}
