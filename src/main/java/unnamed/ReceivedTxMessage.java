/*
 * Received transaction message that attaches a ReceivedTxHandler and then initialises itself from
 * the raw receive object.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ReceivedTxMessage extends TxMessage {

	private ReceivedTxHandler txHandler = new ReceivedTxHandler(this, null);

	public ReceivedTxMessage(Object recvBase) throws Exception {
		super.initRecvMessage(recvBase);
	}

}
