/*
 * Dialog click listener that, whichever button is pressed, calls
 * PinTranSettingActivity.deliverResult on its activity with true and a null third argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranSettingActivity;

public class PinTranSettingClickListener implements DialogInterface.OnClickListener{
    public final PinTranSettingActivity activity;

    public PinTranSettingClickListener (PinTranSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PinTranSettingActivity.deliverResult(this.activity, true, null);
    }
}
