/*
 * Dialog button listener that, for any button pressed, asks the owner of its LogoutHandler to send
 * the auto-logout action with no extra data.
 */
package unnamed;

import android.content.DialogInterface;

// 자동 로그아웃 액션을 전달한다
public class AutoLogoutClickListener implements DialogInterface.OnClickListener {

    /* 객체 접근자 */
    public final LogoutHandler logoutHandler;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        logoutHandler.owner.sendAction("com.selrora.bizzeropay.action_auto_logout", null);
    }

    public AutoLogoutClickListener(final LogoutHandler logoutHandler) {

        this.logoutHandler = logoutHandler;
    }
}
