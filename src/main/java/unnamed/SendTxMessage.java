/*
 * Outgoing ZERO_000009 transaction message. initSendMessage prepares the body, and putPayKey
 * writes a value under the key taken from SingleKeyHolder.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SendTxMessage extends TxMessage {
	private SingleKeyHolder sendHandler = new SingleKeyHolder(this, null);
	public final static String txCode = "ZERO_000009";

	public SendTxMessage() throws Exception {
		super.initSendMessage();
	}

	public void putPayKey(String value) throws JSONException {
		mSendMessage.put(SingleKeyHolder.getPayKey(sendHandler), value);
	}
}
