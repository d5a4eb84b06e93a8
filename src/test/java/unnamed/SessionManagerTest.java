/*
 * Reports a login success to LoginManager twice and checks that a listener is told only once and
 * that login is no longer needed. It then runs SessionManager's countdown by hand, with
 * RefreshTimer and SessionCountdownTask, until the session ends. Finally it checks that the expiry
 * dialog appears on the screen now in front, not on the intro passed to getInstance, and that its
 * OK button starts the auto-logout action from that screen. Main-looper idles are needed because
 * notifications and the dialog are posted, not run inline.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void aLoginTellsItsListenersOnceAndTheSessionEndLogsTheScreenInFrontOut() {
        BaseActivity intro = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginManager login = LoginManager.getInstance(intro);
        List<LoginManager.LGN_STATUS_CODE> told = new ArrayList<>();
        login.addListener(told::add);
        LoginManager.updateLoginStatus(login, LoginManager.LGN_STATUS_CODE.CODE_SUCCESS, null);
        // Both updates are posted before the idle, so a count of 1 after it shows that the
        // repeated success is dropped, not merely still waiting to run.
        LoginManager.updateLoginStatus(login, LoginManager.LGN_STATUS_CODE.CODE_SUCCESS, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
        assertFalse(login.needsLogin());

        // the intro closes behind the main screen, which is now in front
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SessionManager session = SessionManager.getInstance(intro);
        assertTrue(session.isActive());

        // The countdown as SessionManager runs it, one tick a minute: a refresh fills it up again.
        RefreshTimer countdown = new RefreshTimer(120000, session);
        SessionCountdownTask minute = new SessionCountdownTask(countdown);
        minute.run();
        countdown.reset();
        minute.run();
        assertTrue(session.isActive());
        minute.run();
        assertFalse(session.isActive());
        // Ending the session also sets LoginManager back to needing a login.
        assertTrue(login.needsLogin());

        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read through main, which is the screen in front when the session ends.
        assertEquals(main.getString(R.string.msg_session_expired), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's result is posted, so the looper is idled again before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.selrora.bizzeropay.action_auto_logout", shadowOf(main).getNextStartedActivity().getAction());
    }
}
