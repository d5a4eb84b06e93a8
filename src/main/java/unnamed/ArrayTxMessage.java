package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ArrayTxMessage extends TxMessage {

    private MenuKeys keys;

    public ArrayTxMessage(Object infoMessage) throws Exception {
        super.initRecvMessage(infoMessage);

        keys = new MenuKeys(this, null);
    }

    public RecvMessage getFirstArray() throws Exception {
        return new RecvMessage(getArray(MenuKeys.getMainTabMnuListKey(keys)));
    }

    public RecvMessage getSecondArray() throws Exception {
        return new RecvMessage(getArray(MenuKeys.getSetMnuListKey(keys)));
    }

    public RecvMessage getThirdArray() throws Exception {
        return new RecvMessage(getArray(MenuKeys.getPayMnuListKey(keys)));
    }

}
