/*
 * Message prepared for sending by its constructor. Field initializers run before the constructor
 * body, so the ServiceRef holder already exists when initSendMessage is called.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ConfigRequestMessage extends TxMessage {
	public static final String CONFIG_CODE = "CFG_000010";

	private ServiceRef requestFields = new ServiceRef(this, null);

	public ConfigRequestMessage() throws Exception {
		super.initSendMessage();
	}
}
