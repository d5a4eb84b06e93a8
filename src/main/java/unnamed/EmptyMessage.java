/*
 * Outgoing message with an empty code constant. It creates its key holder, then has the base class
 * set up the send payload.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class EmptyMessage extends TxMessage {

    public static final String EMPTY_CODE = "";

    private EmptyMessageKeys messageKeys;

    public EmptyMessage() throws Exception {

        this.messageKeys = new EmptyMessageKeys(this, null);

        super.initSendMessage();
    }
}
