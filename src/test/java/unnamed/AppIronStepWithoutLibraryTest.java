/*
 * Starts LoadingController's request from a plain activity with no AppIron native libraries. It
 * waits up to five seconds for a dialog to appear, and requires that neither callback method runs.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Without the AppIron native libraries the check ends in the app's AppIron error dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppIronStepWithoutLibraryTest {

    @Test
    public void missingLibraryShowsError() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the test reads.
        final boolean[] called = new boolean[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoadingController(activity, new AppIronCallback() {
            @Override
            public void onAppIronNoNetwork(String sessionId, String token) {
                called[0] = true;
            }

            @Override
            public void onAppIronPassed(String sessionId, String token) {
                called[0] = true;
            }
        }).startRequest();
        long end = System.currentTimeMillis() + 5000;
        // The check runs off the main thread, so the main looper is idled in each turn of the loop
        // to let the dialog's posted work run.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(called[0]);
    }
}
