/*
 * Incoming transaction message parsed from a received object by initRecvMessage, with keys held by
 * ResponseMessage2Keys.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ResponseMessage2 extends TxMessage {
	private ResponseMessage2Keys respKeys = new ResponseMessage2Keys(this, null);
	public ResponseMessage2(final Object obj) throws Exception {
		super.initRecvMessage(obj);
	}

}
