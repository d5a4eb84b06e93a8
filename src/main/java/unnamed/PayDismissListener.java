/*
 * Finishes the held PayActivity when any dialog button is clicked. Its behaviour is the same as
 * PayCloseListener2.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pay.PayActivity;

public class PayDismissListener implements DialogInterface.OnClickListener {
    public final PayActivity activity;

    public PayDismissListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }
}
