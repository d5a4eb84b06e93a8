package com.quarira.transkey.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quarira.transkey.TransKeyCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TransKeyPatternActivityTest {

    private static final byte[] KEY = "9rn=qS'N<Rf]te9&".getBytes(StandardCharsets.US_ASCII);

    /** Starts the pattern screen and draws the given cells (row, column) with the finger. */
    private Activity draw(int[][] cells) {
        Intent intent = new Intent();
        intent.putExtra("mTK_cryptType", 1);
        intent.putExtra("mTK_secureKey", KEY);
        intent.putExtra("mTK_SameKeyEncrypt", false);
        intent.putExtra("mTK_minLength", 3);
        ActivityController<TransKeyPatternActivity> controller =
                Robolectric.buildActivity(TransKeyPatternActivity.class, intent).setup();
        Activity activity = controller.get();
        ViewGroup container = activity.findViewById(activity.getResources()
                .getIdentifier("transkey_pattern_container", "id", activity.getPackageName()));
        View pattern = container.getChildAt(0);
        pattern.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pattern.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action,
                    cells[i][1] * 100 + 50, cells[i][0] * 100 + 50, 0));
        }
        pattern.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP,
                cells[cells.length - 1][1] * 100 + 50, cells[cells.length - 1][0] * 100 + 50, 0));
        return activity;
    }

    @Test
    public void drawnPatternComesBackEncryptedAndDecrypts() {
        Activity activity = draw(new int[][] {{0, 0}, {1, 1}, {2, 2}});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, result.getIntExtra("mTK_dataLength", 0));

        TransKeyCipher verifier = new TransKeyCipher();
        verifier.setSecureKey(KEY);
        byte[] cells = new byte[16];
        assertTrue(verifier.getDecryptCipherDataEx(result.getStringExtra("mTK_cipherDataEx"), cells));
        assertEquals("159", new String(cells, 0, 3, StandardCharsets.US_ASCII));
        byte[] padded = new byte[16];
        assertTrue(verifier.getDecryptCipherDataExWithPadding(
                result.getStringExtra("mTK_cipherDataExPadding"), padded));
        assertEquals("159", new String(padded, 0, 3, StandardCharsets.US_ASCII));
        assertEquals(0, padded[3]);
    }

    @Test
    public void tooShortPatternIsCancelled() {
        Activity activity = draw(new int[][] {{0, 0}, {0, 1}});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("mTK_dataLength", 0));
    }
}
