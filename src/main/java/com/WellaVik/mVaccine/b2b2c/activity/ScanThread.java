package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;

/** BackgroundScanActivity's scan: the engine update, the rooting check, then the scan. */
final class ScanThread extends Thread {

	final BackgroundScanActivity activity;

	ScanThread(BackgroundScanActivity backgroundscanactivity) {
		super();
		activity = backgroundscanactivity;
	}

	@Override
	public void run() {
		CommonUtil.isRunFromBackgroundScanActivity = true;
		CommonUtil.isRun = true;
		try {
			activity.update(false);
			if (activity.checkroot()) {
				CommonUtil.startRootingCheckThread(activity.getApplicationContext(), true);
				activity.scan();
				waitForScan(activity);
			}
		} finally {
			CommonUtil.isRunFromBackgroundScanActivity = false;
			CommonUtil.isRun = false;
		}
	}

	// The engine may scan on its own thread: the scan counts as running until it ends.
	static void waitForScan(BackgroundScanActivity activity) {
		while (activity.scanner != null && activity.scanner.isRunning()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
