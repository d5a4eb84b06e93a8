/*
 * Parses a received response through initRecvMessage and keeps a ContextHolder that points back to
 * this message.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class RecvTxMessage extends TxMessage {
    private ContextHolder keys = new ContextHolder(this);

    public RecvTxMessage(Object response) throws Exception {
        super.initRecvMessage(response);
    }

}
