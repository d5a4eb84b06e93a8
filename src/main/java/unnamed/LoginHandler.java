/*
 * Handler that, on each message, builds a MultiFieldTxMessage from the service id and transaction
 * name fixed at construction plus an authorization key taken from the message. It sends that
 * through NetworkRequester with a new LoginCallback, which receives the reply. Any exception while
 * building or sending is shown in an error dialog on LoginManager's current activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selrora.bizzeropay.chuncheon.R;
import com.brilalin.sws.log.DevLog;

public class LoginHandler extends Handler {
    public final LoginManager owner;
    public final String serviceId;
    public final String tranName;

    public LoginHandler(LoginManager owner, String serviceId, String tranName) {
        super();
        this.owner = owner;
        this.serviceId = serviceId;
        this.tranName = tranName;
    }

    // android.os.Handler
    @Override
    public void handleMessage(Message resultMessage) {
        DevLog.iLog(LoginManager.getLogTag(), FcmUtils.decodeString("") + (resultMessage == null));
        // A null message gives an empty key; otherwise obj must be a String, and this cast runs
        // before the try block.
        String authorizeKey = resultMessage != null ? (String) resultMessage.obj : "";
        try {
            MultiFieldTxMessage txMessage = new MultiFieldTxMessage();
            txMessage.setMemberCode(serviceId);
            txMessage.setFieldTwo(tranName);
            txMessage.setFieldThree(authorizeKey);
            // A new LoginCallback is created per message and bound to this handler, so it can
            // reach owner.
            new NetworkRequester(LoginManager.getActivity(), new LoginCallback(this)).sendMessageRequest("", txMessage, true);
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(LoginManager.getActivity(), e, LoginManager.getActivity().getString(R.string.err_msg_tran_network_request), null);
        }
    }
}
