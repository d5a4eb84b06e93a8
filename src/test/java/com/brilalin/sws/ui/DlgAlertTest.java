/*
 * Checks DlgAlert's static dialog builders through Robolectric's record of the latest AlertDialog.
 * The tests cover which button label maps to which side reported to the listener, the default
 * titles and ids, how showError fills its template, and which activity showAlertAfterFinish
 * finishes. click finds a visible button by its text in the positive, neutral and negative slots,
 * clicks it, and idles the main looper so the listener runs before the next assertion.
 */
package com.brilalin.sws.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DlgAlertTest {

    private Activity activity;
    private String clicked;
    /**
     * Records the last click as the dialog id and the button constant's name, such as "7
     * RIGHT_BTN".
     */
    private final DlgAlert.OnClickDlgListener listener = (id, btn) -> clicked = id + " " + btn;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static AlertDialog latest() {
        // Only the most recently shown dialog is returned, so each test reads it right after the
        // call that showed it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, String label) {
        for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                DialogInterface.BUTTON_NEGATIVE }) {
            Button button = dialog.getButton(which);
            // Missing and hidden buttons are skipped, so a label matches only a button that is
            // actually shown.
            if (button != null && button.getVisibility() == Button.VISIBLE && label.equals(button.getText().toString())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no visible button carries the label.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void okCancelDialogsReportRightForOkAndLeftForCancel() {
        DlgAlert.showAlertOkCancel(activity, "title", "message", 7, listener);
        click(latest(), "OK");
        // OK reports RIGHT_BTN together with the id passed in.
        assertEquals("7 RIGHT_BTN", clicked);

        // This overload takes no title or id; the test expects the default title "알림" and the id
        // -9.
        DlgAlert.showAlertOkCancel(activity, "message", listener);
        assertEquals("알림", shadowOf(latest()).getTitle().toString());
        click(latest(), "Cancel");
        assertEquals("-9 LEFT_BTN", clicked);
    }

    @Test
    public void threeButtonDialogPutsOkRightAndCancelLeft() {
        // All three buttons are clicked on the same dialog: OK gives RIGHT_BTN, the custom label
        // CENTER_BTN and Cancel LEFT_BTN, each with id 0.
        DlgAlert.showAlertAllOneCancel(activity, "message", "Later", listener, true);
        AlertDialog dialog = latest();
        click(dialog, "OK");
        assertEquals("0 RIGHT_BTN", clicked);
        click(dialog, "Later");
        assertEquals("0 CENTER_BTN", clicked);
        click(dialog, "Cancel");
        assertEquals("0 LEFT_BTN", clicked);
    }

    @Test
    public void showErrorFillsEachAmpersandInTurn() {
        // Each & is replaced by the next argument in turn, so "a & b &" with 1 and $2 gives "a 1 b
        // $2". The surplus argument is ignored, and $2 comes through as literal text.
        DlgAlert.showError(activity, "a & b &", "1", "$2", "surplus");
        assertEquals("오류", shadowOf(latest()).getTitle().toString());
        assertEquals("a 1 b $2", shadowOf(latest()).getMessage().toString());

        // For an exception, the message shown is its toString, and an NPE without a message gives
        // just the class name.
        DlgAlert.showError(activity, new NullPointerException());
        assertEquals("java.lang.NullPointerException", shadowOf(latest()).getMessage().toString());
    }

    @Test
    public void alertAfterFinishFinishesTheActivityItWasShownOn() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Dialogs are opened on two activities; the first dialog is kept because latest will then
        // return the second.
        DlgAlert.showAlertAfterFinish(activity, "first");
        AlertDialog first = latest();
        DlgAlert.showAlertAfterFinish(other, "second");

        click(first, "OK");
        // Clicking OK finishes only the activity that the dialog was shown on.
        assertTrue(activity.isFinishing());
        assertFalse(other.isFinishing());
    }
}
