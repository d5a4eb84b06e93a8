package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class EmptyMessage extends TxMessage {

    public static final String EMPTY_CODE = "";

    private JfRef messageKeys;

    public EmptyMessage() throws Exception {

        this.messageKeys = new JfRef(this, null);

        super.initSendMessage();
    }
}
