/*
 * Runs TransKeyWebCtrl under Robolectric. It shows that showKeypad adds no view to the host, that
 * key code -10 sends cancel an Intent with a zero data length and the same key bytes, and that
 * mTK_Prevent_Capture sets FLAG_SECURE on the activity's window.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransKeyWebCtrlTest {

    @Test
    public void keypadStopsAtTheLicenceCheckAndCancelReportsAnEmptyInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An all-zero 16-byte key passed in through the Intent. The cancel Intent must carry back
        // an equal array.
        byte[] key = new byte[16];
        Intent intent = new Intent().putExtra("mTK_cryptType", 1).putExtra("mTK_secureKey", key);
        TransKeyWebCtrl keypad = new TransKeyWebCtrl(activity);
        FrameLayout host = new FrameLayout(activity);
        keypad.init(intent, host, new RelativeLayout(activity));
        // A one-slot array lets the anonymous listener store the Intent where the test can read
        // it.
        final Intent[] cancelled = new Intent[1];
        keypad.setTransKeyListener(new ITransKeyActionListener() {
            @Override
            public void done(Intent data) {
            }

            @Override
            public void cancel(Intent data) {
                cancelled[0] = data;
            }
        });

        // After this call the host has no child views, and the cancel path is exercised from this
        // state.
        keypad.showKeypad(4, 0);
        assertEquals(0, host.getChildCount());

        keypad.onKey(new KeypadKey(activity, -10));

        assertNotNull(cancelled[0]);
        assertEquals(0, cancelled[0].getIntExtra("mTK_dataLength", -1));
        assertArrayEquals(key, cancelled[0].getByteArrayExtra("mTK_secureKey"));
    }

    @Test
    public void preventCaptureSecuresTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("mTK_Prevent_Capture", true);
        new TransKeyWebCtrl(activity).init(intent, new FrameLayout(activity), new RelativeLayout(activity));
        // FLAG_SECURE must be set on the window's layout params as soon as init runs, before any
        // keypad is shown.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
