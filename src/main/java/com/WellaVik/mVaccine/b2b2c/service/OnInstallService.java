/*
 * Scans one package named in the start intent. It reads the package name and a debug flag from the
 * extras, runs a ScanThread's body on a new worker thread, and stops itself for that start id once
 * the scan returns. A null intent, or a missing or empty package name, stops this start at once.
 * Every path returns START_NOT_STICKY.
 */
package com.WellaVik.mVaccine.b2b2c.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.WellaVik.mVaccine.b2b2c.receiver.ScanReceiver;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.strings.resources.decoder.StringResources;

/** Scans an app that was just installed (ScanReceiver's ScanThread) away from the receiver, then stops. */
public final class OnInstallService extends Service {

	static String TAG = "OnInstallService";

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// the extras as ScanReceiver puts them
		String packageName = intent.getStringExtra(StringResources.getResourceString(""));
		boolean debug = intent.getBooleanExtra(mVaccinePreferences.getPreference(""), Global.debug);
		if (debug)
			Log.d(TAG, "scan " + packageName);
		if (packageName == null || packageName.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// The ScanThread is never started as a thread. Its run() is called on the worker below, so
		// stopSelf(startId) follows only after the scan has finished. stopSelf with a start id
		// leaves the service running if a later start has arrived.
		final Thread scan = new ScanReceiver().new ScanThread(getApplicationContext(), packageName);
		new Thread() {
			@Override
			public void run() {
				scan.run();
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
