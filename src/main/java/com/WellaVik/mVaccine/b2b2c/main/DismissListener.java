/*
 * Dialog click handler for MainActivity whose only effect is to dismiss the clicked dialog,
 * whichever button was pressed.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener
{
	final MainActivity activity;

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
	}

	DismissListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}
}
