package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class ExitFlagDialogListener implements DialogInterface.OnClickListener
{	
	final BackgroundScanActivity activity;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		activity.setResult(1220);
		activity.resultSet = true;		
		activity.rootCheckDone = true;	
	}
	
	ExitFlagDialogListener(BackgroundScanActivity backgroundscanactivity)
	{
		super();
		activity = backgroundscanactivity;
	}
}
