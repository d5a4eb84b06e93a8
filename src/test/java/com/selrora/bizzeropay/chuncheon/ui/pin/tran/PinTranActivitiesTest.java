/*
 * Exercises the transaction PIN screens, created but not shown and answered as the server would
 * answer them. The tests cover registering a PIN, registering biometrics, which must wait for the
 * server's answer before closing, and verifying a PIN. Verify must hand the caller's web callback
 * data back whether it ends by success, cancel or the back button.
 */
package com.selrora.bizzeropay.chuncheon.ui.pin.tran;

import static com.selrora.bizzeropay.chuncheon.ui.pin.lock.PinLockSettingActivityTest.keypad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brilalin.sws.pref.PreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.popup.PinTranSetCmplActPopup;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BioAuthListener;
import unnamed.BioAuthRegisterCallback;

// Created, not shown, and answered through MessageSink: see PinLockSettingActivityTest.
@RunWith(RobolectricTestRunner.class)
public class PinTranActivitiesTest {

    @Test
    public void registerTakesTwoInputsThenShowsTheCompletionPopup() {
        PinTranSettingActivity activity = Robolectric.buildActivity(PinTranSettingActivity.class,
                new Intent().setAction("8464")).create().get();
        // Transaction PINs are six digits, so a length of 6 is passed.
        activity.done(keypad(6, "TRAN1"));
        activity.showMessage(activity, "", new JSONArray());
        activity.done(keypad(6, "TRAN2"));
        assertEquals("TRAN2", activity.inputs[1]);
        activity.showMessage(activity, "", new JSONArray());

        // CFG_000005 ends registration: it sets RESULT_OK and starts the completion popup.
        activity.showMessage(activity, "CFG_000005", null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PinTranSetCmplActPopup.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void biometricRegistrationClosesTheScreenOnlyWhenTheServerHasTheFlag() {
        PinTranVerifyActivity activity = Robolectric.buildActivity(PinTranVerifyActivity.class,
                new Intent().setAction("8448")).create().get();
        BioAuthRegisterCallback afterBiometrics = new BioAuthRegisterCallback(activity, activity);
        // A successful biometric check alone does not close the screen; it waits for the server's
        // answer.
        afterBiometrics.onSuccess();
        assertFalse(activity.isFinishing());

        // CFG_000004 passed through BioAuthListener stores the biometric preference, then closes
        // the screen with RESULT_OK.
        new BioAuthListener(afterBiometrics).showMessage(activity, "CFG_000004", null);
        // contains only proves that the key was written, not what value it holds.
        assertTrue(PreferenceDelegator.getInstance(activity).contains("KEY_PREF_APP_CONF_BIO_AUTH_YN"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void verifyReturnsItsIntentOnSuccessAndOnCancel() {
        // The callback data in the start intent must come back in the result intent on every
        // ending.
        Intent start = new Intent().setAction("8448").putExtra("EXTRA_WEB_CALLBACK_DATA", "{}");
        PinTranVerifyActivity activity = Robolectric.buildActivity(PinTranVerifyActivity.class, start).create().get();
        // In verify mode the bottom button offers to reset the transaction PIN.
        assertEquals(activity.getString(R.string.btn_tran_pin_reset), activity.bottomButton.getText().toString());

        activity.done(keypad(6, "TRAN"));
        // An empty array accepts the PIN, and the screen finishes with RESULT_OK and copies the
        // callback data into its result.
        activity.showMessage(activity, "", new JSONArray());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{}", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_WEB_CALLBACK_DATA"));

        // Each ending is tried on its own screen, built from the same start intent.
        PinTranVerifyActivity cancelled = Robolectric.buildActivity(PinTranVerifyActivity.class, start).create().get();
        // Cancelling with an empty intent still sets a result intent that carries the callback
        // data.
        cancelled.cancel(new Intent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNotNull(shadowOf(cancelled).getResultIntent());
        assertEquals("{}", shadowOf(cancelled).getResultIntent().getStringExtra("EXTRA_WEB_CALLBACK_DATA"));

        PinTranVerifyActivity closed = Robolectric.buildActivity(PinTranVerifyActivity.class, start).create().get();
        // The title bar's back button also finishes the screen and returns the callback data.
        closed.findViewById(R.id.btn_title_back).performClick();
        assertTrue(closed.isFinishing());
        assertEquals("{}", shadowOf(closed).getResultIntent().getStringExtra("EXTRA_WEB_CALLBACK_DATA"));
    }
}
