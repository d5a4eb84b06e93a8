/*
 * Parses a received transaction-list response; getRecordList wraps the array under the literal
 * field name REC in a new TransactionMessage on each call.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class TranListResponse extends TxMessage {
    private TranListKeys keys = new TranListKeys(this, null);

    public TranListResponse(Object response) throws Exception {
        super.initRecvMessage(response);
    }

    public TransactionMessage getRecordList() throws Exception { return new TransactionMessage(this.getArray("REC")); }

}
