/*
 * Handles the intro screen's server response. It stores the banner group list and the crypt key in
 * the in-memory preference store, then either moves to the next screen or, when the response
 * carries an error text, shows an auth-check dialog whose listener receives the cancelled flag.
 * Any exception while parsing shows an error dialog instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

public class IntroCallback implements MessageSink {
	public final IntroActivity activity;

	public IntroCallback(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showMessage(Context context, String txCode, Object message) {
		ItemArray itemArray = null;
		try {
			TxResponseMessage recvMessage = new TxResponseMessage(message);
			itemArray = recvMessage.getItemArray();
			// Both values are stored before the error text is checked, so they are kept even on
			// the dialog path.
			MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_BANNER_GRP_LIST", itemArray);
			MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_CRYP_KEY", recvMessage.getCryptKey());
			boolean cancelled = recvMessage.isCancelled();
			String noticeText = recvMessage.getActErrMsg();
			if (TextUtils.isEmpty(noticeText)) {
				IntroActivity.goNext(this.activity, true);
			} else {
				DialogUtil2.showAuthCheck(this.activity, noticeText, new ConfirmDialogListener(this, cancelled));
			}
		} catch (Exception e) {
			DialogUtil.showErrorDialog(this.activity, e, null);
		}
	}

	@Override
	public void showMessageWithTitle(Context context, String tag, String message, Object callback) {
		// Only an empty tag moves on, passing false to goNext; any other tag is ignored.
		if ("".equals(tag)) {
			IntroActivity.goNext(this.activity, false);
		}
	}
}
