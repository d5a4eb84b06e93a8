package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class PlainRecvMessage extends TxMessage {

    private PlainRecvMessageKeys recvHelper = new PlainRecvMessageKeys(this,null);

    public PlainRecvMessage(Object jsonObject) throws Exception {
        super.initRecvMessage(jsonObject);
    }

}
