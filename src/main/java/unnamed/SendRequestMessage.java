/*
 * Message prepared for sending by its constructor. Because field initializers run first, the
 * FieldHolder exists before initSendMessage is called.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class SendRequestMessage extends TxMessage {
	
	public final static String DEFAULT_VALUE = "";
	
	private FieldHolder requestBody = new FieldHolder(this, null);

	public SendRequestMessage() throws Exception {
		super.initSendMessage();
	}

}
