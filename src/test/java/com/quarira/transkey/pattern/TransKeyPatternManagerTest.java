/*
 * Builds a TransKeyPatternManager from an Intent holding a crypt type, key and length limits of 4
 * to 4, and attaches a listener that stores the done and cancel Intents. Without a licence,
 * addPatternCtrlView returns a negative value, so the test drives the manager's pattern view
 * directly: it adds cells, then ends the gesture. A four-cell pattern must come back as
 * cipherDataEx that TransKeyCipher decrypts to the cells' digits. A three-cell pattern, below the
 * minimum, must reach cancel carrying its length.
 */
package com.quarira.transkey.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.me.zhanghai.android.patternlock.x;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.TransKeyCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TransKeyPatternManagerTest {

    /** A key under which the blocks and HMAC below have no byte under 0x10 (see README: hex digits). */
    private static final byte[] KEY = "9rn=qS'N<Rf]te9&".getBytes(StandardCharsets.US_ASCII);

    /**
     * Each test builds one manager, so these slots hold only that test's results.
     */
    private final Intent[] result = new Intent[2]; // [0] done, [1] cancel

    /** Draws the cells on a new manager's pattern view; the licence check keeps the view off the screen. */
    private void draw(int... cells) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().putExtra("mTK_cryptType", 1).putExtra("mTK_secureKey", KEY)
                .putExtra("mTK_minLength", 4).putExtra("mTK_maxLength", 4).putExtra("mTK_SameKeyEncrypt", false);
        TransKeyPatternManager manager = new TransKeyPatternManager(context, intent, new RelativeLayout(context));
        manager.setiTransKeyActionListener(new ITransKeyActionListener() {
            @Override
            public void done(Intent data) {
                result[0] = data;
            }

            @Override
            public void cancel(Intent data) {
                result[1] = data;
            }
        });
        // A negative return shows the licence check refused to place the view, yet the pattern
        // view stays usable.
        assertTrue(manager.addPatternCtrlView(new RelativeLayout.LayoutParams(10, 10)) < 0);
        for (int cell : cells) {
            // Cells are numbered row by row on a 3 by 3 grid: cell 5 becomes row 1, column 2.
            manager.patternView.addCellToPattern(x.of(cell / 3, cell % 3));
        }
        // Ending the gesture like a finger lift hands the pattern to the manager, which calls done
        // or cancel.
        manager.patternView.handleActionUp();
    }

    @Test
    public void drawnCellsComeBackEncryptedAndDecrypt() {
        draw(0, 4, 5, 8);

        assertEquals(4, result[0].getIntExtra("mTK_dataLength", 0));
        TransKeyCipher verifier = new TransKeyCipher();
        verifier.setSecureKey(KEY);
        byte[] out = new byte[16];
        assertTrue(verifier.getDecryptCipherDataEx(result[0].getStringExtra("mTK_cipherDataEx"), out));
        // Each cell reads as its number plus one, so 0, 4, 5, 8 becomes "1569".
        assertEquals("1569", new String(out, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(0, out[4]);
    }

    @Test
    public void patternShorterThanMinimumIsCancelled() {
        draw(0, 4, 5);

        // A pattern below the minimum length must never reach done.
        assertEquals(null, result[0]);
        assertEquals(3, result[1].getIntExtra("mTK_dataLength", 0));
    }
}
