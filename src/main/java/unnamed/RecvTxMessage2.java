/*
 * Loads a received message through TxMessage and keeps a SessionHolder key holder built with this
 * instance.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class RecvTxMessage2 extends TxMessage {

    private SessionHolder keys = new SessionHolder(this, null);

    public RecvTxMessage2(Object infoMessage) throws Exception {
        super.initRecvMessage(infoMessage);
    }
}
