/*
 * Timer task that polls a payment result. Each run first advances the popup's progress step, then
 * sends a PayResultRequest built from the popup's transaction date and sequence. If building or
 * sending the request throws, the task shows a network error dialog and asks the popup to stop
 * polling.
 */
package unnamed;

import android.content.Context;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.popup.PayResChkActPopup;

import java.util.TimerTask;

public class PayResultCheckTask extends TimerTask {
	public final PayResChkActPopup popup;
	public final NetworkRequester requester;
	public final Context context;

	public PayResultCheckTask(PayResChkActPopup popup, NetworkRequester requester, Context context) {
		super();

		this.popup = popup;
		this.requester = requester;
		this.context = context;
	}

	@Override
	public void run() {
		// The progress step advances on every tick, before the request and whether or not it then
		// succeeds.
		PayResChkActPopup.callNextProgressStep(this.popup);
		checkPayResult();
	}

	private void checkPayResult() {
		try {
			PayResultRequest msg = new PayResultRequest();
			msg.putTitleValue(PayResChkActPopup.getTranDate(this.popup));
			msg.putCodeValue(PayResChkActPopup.getTranSeq(this.popup));
			this.requester.sendMessageRequest(PayResultRequest.defaultCode, msg, false);
		} catch (Exception e) {
			DialogUtil.showErrorDialogWithTitle(this.context, e, this.context.getString(R.string.err_msg_tran_network_request), null);
			// The popup is asked to stop polling after the first failure rather than retrying on
			// the next tick.
			PayResChkActPopup.callStopPolling(this.popup);
		}
	}
}
