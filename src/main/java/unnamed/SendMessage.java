/*
 * An outgoing message whose constructor prepares the send state through initSendMessage, with a
 * BlankKeyHolder bound to this instance.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class SendMessage extends TxMessage {

    public static final String EMPTY = "";

    private BlankKeyHolder helper = new BlankKeyHolder(this,null);

    public SendMessage() throws Exception {
        super.initSendMessage();
    }

}
