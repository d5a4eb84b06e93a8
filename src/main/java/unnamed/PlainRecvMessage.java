/*
 * A received message with no accessors of its own; the constructor parses the incoming object
 * through initRecvMessage, and an EmptyKeyHolder is bound to this instance.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class PlainRecvMessage extends TxMessage {

    private EmptyKeyHolder recvHelper = new EmptyKeyHolder(this,null);

    public PlainRecvMessage(Object jsonObject) throws Exception {
        super.initRecvMessage(jsonObject);
    }

}
