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
		if (NetworkRequester.getListenerFrom(this.owner) == null) {
			NetworkRequester.setListenerFrom(this.owner, new LoadingDialog(this.activity));
		}

		if (this.message == null) {
			NetworkRequester.getListenerFrom(this.owner).showLoading();
		} else {
			NetworkRequester.getListenerFrom(this.owner).showWithMessage(this.message);
		}

	}
}
