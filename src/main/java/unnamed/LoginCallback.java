/*
 * Receives the reply to the login request sent by LoginHandler and reports it to LoginManager.
 * When the code equals a fixed success value, it wraps the payload in MemberReply and records a
 * success status, showing an error dialog if that throws. When the code equals a fixed error
 * value, it records failure. Then, for certain titles, it restarts at StartAppActivity and removes
 * a stored preference. Otherwise it checks another stored preference and may call
 * handleLoginFailure on the current activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.StartAppActivity;
import com.brilalin.jex.WebActionBridge;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.pref.PreferenceDelegator;

public class LoginCallback implements MessageSink {
    /**
     * Gives access to the LoginManager owner whose login status is updated.
     */
    public final LoginHandler handler;
    public LoginCallback(LoginHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void showMessage(Context context, String code, Object object) {
        DevLog.iLog(LoginManager.getLogTag(), BiometricHelper.xorText("") + code);
        DevLog.iLog(LoginManager.getLogTag(), WebActionBridge.decodeText((Object) "") + object);
        if ("".equals(code)) {
            try {
                // If building the reply or updating the status throws, the error is shown in a
                // dialog on the context passed in.
                LoginManager.updateLoginStatus(this.handler.owner, LoginManager.LGN_STATUS_CODE.CODE_SUCCESS, new MemberReply(object));
            } catch (Exception e) {
                DialogUtil.showErrorDialog(context, e, null);
            }
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String code, String title, Object object) {
        DevLog.eLog(LoginManager.getLogTag(), BiometricHelper.xorText("") + code);
        DevLog.eLog(LoginManager.getLogTag(), WebActionBridge.decodeText((Object) "") + object);
        if ("".equals(code)) {
            // Failure is recorded with no reply object, before any navigation.
            LoginManager.updateLoginStatus(this.handler.owner, LoginManager.LGN_STATUS_CODE.CODE_FAILURE, null);
            if (BiometricHelper.xorText("").equals(title) || WebActionBridge.decodeText((Object) "").equals(title) || BiometricHelper.xorText("").equals(title)) {
                // The restart intent is built from LoginManager's current activity, not from the
                // context passed in.
                Intent intent = new Intent(LoginManager.getActivity(), StartAppActivity.class);
                // Only one of the accepted titles adds an extra string to the intent.
                if (WebActionBridge.decodeText((Object) "").equals(title)) {
                    intent.putExtra("", BiometricHelper.xorText(""));
                }
                if (LoginManager.getActivity() instanceof BaseActivity) {
                    ((BaseActivity) LoginManager.getActivity()).startActivity(intent);
                } else {
                    LoginManager.getActivity().startActivity(intent);
                }
                // The stored preference is removed after the restart has been launched.
                PreferenceDelegator.getInstance(LoginManager.getActivity()).remove("");
            } else {
                String mbplGbcdBackUp = PreferenceDelegator.getInstance(LoginManager.getActivity()).get("");
                // Only the stored side is uppercased before the comparison; when it differs,
                // handleLoginFailure runs, and the cast requires the current activity to be a
                // BaseActivity.
                if (!WebActionBridge.decodeText((Object) "").equals(mbplGbcdBackUp.toUpperCase())) {
                    ((BaseActivity) LoginManager.getActivity()).handleLoginFailure();
                }
            }
        }
    }
}
