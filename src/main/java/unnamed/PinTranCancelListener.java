/*
 * Dialog button listener that, for any button, calls PinTranSettingActivity.forwardResult with
 * false and null for the given activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranSettingActivity;

public class PinTranCancelListener implements DialogInterface.OnClickListener {
    
    public final PinTranSettingActivity activity;

    public PinTranCancelListener(PinTranSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PinTranSettingActivity.forwardResult(activity, false, null);
    }
}
