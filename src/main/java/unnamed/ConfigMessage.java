/*
 * Outgoing message under code CFG_000006. It builds its key holder first, then has the base class
 * set up the send message.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ConfigMessage extends TxMessage {

    public static final String CFG_CODE = "CFG_000006";

    private ProcessHolder holder;

    public ConfigMessage() throws Exception {

        this.holder = new ProcessHolder(this, null);
        super.initSendMessage();
    }
}
