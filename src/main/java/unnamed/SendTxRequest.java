package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SendTxRequest extends TxMessage {

    /** 송신 전문의 서비스 코드 */
    public static final String SERVICE_CODE = "";

    private SendKeys keys = new SendKeys(this);

    public SendTxRequest() throws Exception {
        super.initSendMessage();
    }

    public void putFieldOne(String one) throws JSONException {
        mSendMessage.put(SendKeys.getKey(keys), one);
    }

}
