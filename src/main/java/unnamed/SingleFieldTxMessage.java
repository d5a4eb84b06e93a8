package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SingleFieldTxMessage extends TxMessage {
    private PinFieldKeys payloadKey = new PinFieldKeys(this, null);

    public static final String EMPTY_VALUE = "";

    public void setPayload(String payload) throws JSONException {
        mSendMessage.put(PinFieldKeys.getEmpty(payloadKey), payload);
    }

    public SingleFieldTxMessage() throws Exception {
        super.initSendMessage();
    }
}
