/*
 * Dialog click handler that asks the owning BackgroundScan to run again through retryScan,
 * whichever button was pressed.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class ScanRetryListener
	implements android.content.DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface d, int i)
	{
		scan.retryScan();
	}

	ScanRetryListener(BackgroundScan backgroundscan)
	{
		super();
		scan = backgroundscan;
	}

	final BackgroundScan scan;
}
