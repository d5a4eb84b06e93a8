package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ConfigSetMessage extends TxMessage {

    public static final String CFG_CODE = "CFG_000001";

    private LockKeys lockKeys;

    public ConfigSetMessage() throws Exception {

        this.lockKeys = new LockKeys(this, null);

        super.initSendMessage();
    }

    public void setFirstValue(final String value) throws JSONException {

        this.mSendMessage.put(LockKeys.getLockKey(this.lockKeys), value);
        return;
    }

    public void setSecondValue(final String value) throws JSONException {

        this.mSendMessage.put(LockKeys.getValueText(this.lockKeys), value);
        return;
    }

    public void setFlag(final boolean flag) throws JSONException {

        this.setFirstValue((flag ? FcmUtils.decodeString("") : XorString.decodeString("")));
        return;
    }

    public void setThirdValue(final String value) throws JSONException {

        this.mSendMessage.put(LockKeys.getDefaultValue(this.lockKeys), value);
        return;
    }
}
