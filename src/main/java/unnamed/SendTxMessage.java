package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class SendTxMessage extends TxMessage {
	private SendHandler sendHandler = new SendHandler(this, null);
	public final static String txCode = "ZERO_000009";

	public SendTxMessage() throws Exception {
		super.initSendMessage();
	}

	public void putValue(String value) throws JSONException {
		mSendMessage.put(SendHandler.getKey(sendHandler), value);
	}
}
