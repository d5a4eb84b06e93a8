/*
 * A worker thread that runs BackgroundScanActivity's scan again and waits until the engine stops.
 * It keeps CommonUtil's running flags set for that whole time.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;

/** Starts BackgroundScanActivity's scan again after "continue" in its stop dialog. */
final class BackgroundScanThread extends Thread {

	final BackgroundScanActivity activity;

	BackgroundScanThread(BackgroundScanActivity backgroundscanactivity) {
		super();
		activity = backgroundscanactivity;
	}

	@Override
	public void run() {
		CommonUtil.isRunFromBackgroundScanActivity = true;
		CommonUtil.isRun = true;
		try {
			activity.scan();
			ScanThread.waitForScan(activity);
		} finally {
			CommonUtil.isRunFromBackgroundScanActivity = false;
			CommonUtil.isRun = false;
		}
	}
}
