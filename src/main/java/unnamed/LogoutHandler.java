package unnamed;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

// Session expiry (SessionManager): tells the user, and the dialog's OK sends the auto-logout action
// through the owner screen (AutoLogoutClickListener).
public class LogoutHandler implements Callback {
    public final BaseActivity owner;

    public LogoutHandler(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
        // onCompleted may be called off the main thread; runOnUiThread posts the dialog there, or
        // runs it at once if already on it.
        owner.runOnUiThread(() -> DialogUtil.showSimpleDialog(owner, owner.getString(R.string.msg_session_expired),
                new AutoLogoutClickListener(this)));
    }
}
