package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class TranListResponse extends TxMessage {
    private RecordWrapper2 keys = new RecordWrapper2(this, null);

    public TranListResponse(Object response) throws Exception {
        super.initRecvMessage(response);
    }

    public TransactionMessage getRecordList() throws Exception { return new TransactionMessage(this.getArray("REC")); }

}
