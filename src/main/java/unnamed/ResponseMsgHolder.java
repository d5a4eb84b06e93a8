package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

// The card information read from an asset (TxResponseMessage.getCardInfo); its keys are not in the tree.
public class ResponseMsgHolder extends TxMessage {

    /**
     * Only parses the record; no field getters are defined here.
     */
    public ResponseMsgHolder(Object info) throws Exception {
        super.initRecvMessage(info);
    }
}
