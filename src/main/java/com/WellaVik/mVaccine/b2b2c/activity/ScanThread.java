package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;

/** BackgroundScanActivity's scan: the engine update, the rooting check, then the scan. */
final class ScanThread extends Thread {

	final BackgroundScanActivity activity;

	ScanThread(BackgroundScanActivity backgroundscanactivity) {
		super();
		activity = backgroundscanactivity;
	}

	@Override
	public void run() {
		// This is true only when the rooting check passed and the scan returned; a throw skips the
		// code after finally.
		boolean scanned = false;
		CommonUtil.isRunFromBackgroundScanActivity = true;
		CommonUtil.isRun = true;
		try {
			// Order: update, then the rooting check. A check returning false skips the scan.
			activity.update(false);
			if (activity.checkroot()) {
				activity.scan();
				waitForScan(activity);
				scanned = true;
			}
		} finally {
			CommonUtil.isRunFromBackgroundScanActivity = false;
			CommonUtil.isRun = false;
		}
		// in background mode the screen is gone: where the host asked for the rooting check, it goes on periodically while the app runs
		if (scanned && Global.bBackgroundScan == 1 && activity.checkRootFlag)
			CommonUtil.startRootingCheckThread(activity.getApplicationContext(), activity.allowRootCheck);
	}

	// The engine may scan on its own thread: the scan counts as running until it ends.
	static void waitForScan(BackgroundScanActivity activity) {
		// Polls every 500 ms, and a null scanner counts as ended. An interrupt stops the wait
		// early, even if the engine still runs.
		while (activity.scanner != null && activity.scanner.isRunning()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
