/*
 * Checks the amount input screen against the merchant's per-payment limit. An amount over the
 * limit is refused with a dialog and starts nothing. One under it goes to the confirm screen,
 * carried in the pay data. payData also builds the shared pay data that the other pay tests use.
 */
package com.selrora.bizzeropay.chuncheon.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.data.pay.PayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayAmtInputActivityTest {

    /** A merchant whose per-payment limit (the fee field) is 10000. */
    static PayData payData() {
        // The strings are written in the order the PayData(Parcel) constructor reads them; the
        // fourth, "10000", is the limit.
        Parcel parcel = Parcel.obtain();
        for (String value : new String[]{"QR1", "20261214", null, "10000", "Shop", "A1", "Owner"}) {
            parcel.writeString(value);
        }
        // Rewinding to 0 is needed: without it the constructor would start reading after the last
        // write.
        parcel.setDataPosition(0);
        return new PayData(parcel);
    }

    @Test
    public void anAmountOverTheLimitIsRefusedAndOneUnderItGoesToTheConfirmation() {
        PayAmtInputActivity activity = Robolectric.buildActivity(PayAmtInputActivity.class,
                new Intent().putExtra("EXTRA_PAY_DATA", payData())).setup().get();
        EditText amount = activity.findViewById(R.id.et_pay_amt);

        // 12000 is over the 10000 limit, so no screen starts and a dialog shows instead.
        amount.setText("12000");
        activity.findViewById(R.id.btn_amt_input_confirm).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // 9000 is within the limit, so the confirm screen is started for a result.
        amount.setText("9000");
        activity.findViewById(R.id.btn_amt_input_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayAmtConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The typed text is carried over as is, in the pay data's amount field.
        assertEquals("9000", ((PayData) next.getParcelableExtra("EXTRA_PAY_DATA")).amount);
    }

    @Test
    public void withoutPayDataItSaysSoInsteadOfFailing() {
        // Built with no extras at all; the screen must show a dialog whose positive button closes
        // it.
        PayAmtInputActivity activity = Robolectric.buildActivity(PayAmtInputActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
