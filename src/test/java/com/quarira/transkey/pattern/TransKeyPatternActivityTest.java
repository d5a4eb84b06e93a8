/*
 * Opens TransKeyPatternActivity with a crypt type, key and minimum length, and checks that its
 * pattern container has no children.
 */
package com.quarira.transkey.pattern;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TransKeyPatternActivityTest {

    /** The licence check stays in force: without a licence the pattern screen adds no pattern to draw on. */
    @Test
    public void patternStopsAtTheLicenceCheck() {
        Intent intent = new Intent();
        intent.putExtra("mTK_cryptType", 1);
        // These are the same key bytes the cipher tests use.
        intent.putExtra("mTK_secureKey", "9rn=qS'N<Rf]te9&".getBytes(StandardCharsets.US_ASCII));
        intent.putExtra("mTK_minLength", 3);
        Activity activity = Robolectric.buildActivity(TransKeyPatternActivity.class, intent).setup().get();
        // The id is found by resource name, so this depends on a resource called
        // transkey_pattern_container.
        ViewGroup container = activity.findViewById(activity.getResources()
                .getIdentifier("transkey_pattern_container", "id", activity.getPackageName()));

        assertEquals(0, container.getChildCount());
    }
}
