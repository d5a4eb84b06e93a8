package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ResponseMessage2 extends TxMessage {
	private KoRef respKeys = new KoRef(this, null);
	public ResponseMessage2(final Object obj) throws Exception {
		super.initRecvMessage(obj);
	}

}
