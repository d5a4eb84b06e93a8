/*
 * Outgoing message under code CFG_000001 that carries lock and PIN settings. Each setter writes
 * its value into the send payload under a key name read from the LockKeys instance built in the
 * constructor.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ConfigSetMessage extends TxMessage {

    public static final String CFG_CODE = "CFG_000001";

    private LockKeys lockKeys;

    public ConfigSetMessage() throws Exception {

        // The key holder is created before initSendMessage, so the setters always have their key
        // source ready.
        this.lockKeys = new LockKeys(this, null);

        super.initSendMessage();
    }

    public void setLockYn(final String value) throws JSONException {

        this.mSendMessage.put(LockKeys.getLockKey(this.lockKeys), value);
    }

    public void setPin(final String value) throws JSONException {

        this.mSendMessage.put(LockKeys.getPinKey(this.lockKeys), value);
    }

    public void setLock(final boolean flag) throws JSONException {

        // Maps the boolean to one of two decoded strings, then stores the result under the lock
        // key through setLockYn.
        this.setLockYn((flag ? FcmUtils.decodeString("") : XorString.decodeString("")));
    }

    public void setPinConfirm(final String value) throws JSONException {

        this.mSendMessage.put(LockKeys.getPinConfirmKey(this.lockKeys), value);
    }
}
