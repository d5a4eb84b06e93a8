/*
 * Runs an engine update on its own thread: it asks the updater to check for an update and then to
 * apply it, and afterwards logs the engine and pattern versions that the updater reports.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.content.Context;
import android.util.Log;

import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;

// The demo's update: checks the update server and updates the engine and patterns, then logs their versions.
final class UpdateCheckThread extends Thread
{
	final MainActivity activity;
	final Context context;

	UpdateCheckThread(MainActivity mainactivity, Context context)
	{
		super();
		activity = mainactivity;
		this.context = context;
	}

	@Override
	public void run()
	{
		SmartMedicUpdater updater = new SmartMedicUpdaterImpl(context);
		try {
			// checkUpdate runs before update. If it throws NetworkNotAvailableException, update is
			// skipped, but the versions below are still logged as the updater reports them after
			// the failed check.
			updater.checkUpdate();
			updater.update();
		} catch (NetworkNotAvailableException e) {
			e.printStackTrace();
		}
		Log.d("MainActivity", "engine " + updater.getEngineVersion() + " pattern " + updater.getPatternVersion());
	}
}
