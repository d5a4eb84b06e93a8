/*
 * After a notice dialog is confirmed, either ends the notice run on the screen or shows the next
 * notice of the same group.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

/**
 * 공지 대화상자의 확인: 닫기 공지(closeFlag)면 화면에 알리고, 아니면 다음 공지를 보여준다.
 */
public class NoticeDismissListener implements DialogInterface.OnClickListener {
	public final NoticePopupManager owner;
	public final boolean closeFlag;
	public final String group;

	public NoticeDismissListener(NoticePopupManager owner, boolean closeFlag, String group) {
		this.owner = owner;
		this.closeFlag = closeFlag;
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A close notice reaches onNoticeClosed only when the owner's context is a BaseActivity.
		// Otherwise it falls through to the next notice like any other.
		if (this.closeFlag && NoticePopupManager.getContext(this.owner) instanceof BaseActivity) {
			((BaseActivity) NoticePopupManager.getContext(this.owner)).onNoticeClosed();
		} else {
			// The value returned by incrementIndex is the index passed on, so the owner's counter
			// changes before the next notice is looked up.
			NoticePopupManager.showNoticeOf(this.owner, this.group, NoticePopupManager.incrementIndex(this.owner));
		}
	}
}
