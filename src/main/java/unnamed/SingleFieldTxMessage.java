/*
 * Outgoing message carrying a single PIN value, which setPin puts into the inherited send JSON
 * under the key name from PinFieldKeys. The constructor initialises the message first.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SingleFieldTxMessage extends TxMessage {
    private PinFieldKeys payloadKey = new PinFieldKeys(this, null);

    public static final String EMPTY_VALUE = "";

    public void setPin(String pin) throws JSONException {
        mSendMessage.put(PinFieldKeys.getPinKey(payloadKey), pin);
    }

    public SingleFieldTxMessage() throws Exception {
        super.initSendMessage();
    }
}
