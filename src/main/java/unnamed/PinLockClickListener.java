/*
 * Dialog click listener that forwards a true result with a null third argument through
 * PinLockSettingActivity.forwardResult for its activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pin.lock.PinLockSettingActivity;

public class PinLockClickListener implements DialogInterface.OnClickListener {

    /* 객체 접근자 */
    public final PinLockSettingActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {

        PinLockSettingActivity.forwardResult(this.activity, true, null);
    }

    public PinLockClickListener(final PinLockSettingActivity activity) {

        this.activity = activity;
    }
}
