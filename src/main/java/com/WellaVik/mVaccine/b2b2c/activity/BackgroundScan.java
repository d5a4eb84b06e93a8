/*
 * Reads the scan's extras and shows one non-cancellable dialog whose buttons lead to choose or
 * retryScan. choose either opens ResultLogActivity for a result under request 777 or sets the
 * given code and finishes at once. When the log returns, onActivityResult passes its code on and
 * ends this screen. retryScan starts a fresh BackgroundScanActivity with the same package path and
 * flags, then closes this screen.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.selrora.bizzeropay.chuncheon.R;
import com.solrelia.smartmedic.core.Constants;

/**
 * What BackgroundScanActivity shows once it has finished: a rooting result (1200 ends the app, 1210 asks to end it,
 * 1220 goes on) or the background scan's findings (view the log, cancel with 1100, or scan again).
 */
public final class BackgroundScan extends Activity {

	/**
	 * onActivityResult compares against this code to know the result log has returned. Any other
	 * request code is ignored.
	 */
	static final int REQUEST_RESULT_LOG = 777;

	AlertDialog dialog;
	String packagePath;
	boolean debugFlag;
	boolean trackFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// the extras as BackgroundScanActivity puts them
		packagePath = intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName(""));
		debugFlag = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		trackFlag = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
		// A missing flag reads as 0, which matches none of 1200, 1210 and 1220, so the findings
		// dialog is shown.
		int flag = intent.getIntExtra(com.r.r.r.c.anyValidIdentifierName(""), 0);
		String message = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(R.string.mvaccine_title)
				.setCancelable(false);
		if (flag == Constants.ROOTING_EXIT_APP) {
			builder.setMessage(message)
					.setPositiveButton(R.string.mvaccine_exit, new BackgroundResultListener(this, Constants.ROOTING_EXIT_APP));
		} else if (flag == Constants.ROOTING_YES_OR_NO) {
			// Pressing exit returns 1210, the question's own code, while continue returns 1220.
			builder.setMessage(message)
					.setPositiveButton(R.string.mvaccine_exit, new BackgroundResultListener(this, Constants.ROOTING_YES_OR_NO))
					.setNegativeButton(R.string.mvaccine_continue, new BackgroundResultListener(this, Constants.ROOTING_YES));
		} else if (flag == Constants.ROOTING_YES) {
			builder.setMessage(message)
					.setPositiveButton(R.string.mvaccine_continue, new BackgroundResultListener(this, Constants.ROOTING_YES));
		} else {
			// This branch shows the fixed result text; the message extra is not used here.
			builder.setMessage(R.string.mvaccine_result_found)
					.setPositiveButton(R.string.mvaccine_view, new BackgroundResultListener(this, 0))
					.setNeutralButton(R.string.mvaccine_retry, new ScanRetryListener(this))
					.setNegativeButton(R.string.mvaccine_cancel, new BackgroundResultListener(this, Constants.EXIST_VIRUS_CASE2));
		}
		dialog = builder.create();
		dialog.show();
	}

	// Code 0 opens the result log; any other code ends with it.
	void choose(int resultCode) {
		// Only the view button passes 0; every other listener here is given a rooting or cancel
		// constant.
		if (resultCode == 0) {
			Intent intent = new Intent(this, ResultLogActivity.class);
			intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), packagePath);
			intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
			startActivityForResult(intent, REQUEST_RESULT_LOG);
		} else {
			// The result is set before finish, so the caller's onActivityResult receives this
			// code.
			setResult(resultCode);
			finish();
		}
	}

	// Scans again in the background.
	void retryScan() {
		Intent intent = new Intent(this, BackgroundScanActivity.class);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), packagePath);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), debugFlag);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), trackFlag);
		startActivity(intent);
		// finish comes after startActivity, so the new scan screen replaces this one instead of
		// stacking on it.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_RESULT_LOG) {
			// The log's own result code passes unchanged to this screen's caller.
			setResult(resultCode);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}
}
