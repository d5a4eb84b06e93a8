/*
 * Dialog click listener that forwards every button press, whichever button it was, to the PIN
 * activity's onDialogConfirmed.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pin.PinPwdActivity;

public class PinPwdDialogListener implements DialogInterface.OnClickListener {
    public final PinPwdActivity activity;

    public PinPwdDialogListener(PinPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onDialogConfirmed();
    }
}
