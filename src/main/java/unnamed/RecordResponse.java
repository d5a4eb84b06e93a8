/*
 * Parses a received message, then wraps the record found under the common-head field name in a
 * RecordWrapper that getCommonHead returns.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class RecordResponse extends TxMessage {
    private CommonHeadKeys keys;
    private RecordWrapper record;

    public RecordResponse(Object response) throws Exception {
        super.initRecvMessage(response);
        this.keys = new CommonHeadKeys(this, null);
        this.record = new RecordWrapper(this.getRecord(CommonHeadKeys.getCommonHeadKey(keys)));
    }

    public RecordWrapper getCommonHead() { return this.record; }

}
