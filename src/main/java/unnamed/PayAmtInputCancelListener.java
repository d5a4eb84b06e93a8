/*
 * Dialog button listener that finishes the given PayAmtInputActivity whichever button is pressed,
 * since onClick ignores the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pay.PayAmtInputActivity;

public class PayAmtInputCancelListener implements DialogInterface.OnClickListener{

    public final PayAmtInputActivity activity;

    public PayAmtInputCancelListener(PayAmtInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
