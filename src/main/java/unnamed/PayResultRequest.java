/*
 * Builds an outgoing message. The constructor creates the MessageKeys holder and then calls
 * initSendMessage. The two put methods write a code and a title into mSendMessage under the keys
 * the holder supplies, and each can throw the JSONException that the put declares.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class PayResultRequest extends TxMessage {

    private MessageKeys keys;

    public static final String defaultCode = "ZERO_000007";

    public PayResultRequest() throws Exception{
        keys = new MessageKeys(this,null);
        super.initSendMessage();
    }

    public void putCodeValue(String code) throws JSONException {
        mSendMessage.put(MessageKeys.getCodeValue(keys), code);
    }

    public void putTitleValue(String title) throws JSONException {
        mSendMessage.put(MessageKeys.getTitleValue(keys), title);
    }
}
