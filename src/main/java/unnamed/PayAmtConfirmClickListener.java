/*
 * Dialog button handler that, whichever button is pressed, calls
 * PayAmtConfirmActivity.proceedPayment for the held activity with two literal string arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pay.PayAmtConfirmActivity;

public class PayAmtConfirmClickListener implements DialogInterface.OnClickListener {

    public final PayAmtConfirmActivity activity;

    public PayAmtConfirmClickListener(PayAmtConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        PayAmtConfirmActivity.proceedPayment(this.activity, "", "");
    }

}
