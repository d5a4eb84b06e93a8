package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SingleFieldTxMessage extends TxMessage {
    private TxFieldHolder2 payloadKey = new TxFieldHolder2(this, null);

    public static final String EMPTY_VALUE = "";

    public void setPayload(String payload) throws JSONException {
        mSendMessage.put(TxFieldHolder2.getEmpty(payloadKey), payload);
    }

    public SingleFieldTxMessage() throws Exception {
        super.initSendMessage();
    }
}
