/*
 * Robolectric tests for the rooting-check screen. Each case launches the screen with a code in an
 * Intent extra, clicks one dialog button, drains the main looper and checks the result code of the
 * finishing screen.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRootingCheckTest {

	// RootingCheckThread's extras; their keys are hidden names, "" with the identity decoders
	private BackgroundRootingCheck show(int what, int button) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundRootingCheck.class).putExtra("", what);
		BackgroundRootingCheck screen = Robolectric.buildActivity(BackgroundRootingCheck.class, intent).create().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The click runs the button listener, and idling the main looper lets any posted work
		// finish before the assertions.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		return screen;
	}

	/**
	 * Code 94 with OK yields 1200, and code 1 with cancel yields 1220, so both the code and the
	 * button decide the result.
	 */
	@Test
	public void rootedDeviceEndsTheAppOrGoesOnWhenAsked() {
		// 94: the device is rooted, the app ends (ROOTING_EXIT_APP)
		assertEquals(1200, shadowOf(show(94, AlertDialog.BUTTON_POSITIVE)).getResultCode());
		// rooting index 1 asks: going on gives ROOTING_YES
		assertEquals(1220, shadowOf(show(1, AlertDialog.BUTTON_NEGATIVE)).getResultCode());
	}
}
