/*
 * Drives the lock PIN screen for three actions given as the intent action: 8464 registers, 8465
 * changes and 8466 removes. Each done() stores the typed cipher in inputs at inputIndex, and the
 * server's answers, handed in through showMessage or showMessageWithTitle, move the index on,
 * clear the slot or end the screen with a result. The same code can end differently depending on
 * which method delivers it and which action the screen was opened for.
 */
package com.selrora.bizzeropay.chuncheon.ui.pin.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The screens are created, not shown: the keypad itself stops at showKeypad (hidden drawable names), so input comes
// in through done(), as the keypad would hand it. NetworkRequester stops in its constructor (a hidden property
// name), so the server's answers are handed to the screen's MessageSink methods, as NetworkRequester would.
@RunWith(RobolectricTestRunner.class)
public class PinLockSettingActivityTest {

    /**
     * Only create() is run, and the action code is passed as the intent's action string.
     */
    private PinLockSettingActivity open(int action) {
        return Robolectric.buildActivity(PinLockSettingActivity.class,
                new Intent().setAction(String.valueOf(action))).create().get();
    }

    /** What the secure keypad hands to done(): the length typed and the cipher text. */
    public static Intent keypad(int length, String cipher) {
        // The two extras carry the typed length and the cipher; PinTranActivitiesTest reuses this
        // helper by static import.
        return new Intent().putExtra("mTK_dataLength", length).putExtra("mTK_cipherDataEx", cipher);
    }

    private static String guide(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_pin_guide)).getText().toString();
    }

    @Test
    public void registerTakesPinAndConfirmationAndARefusedConfirmationCancels() {
        PinLockSettingActivity activity = open(8464);
        // The guide asks for 4 digits, the length a lock PIN needs.
        assertEquals(activity.getString(R.string.guide_msg_input_pin_lock, 4), guide(activity));
        activity.done(keypad(4, "PIN1"));
        assertEquals("PIN1", activity.inputs[0]);
        // An empty array accepts the first input and moves the index to 1, which switches the
        // guide to the re-input message.
        activity.showMessage(activity, "", new JSONArray());
        assertEquals(1, activity.inputIndex);
        assertEquals(activity.getString(R.string.guide_msg_input_re_input), guide(activity));

        activity.done(keypad(4, "PIN2"));
        assertEquals("PIN2", activity.inputs[1]);
        // the server refuses a confirmation that does not match
        activity.showMessageWithTitle(activity, "CFG_000001", "true", "true");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void changeChecksTheCurrentPinThenTakesTheNewOneTwice() {
        PinLockSettingActivity activity = open(8465);
        activity.done(keypad(4, "OLD"));
        // A titled CFG_000002 refuses the current PIN: the index stays at 0 and the slot is
        // cleared, so the PIN must be typed again.
        activity.showMessageWithTitle(activity, "CFG_000002", "true", "true");
        assertEquals(0, activity.inputIndex);
        assertNull(activity.inputs[0]);

        activity.done(keypad(4, "OLD"));
        // The same code through showMessage accepts the current PIN and moves on to the new one at
        // index 1.
        activity.showMessage(activity, "CFG_000002", null);
        activity.done(keypad(4, "NEW"));
        activity.showMessage(activity, "", new JSONArray());
        activity.done(keypad(4, "NEW2"));
        // Change mode uses three slots: the current PIN at 0, the new one at 1 and its
        // confirmation at 2.
        assertEquals(2, activity.inputIndex);
        assertEquals("NEW2", activity.inputs[2]);

        // CFG_000003 raises a dialog, and RESULT_OK is set only after its positive button is
        // clicked.
        activity.showMessage(activity, "CFG_000003", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void removeTakesOneInputAndAShortInputIsNotTaken() {
        PinLockSettingActivity activity = open(8466);
        // A length of 3 is under the 4 digits needed, so nothing is stored and the screen stays
        // open.
        activity.done(keypad(3, "SHORT"));
        assertNull(activity.inputs[0]);
        assertFalse(activity.isFinishing());

        activity.done(keypad(4, "PIN"));
        assertEquals("PIN", activity.inputs[0]);
        // In remove mode, CFG_000001 through showMessage sets RESULT_OK directly, with no dialog.
        activity.showMessage(activity, "CFG_000001", null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
