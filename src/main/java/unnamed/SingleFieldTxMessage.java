package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SingleFieldTxMessage extends TxMessage {
    private TxFieldHolder2 payloadKey = new TxFieldHolder2(this, null);

    public static final String EMPTY_VALUE = "";

    public void setPin(String pin) throws JSONException {
        mSendMessage.put(TxFieldHolder2.getPinKey(payloadKey), pin);
    }

    public SingleFieldTxMessage() throws Exception {
        super.initSendMessage();
    }
}
