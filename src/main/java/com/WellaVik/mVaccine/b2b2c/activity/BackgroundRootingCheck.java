/*
 * Reads the finding from the intent extras and shows one dialog whose buttons are the only way
 * out. The what code is checked before the rooting index, so 94 and 93 win over any index, and an
 * unknown index falls to the ending message. SetResultAndBroadcasting sets the activity result
 * and, in background mode with broadcasting on, also delivers it to this package's own receivers.
 * onDestroy dismisses the dialog so it does not outlive the activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;

import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.selrora.bizzeropay.chuncheon.R;

import java.util.List;

/**
 * The periodic rooting check's finding (RootingCheckThread): 94 (rooted) and 93 (a rooting function, named) end the
 * app (1200); otherwise the rooting index picks the message: 0 ends the app, 1 asks (end 1200 or go on 1220), 2 goes on (1220).
 */
public final class BackgroundRootingCheck extends Activity {

	AlertDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before any content is set, so it comes right after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// the extras as RootingCheckThread puts them
		String msgRootingExitApp = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		String msgRootingYesOrNo = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		String msgRootingYes = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		// A missing int extra reads as 0, which matches neither 93 nor 94. As a rooting index, 0
		// also selects the ending message.
		int what = intent.getIntExtra(mVaccinePreferences.anyValidIdentifierName(""), 0);
		String functionName = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		int rootingIndex = intent.getIntExtra(mVaccinePreferences.anyValidIdentifierName(""), 0);

		// Not cancellable, so back cannot close it: one of the buttons must be pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(R.string.mvaccine_title)
				.setCancelable(false);
		if (what == 94) {
			builder.setMessage(msgRootingExitApp)
					.setPositiveButton(R.string.mvaccine_exit, new RootingCheckFinishListener(this));
		} else if (what == 93) {
			// The function name is put before the ending message, so a name X gives "X " followed
			// by the message.
			builder.setMessage(functionName + " " + msgRootingExitApp)
					.setPositiveButton(R.string.mvaccine_exit, new RootingCheckFinishListener(this));
		} else if (rootingIndex == 1) {
			builder.setMessage(msgRootingYesOrNo)
					.setPositiveButton(R.string.mvaccine_exit, new RootingCheckFinishListener(this))
					.setNegativeButton(R.string.mvaccine_continue, new RootingBroadcastListener(this));
		} else if (rootingIndex == 2) {
			builder.setMessage(msgRootingYes)
					.setPositiveButton(R.string.mvaccine_continue, new RootingBroadcastListener(this));
		} else {
			builder.setMessage(msgRootingExitApp)
					.setPositiveButton(R.string.mvaccine_exit, new RootingCheckFinishListener(this));
		}
		// Kept in a field so onDestroy can dismiss it.
		dialog = builder.create();
		dialog.show();
	}

	// As BackgroundScanActivity: the result, and in background mode the result broadcast to this package's receivers.
	void SetResultAndBroadcasting(final int result) {
		setResult(result);
		// Both switches are read from Global. When either is off, only setResult takes effect.
		if (Global.bBackgroundScan == 1 && Global.useBroadcast) {
			final Intent intent = new Intent();
			intent.setAction(com.r.r.r.c.anyValidIdentifierName(""));
			intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), result);
			// The intent carries only an action, so the query can list matching receivers of other
			// apps too. The loop keeps only those whose package equals this one, ignoring case.
			List<ResolveInfo> resolveList = getPackageManager().queryBroadcastReceivers(intent, 0);
			for (ResolveInfo resolveInfo : resolveList) {
				if (getPackageName().equalsIgnoreCase(resolveInfo.activityInfo.applicationInfo.packageName)) {
					// Each receiver gets its own copy with an explicit component, so each
					// broadcast goes to exactly that receiver.
					Intent sendIntent = new Intent(intent);
					sendIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
					sendBroadcast(sendIntent);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (dialog != null)
			dialog.dismiss();
		super.onDestroy();
	}
}
