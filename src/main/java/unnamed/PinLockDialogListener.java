/*
 * Reports the PIN lock setting result as false with no intent, through
 * PinLockSettingActivity.notifyResult, whichever dialog button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pin.lock.PinLockSettingActivity;

public class PinLockDialogListener implements DialogInterface.OnClickListener {

    public final PinLockSettingActivity activity;

    public PinLockDialogListener(PinLockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
            // Passes false and null, unlike PinTranVerifyListener's success path, which passes
            // true and the activity's intent.
            PinLockSettingActivity.notifyResult(activity, false, null);
    }
}
