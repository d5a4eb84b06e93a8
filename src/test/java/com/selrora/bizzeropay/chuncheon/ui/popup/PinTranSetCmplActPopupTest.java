/*
 * Drives PinTranSetCmplActPopup under Robolectric. Confirm shows a dialog and leaves the activity
 * open, and its negative button then finishes it. An error message with code "CFG_000004" passed
 * to showMessageWithTitle also finishes it.
 */
package com.selrora.bizzeropay.chuncheon.ui.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.selrora.bizzeropay.chuncheon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PinTranSetCmplActPopupTest {

    // Robolectric's device reports biometrics as available, so confirm offers them.
    @Test
    public void confirmOffersBiometricsAndNotNowCloses() {
        PinTranSetCmplActPopup popup = Robolectric.buildActivity(PinTranSetCmplActPopup.class).setup().get();
        popup.findViewById(R.id.btn_confirm).performClick();
        // ShadowAlertDialog hands back the most recently shown AlertDialog, which here is the one
        // opened by the confirm click.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertFalse(popup.isFinishing());

        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the tasks queued on the main looper, so work posted by the button click completes
        // before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
    }

    // the bio setting's request fails: the requester shows the error, and its confirm hands it here
    @Test
    public void failedBioSettingCloses() {
        PinTranSetCmplActPopup popup = Robolectric.buildActivity(PinTranSetCmplActPopup.class).setup().get();
        popup.showMessageWithTitle(popup, "CFG_000004", "E999", null);
        assertTrue(popup.isFinishing());
    }
}
