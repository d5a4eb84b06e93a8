/*
 * Builds an outgoing configuration request: the constructor prepares the send body via
 * initSendMessage, then putKey writes one value under the field name ClassKeys supplies.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ConfigSendMessage extends TxMessage {
    private ClassKeys keys = new ClassKeys(this);
    public static final String KEY_DEFAULT = "";

    public ConfigSendMessage() throws Exception {
        super.initSendMessage();
    }

    public void putKey(String value) throws JSONException {
        this.mSendMessage.put(ClassKeys.getKey(keys), value);
    }
}
