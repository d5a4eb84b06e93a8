/*
 * Builds an outgoing message for service code ZERO_000002 that carries two values, each under its
 * own key from ZeroRequestKeys.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ZeroTxRequest2 extends TxMessage {

    /** 송신 전문의 서비스 코드 */
    public static final String SERVICE_CODE = "ZERO_000002";

    private ZeroRequestKeys keys = new ZeroRequestKeys(this);

    public ZeroTxRequest2() throws Exception {
        super.initSendMessage();
    }

    /**
     * Calling either putter again replaces the earlier value stored under that key.
     */
    public void putFieldOne(String one) throws JSONException {
        mSendMessage.put(ZeroRequestKeys.getFieldOneKey(keys), one);
    }

    public void putFieldTwo(String two) throws JSONException {
        mSendMessage.put(ZeroRequestKeys.getFieldTwoKey(keys), two);
    }

}
