/*
 * Prepares an outgoing message body, keeps a ModelHolder linked to it and carries the error code
 * ZERO_000001.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ZeroSendMessage extends TxMessage {
    private ModelHolder keys = new ModelHolder(this);
    public static final String ERROR_CODE = "ZERO_000001";

    public ZeroSendMessage() throws Exception {
        super.initSendMessage();
    }
}
