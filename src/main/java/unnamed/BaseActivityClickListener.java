/*
 * Dialog button handler that, whichever button is pressed, takes the activity from its owning
 * runnable's loading controller and calls onDialogConfirm on it when that activity is a
 * BaseActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

public class BaseActivityClickListener implements DialogInterface.OnClickListener {
    public final RequestRunnable owner;

    public BaseActivityClickListener(RequestRunnable runnable) {
        this.owner = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (LoadingController.getActivity(this.owner.source) instanceof BaseActivity) {
            ((BaseActivity)LoadingController.getActivity(this.owner.source)).onDialogConfirm();
        }

    }
}
