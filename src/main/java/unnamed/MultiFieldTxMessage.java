/*
 * Outgoing transaction message whose three setters put string values into the inherited
 * mSendMessage JSON. Each value goes under a key name read from a MembFields instance. The
 * constructor calls initSendMessage before any setter can be reached.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class MultiFieldTxMessage extends TxMessage {
    private MembFields fieldKeys = new MembFields(this, null);

    public static final String EMPTY_VALUE = "";

    public void setFieldThree(String v) throws JSONException { mSendMessage.put(MembFields.getMembValue(fieldKeys), v); }

    public MultiFieldTxMessage() throws Exception {
        super.initSendMessage();
    }

    public void setMemberCode(String v) throws JSONException { mSendMessage.put(MembFields.getMembCodeKey(fieldKeys), v); }

    public void setFieldTwo(String v) throws JSONException { mSendMessage.put(MembFields.getMembName(fieldKeys), v); }
}
