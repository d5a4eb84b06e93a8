/*
 * Dialog click handler that passes each button press back to the owning BackgroundScanActivity by
 * calling its startResultLog method.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class ActivityUpdateListener implements android.content.DialogInterface.OnClickListener
{
	final BackgroundScanActivity activity;

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		activity.startResultLog();
	}

	ActivityUpdateListener(BackgroundScanActivity backgroundscanactivity)
	{
		super();
		activity = backgroundscanactivity;
	}
}
