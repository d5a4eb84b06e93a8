/*
 * Checks that the confirm screen shows the merchant from the pay data and starts nothing until a
 * pay method is chosen. After a method is picked, confirmed and the dialog accepted, the screen
 * must start PinTranVerifyActivity for a result to ask for the payment PIN.
 */
package com.selrora.bizzeropay.chuncheon.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.data.pay.PayData;
import com.selrora.bizzeropay.chuncheon.data.pay.PayMethodData;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayAmtConfirmActivityTest {

    @Test
    public void aPayMethodMustBeChosenThenThePaymentAsksForThePaymentPin() {
        PayData payData = PayAmtInputActivityTest.payData();
        // 9000 is under the merchant's limit of 10000, so only the missing method can block the
        // payment.
        payData.setAmount("9000");
        ArrayList<PayMethodData> methods = new ArrayList<>();
        methods.add(new PayMethodData("Card", "50000"));
        methods.add(new PayMethodData("Point", "3000"));
        PayAmtConfirmActivity activity = Robolectric.buildActivity(PayAmtConfirmActivity.class, new Intent()
                .putExtra("EXTRA_PAY_DATA", payData).putExtra("EXTRA_PAY_METHOD_DATA", methods)).setup().get();
        // "Shop" is the fifth string in the pay data's parcel.
        assertEquals("Shop", ((TextView) activity.findViewById(R.id.tv_franchisee_nm)).getText().toString());

        activity.findViewById(R.id.btn_pay_confirm).performClick();
        // With no method chosen, confirming starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ListView list = activity.findViewById(R.id.lv_pay_method);
        // Position 1 selects the second method, "Point".
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_pay_confirm).performClick();
        // Confirming raises a dialog, and the PIN screen is started only after its positive button
        // is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PinTranVerifyActivity.class.getName(), pin.intent.getComponent().getClassName());
        // The code 8448 is passed both as the intent action string and as the request code;
        // PinTranActivitiesTest starts the verify screen with the same action.
        assertEquals("8448", pin.intent.getAction());
        assertEquals(8448, pin.requestCode);
    }
}
