/*
 * Wraps a received message and exposes three array sections (main tab menu, settings menu and pay
 * menu). Each getter looks up its array through a key from MenuKeys and wraps the result in a new
 * RecvMessage, so every call builds a fresh wrapper.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ArrayTxMessage extends TxMessage {

    private MenuKeys keys;

    public ArrayTxMessage(Object infoMessage) throws Exception {
        // The incoming message is loaded through the base class before the key holder is created.
        super.initRecvMessage(infoMessage);

        keys = new MenuKeys(this, null);
    }

    /**
     * Each call looks up the array again rather than reusing an earlier RecvMessage.
     */
    public RecvMessage getMainTabMenuList() throws Exception {
        return new RecvMessage(getArray(MenuKeys.getMainTabMnuListKey(keys)));
    }

    public RecvMessage getSetMenuList() throws Exception {
        return new RecvMessage(getArray(MenuKeys.getSetMnuListKey(keys)));
    }

    public RecvMessage getPayMenuList() throws Exception {
        return new RecvMessage(getArray(MenuKeys.getPayMnuListKey(keys)));
    }

}
