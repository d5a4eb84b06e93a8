/*
 * Runnable holding a NetworkRequester that shows the requester's loading dialog, creating it on
 * the first run. With a message it shows that text; with null it shows the spinner alone.
 */
package unnamed;

import android.app.Activity;

public class ShowLoadingRunnable implements Runnable {
	public final String message;
	public final Activity activity;
	public final NetworkRequester owner;

	public ShowLoadingRunnable(NetworkRequester requester, Activity activity, String message) {
		this.owner = requester;
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (NetworkRequester.getLoadingDialogFrom(this.owner) == null) {
			// Built with the constructor rather than getInstance, so each requester keeps its own
			// dialog, separate from the per-activity cache.
			NetworkRequester.setLoadingDialogFrom(this.owner, new LoadingDialog(this.activity));
		}

		if (this.message == null) {
			NetworkRequester.getLoadingDialogFrom(this.owner).showLoading();
		} else {
			NetworkRequester.getLoadingDialogFrom(this.owner).showWithMessage(this.message);
		}

	}
}
