/*
 * Cancel handler for notice dialogs that either returns the cancel to the hosting BaseActivity or
 * moves on to the next notice in the same group. When dismissOnCancel is false, or the manager's
 * context is not a BaseActivity, it advances the manager's index and shows the notice at the new
 * position.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

public class CancelListener implements DialogInterface.OnCancelListener {
	public final NoticePopupManager owner;
	public final boolean dismissOnCancel;
	public final String group;

	public CancelListener(NoticePopupManager owner, boolean dismissOnCancel, String group) {
		this.owner = owner;
		this.dismissOnCancel = dismissOnCancel;
		this.group = group;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.dismissOnCancel) {
			if (NoticePopupManager.getContext(this.owner) instanceof BaseActivity) {
				((BaseActivity) NoticePopupManager.getContext(this.owner)).onDialogCancelled();
			} else {
				NoticePopupManager.showNoticeOf(this.owner, this.group, NoticePopupManager.incrementIndex(this.owner));
			}
		} else {
			NoticePopupManager.showNoticeOf(this.owner, this.group, NoticePopupManager.incrementIndex(this.owner));
		}
	}
}
