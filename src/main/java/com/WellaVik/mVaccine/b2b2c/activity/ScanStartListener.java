/*
 * Dialog click handler that closes the activity's stopDialog and starts a new BackgroundScanThread
 * for BackgroundScanActivity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class ScanStartListener implements android.content.DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface d, int i)
	{
		activity.stopDialog.dismiss();
		// Each click creates and starts a separate thread, so the scan work runs off the UI
		// thread.
		new BackgroundScanThread(activity).start();
	}

	ScanStartListener(BackgroundScanActivity backgroundscanactivity)
	{
		super();
		activity = backgroundscanactivity;
	}

	final BackgroundScanActivity activity;
}
