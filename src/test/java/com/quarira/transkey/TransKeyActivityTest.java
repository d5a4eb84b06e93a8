/*
 * Checks that the launcher's Intent targets TransKeyActivity, that without a licence the activity
 * adds nothing to its keypad host and shows a toast reading "-1", and that pressing back cancels
 * with a data length of 0.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.TransKeyLauncher;

@RunWith(RobolectricTestRunner.class)
public class TransKeyActivityTest {

    /** The launcher's Intent opens the full-screen keypad, which stops at the licence check; back cancels. */
    @Test
    public void launcherOpensKeypadThatStopsAtTheLicenceCheck() {
        Intent intent = TransKeyLauncher.getInstance(RuntimeEnvironment.getApplication())
                .buildExtras(0, 0, "", "", 4, 6, "", 0, "", 0, 4);
        assertEquals(TransKeyActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(TransKeyActivity.class, intent).setup().get();
        // The id is found by resource name, so this depends on a resource called transkey_keypad
        // in the activity's package.
        ViewGroup keypadHost = activity.findViewById(activity.getResources()
                .getIdentifier("transkey_keypad", "id", activity.getPackageName()));
        assertEquals(0, keypadHost.getChildCount());
        // The toast carries the text the failed licence check shows.
        assertEquals("-1", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("mTK_dataLength", -1));
    }
}
