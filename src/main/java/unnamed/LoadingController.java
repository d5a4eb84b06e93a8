/*
 * Runs one background request behind an optional progress dialog and hands results back to the UI
 * thread. startRequest first checks network availability: with no network it tells the callback
 * and stops, and otherwise it shows the dialog if enabled and starts a thread running
 * RequestWorker. Static accessors give classes that hold the controller access to its activity,
 * handler, dialog, callback, result formatting and message posting; BaseActivityClickListener, for
 * example, reaches the activity through its RequestRunnable. setProgressEnabled must be called
 * before startRequest for the dialog to appear.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public class LoadingController {
	private static final String TAG = LoadingController.class.getSimpleName();

	private static final String blankValue = "";

	private static final String blankValueF = "";

	private static final String blankValueA = "";

	/**
	 * The only result code matched against a fixed literal here; it picks the first branch of
	 * formatResultCode.
	 */
	private static final String successCode = "0000";

	private Handler handler = new LoginResultHandler(this);

	private Activity activity;
	private ProgressDialog progressDialog;
	private boolean progressEnabled = false;
	private AppIronCallback callback;

	public LoadingController(Activity activity, AppIronCallback callback) {
		super();
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Builds a display string from a prefix chosen by the first matching branch, then fixed text,
	 * the raw code and a closing piece. The branches are tried in order: "0000", a prefix test, a
	 * run of exact matches, then a default. code must not be null, because when it is not "0000"
	 * code.isEmpty() is called on it.
	 */
	private String formatResultCode(String code) {

		StringBuffer buffer = new StringBuffer();

		if (successCode.equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (!code.isEmpty() && code.startsWith(ServerNoticeInfo.decodeString(""))) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else if (ServerNoticeInfo.decodeString("").equals(code)) {

			buffer.append(AppUtil.decodeString(""));
		} else {

			buffer.append(ServerNoticeInfo.decodeString(""));
		}

		// Whichever branch ran, the raw code is appended between two fixed pieces, so it always
		// appears in the result.
		buffer.append(AppUtil.decodeString(""));
		buffer.append(code);
		buffer.append(ServerNoticeInfo.decodeString(""));

		return buffer.toString();
	}

	/**
	 * Wraps msg in a RequestRunnable and posts it to the activity's UI thread, so this can be
	 * called from the worker thread.
	 */
	private void postMessage(String msg) {
		this.activity.runOnUiThread(new RequestRunnable(this, msg));
	}

	/**
	 * Does nothing unless progress was enabled. The dialog is created once, and neither back nor
	 * an outside touch can cancel it. A dialog that is already showing is dismissed before show,
	 * so repeated calls reuse the same instance.
	 */
	private void showProgress() {

		if (!progressEnabled) {
			return;
		}

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
		}

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog.show();

	}

	public void setProgressEnabled(boolean enabled) {
		this.progressEnabled = enabled;
	}

	public void startRequest() {

		// With no network, the callback receives null for both arguments, no dialog is shown and
		// no thread is started.
		if (!NetworkUtil.isAvailable()) {
			this.callback.onAppIronNoNetwork(null, null);
			return;
		}
		showProgress();
		// Each call starts a new thread. Overlapping calls therefore run concurrently and share
		// this controller's dialog and handler.
		Thread thread = new Thread(new RequestWorker(this));
		thread.start();
	}

	public static Activity getActivity(LoadingController controller) {
		return controller.activity;
	}

	public static Handler getHandler(LoadingController controller) {
		return controller.handler;
	}

	public static ProgressDialog getProgressDialog(LoadingController controller) {
		return controller.progressDialog;
	}

	public static AppIronCallback getCallback(LoadingController controller) {
		return controller.callback;
	}

	public static String formatResult(LoadingController controller, String code) {
		return controller.formatResultCode(code);
	}

	public static void showMessage(LoadingController controller, String msg) {
		controller.postMessage(msg);
	}

}
