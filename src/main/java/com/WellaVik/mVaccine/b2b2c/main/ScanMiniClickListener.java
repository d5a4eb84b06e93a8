/*
 * View click handler that forwards each click on its attached view to MainActivity's scan_mini
 * method.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.view.View;

final class ScanMiniClickListener implements android.view.View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		activity.scan_mini();
	}
	final MainActivity activity;
	ScanMiniClickListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}
}
