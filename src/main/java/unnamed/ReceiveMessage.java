/*
 * Incoming transaction message parsed from a received object by initRecvMessage; construction
 * fails with that exception.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ReceiveMessage extends TxMessage {
	private HolderWrapper recvKeys = new HolderWrapper(this);
	public ReceiveMessage(final Object obj) throws Exception {
		super.initRecvMessage(obj);
	}


}
