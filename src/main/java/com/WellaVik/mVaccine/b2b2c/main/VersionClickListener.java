/*
 * View click handler that forwards each click on its attached view to MainActivity's getVersion
 * method.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.view.View;

final class VersionClickListener implements android.view.View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		activity.getVersion();
	}

	VersionClickListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}

	final MainActivity activity;
}
