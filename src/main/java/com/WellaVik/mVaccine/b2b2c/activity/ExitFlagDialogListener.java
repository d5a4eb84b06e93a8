/*
 * Dialog click handler that dismisses the dialog and records ROOTING_YES as the result of
 * BackgroundScanActivity. It sets both the resultSet and rootCheckDone flags but leaves the
 * activity running instead of finishing it.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

final class ExitFlagDialogListener implements DialogInterface.OnClickListener
{	
	final BackgroundScanActivity activity;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		activity.setResult(Constants.ROOTING_YES);
		activity.resultSet = true;		
		activity.rootCheckDone = true;	
	}
	
	ExitFlagDialogListener(BackgroundScanActivity backgroundscanactivity)
	{
		super();
		activity = backgroundscanactivity;
	}
}
