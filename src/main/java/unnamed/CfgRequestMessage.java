/*
 * Outgoing message for config code "CFG_000002". The constructor prepares the send payload, and
 * putPin stores the value under the key that PayloadHolder supplies.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class CfgRequestMessage extends TxMessage {
    public static final String CONFIG_CODE = "CFG_000002";
    private PayloadHolder messageBuilder = new PayloadHolder(this, null);

    public CfgRequestMessage() throws Exception {
        initSendMessage();
    }

    public void putPin(String value) throws JSONException {
        mSendMessage.put(PayloadHolder.getPayload(messageBuilder), value);
    }
}
