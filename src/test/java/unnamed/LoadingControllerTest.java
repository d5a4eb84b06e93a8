/*
 * Sets the answer of the instrumented AppIron package's shadow to "0000" and starts
 * LoadingController's request from a plain activity. It then polls for up to five seconds, idling
 * the main looper, until the callback records which method ran. A passed check must deliver
 * session S1 and token T1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.eltenor.appiron.android.AppIronClientTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's AppIron step: LoadingController runs the check on RequestWorker's thread. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.eltenor.appiron.android", shadows = AppIronClientTest.NativeStandIn.class)
public class LoadingControllerTest {

    /**
     * Slot 0 holds the callback method's name; slots 1 and 2 hold a passed check's session ID and
     * token.
     */
    private final String[] got = new String[3];

    private final AppIronCallback callback = new AppIronCallback() {
        @Override
        public void onAppIronNoNetwork(String sessionId, String token) {
            got[0] = "onAppIronNoNetwork";
        }

        @Override
        public void onAppIronPassed(String sessionId, String token) {
            got[0] = "onAppIronPassed";
            got[1] = sessionId;
            got[2] = token;
        }
    };

    @After
    public void resetStandIn() {
        // The answer is static, so it is cleared after each test and does not carry into the next
        // one.
        AppIronClientTest.NativeStandIn.answer = null;
    }

    @Test
    public void passedCheckGivesSessionAndToken() throws Exception {
        // The answer must be in place before startRequest, because the check runs on
        // RequestWorker's thread right after.
        AppIronClientTest.NativeStandIn.answer = "0000";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoadingController(activity, callback).startRequest();
        long end = System.currentTimeMillis() + 5000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("onAppIronPassed", got[0]);
        assertEquals("S1", got[1]);
        assertEquals("T1", got[2]);
    }
}
