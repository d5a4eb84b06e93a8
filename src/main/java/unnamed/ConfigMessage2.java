/*
 * Outgoing transaction message: the constructor sets up the send message, and the two put methods
 * store string values under field names taken from a TxFieldHolder; JSONException from put reaches
 * the caller.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ConfigMessage2 extends TxMessage {
	public final static String CONFIG_CODE = "CFG_000005";


	private TxFieldHolder keyNames = new TxFieldHolder(this, null);
	public ConfigMessage2() throws Exception {
		super.initSendMessage();
	}

	public void putTranPinConfirm(String value) throws JSONException {
		mSendMessage.put(TxFieldHolder.getValueB(keyNames), value);
	}

	public void putTranPin(String value) throws JSONException {
		mSendMessage.put(TxFieldHolder.getValueA(keyNames), value);
	}
}
