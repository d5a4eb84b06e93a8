package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

// Base of the request messages that fill super.mSendMessage without opening it themselves.
public class BaseTxMessage extends TxMessage {

    /**
     * Opens the send message up front, so subclasses can add fields in their own constructors.
     */
    public BaseTxMessage() throws Exception {
        super.initSendMessage();
    }
}
