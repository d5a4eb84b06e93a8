/*
 * Walks the resignation flow. Pressing the resign button and confirming the dialog opens the PIN
 * check for a result. An OK result from it removes the saved login ID, finishes the screen and
 * opens the resignation completion popup.
 */
package com.selrora.bizzeropay.chuncheon.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brilalin.sws.pref.PreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;
import com.selrora.bizzeropay.chuncheon.ui.popup.MemberResignCmplPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberOutActivityTest {

    // Stops at the completion popup: its confirm button calls exitApp(), which ends the JVM.
    @Test
    public void resignAsksForThePaymentPinThenClearsTheLoginAndShowsTheCompletion() {
        MemberOutActivity activity = Robolectric.buildActivity(MemberOutActivity.class).setup().get();
        // A login ID is stored first so that its removal after the PIN result can be checked.
        PreferenceDelegator.getInstance(activity).put("KEY_PREF_LGN_USER_ID", "user1");

        activity.findViewById(R.id.btn_member_resign).performClick();
        // The dialog's positive button starts the PIN screen; idling the main looper lets that
        // launch run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PinTranVerifyActivity.class.getName(), pin.intent.getComponent().getClassName());
        // The PIN screen is launched with the action string "8449" and request code 8449.
        assertEquals("8449", pin.intent.getAction());
        assertEquals(8449, pin.requestCode);

        // receiveResult finds the request code from the intent passed back, so the launch intent
        // is reused; an OK result with no extras is enough to clear the login.
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, new Intent());
        assertFalse(PreferenceDelegator.getInstance(activity).contains("KEY_PREF_LGN_USER_ID"));
        assertTrue(activity.isFinishing());
        assertEquals(MemberResignCmplPopup.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
