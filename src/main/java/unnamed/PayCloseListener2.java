/*
 * Dialog click handler that finishes the held PayActivity on any button, ignoring both the dialog
 * and the which argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pay.PayActivity;

public class PayCloseListener2 implements DialogInterface.OnClickListener {
    public final PayActivity activity;

    public PayCloseListener2(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
