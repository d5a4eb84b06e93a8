/*
 * Runs on the main looper and acts on msg.what; codes it does not list are ignored. 0 and 1
 * refresh the progress, and 5 and 99 end the screen. 9 and 13 to 15 show toasts, while 10 and 11
 * open and close the update spinner. 93 to 96 and 98 show rooting dialogs. 97 reads the VList and
 * either ends the screen or opens the result log. The rooting dialogs pass their answer to
 * RootingResultListener, which sets the flags that ScanWorker reads.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.selrora.bizzeropay.chuncheon.R;
import com.solrelia.smartmedic.core.Constants;

import java.util.ArrayList;

/** ScanActivity's messages from its worker, its scan callback and the updater: progress, toasts, rooting dialogs, the result. */
final class MessageHandler extends Handler {

	final ScanActivity activity;

	MessageHandler(ScanActivity scanactivity) {
		super(Looper.getMainLooper());
		activity = scanactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		case 1:
			// No refresh happens until the engine has reported a positive file count, for example
			// while maxProgress is still 0.
			if (activity.maxProgress > 0)
				activity.progressMaxTerm();
			break;
		case 5:
			// The code 5 itself picks the toast text. The screen then ends with EMPTY_VIRUS.
			Global.ToastMessage(activity.getApplicationContext(), 5);
			activity.setResult(Constants.EMPTY_VIRUS);
			activity.finish();
			break;
		case 9:
		case 13:
		case 14:
		case 15:
			// The what value itself selects which toast is shown.
			Global.ToastMessage(activity.getApplicationContext(), msg.what);
			break;
		case 10:
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage(activity.getString(R.string.mvaccine_updating));
			// Showing a window on a finishing activity can fail because its window token is no
			// longer valid, so the spinner is shown only while the activity stays.
			if (!activity.isFinishing())
				activity.progressDialog.show();
			break;
		case 11:
			if (activity.progressDialog != null && !activity.isFinishing())
				activity.progressDialog.dismiss();
			break;
		case 93:
			// 93 puts the rooting app's name into the message. Every rooting case except 95 and 96
			// ends the screen when its button is pressed.
			showRootingDialog(activity.getString(R.string.mvaccine_root_app, activity.rootingAppName), Constants.ROOTING_EXIT_APP, false);
			break;
		case 94:
			showRootingDialog(activity.getString(R.string.mvaccine_root_exit), Constants.ROOTING_EXIT_APP, false);
			break;
		case 95:
			showRootingDialog(activity.getString(R.string.mvaccine_root_warning), Constants.ROOTING_YES, false);
			break;
		case 96:
			showRootingDialog(activity.getString(R.string.mvaccine_root_question), Constants.ROOTING_YES_OR_NO, true);
			break;
		case 98:
			showRootingDialog(activity.getString(R.string.mvaccine_root_no_scan), Constants.ROOTING_EXIT_APP, false);
			break;
		case 97:
			PackageManager pm = activity.getApplicationContext().getPackageManager();
			// The stored VList goes through renewalVList with the package manager. An empty result
			// ends with EMPTY_VIRUS; otherwise the result log opens.
			ArrayList vList = ScanActivity.dbManager.renewalVList(pm, ScanActivity.dbManager.getVList());
			if (vList.size() < 1) {
				activity.setResult(Constants.EMPTY_VIRUS);
				activity.finish();
			} else {
				activity.showResultLog(true);
			}
			break;
		case 99:
			activity.setResult(Constants.EXIST_VIRUS_CASE2);
			activity.finish();
			break;
		}
	}

	// The positive button ends the screen with positiveCode (1220 goes on with the scan); withContinue adds a button that goes on.
	private void showRootingDialog(String message, int positiveCode, boolean withContinue) {
		if (activity.isFinishing()) {
			// no screen left to ask: the worker ends without a scan
			activity.exited = true;
			activity.skipScan = false;
			activity.scanOnly = true;
			activity.scanDone = true;
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(R.string.mvaccine_title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(positiveCode == Constants.ROOTING_YES ? R.string.mvaccine_continue : R.string.mvaccine_exit,
						new RootingResultListener(activity, positiveCode));
		// The added continue button passes 0, which sets no result and only marks scanDone.
		if (withContinue)
			builder.setNegativeButton(R.string.mvaccine_continue, new RootingResultListener(activity, 0));
		activity.dialog = builder.create();
		activity.dialog.show();
	}
}
