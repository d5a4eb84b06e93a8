/*
 * Outgoing session message. The constructor builds its key holder and sets up the send payload.
 * Each setter then puts one value into mSendMessage under a fixed upper-case key, or under an
 * empty key for setEmptyKey.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class SessionMessage extends TxMessage {

    public static final String EMPTY_CODE = "";

    private SessionMessageKeys sessionHolder;

    public SessionMessage() throws Exception {

        this.sessionHolder = new SessionMessageKeys(this, null);

        super.initSendMessage();
    }

    public void setEmptyKey(final String data) {

        this.mSendMessage.put("", data);
        return;
    }

    public void setSessionId(final String data) {

        this.mSendMessage.put("C_SESSION_ID", data);
        return;
    }

    public void setSecurityYn(final String data) {

        this.mSendMessage.put("C_SECURITY_YN", data);
        return;
    }

    public void setToken(final String data) {

        this.mSendMessage.put("C_TOKEN", data);
        return;
    }

    public void setSecurityFlag(final boolean flag) {

        // The boolean picks one of two decoded strings and passes it through setSecurityYn, so
        // both paths write the C_SECURITY_YN entry.
        this.setSecurityYn((flag ? BiometricAuthHelper.decodeXor("") : IndexCounter.decodeString("")));
        return;
    }
}
