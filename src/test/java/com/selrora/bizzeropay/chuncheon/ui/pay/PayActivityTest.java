/*
 * Creates the pay screen with the shared test pay data and checks that it shows the pay key and
 * draws the pay code image. It then hands in the payment-done answer and checks that confirming
 * the dialog closes the screen.
 */
package com.selrora.bizzeropay.chuncheon.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Created, not resumed: the poll builds a NetworkRequester, which stops in its constructor (a hidden property name).
// The poll's answer is handed in as NetworkRequester would.
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void showsThePayCodeAndClosesWhenThePaymentIsDone() throws Exception {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("EXTRA_PAY_DATA", PayAmtInputActivityTest.payData())).create().get();
        // "QR1" is the first string written by PayAmtInputActivityTest.payData.
        assertEquals("QR1", ((TextView) activity.findViewById(R.id.tv_pay_key)).getText().toString());
        // A drawable that carries a bitmap shows the code image was actually drawn, not just that
        // the view exists.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_pay_code)).getDrawable()).getBitmap());

        // Code "ZERO_000009" with an available-service reply is the payment-done answer; the
        // screen raises a dialog for it.
        activity.showMessage(activity, "ZERO_000009", new JSONObject().put("", "OK").put("c_available_service", true));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The finish triggered by the click is posted, so the looper is idled before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
