package com.WellaVik.mVaccine.b2b2c.activity;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;

/** ScanActivity's scan: the engine update, the rooting check and the scan, then the result. */
final class ScanWorker extends Thread {

	final ScanActivity activity;

	ScanWorker(ScanActivity scanactivity) {
		super();
		activity = scanactivity;
	}

	@Override
	public void run() {
		// This flag makes RetryClickListener refuse to start a second worker while this one runs.
		CommonUtil.isRunFromScanActivity = true;
		CommonUtil.isRun = true;
		try {
			activity.update();
			activity.scan();
			// scan() returns before the scan where a rooting dialog ends the screen: its button gives the result
			if (activity.scanDone && !activity.exited)
				activity.handler.sendEmptyMessage(97);
		} finally {
			// Cleared in finally, so after a failure the retry button starts a new worker instead
			// of asking to stop.
			activity.scanRunning = false;
			CommonUtil.isRunFromScanActivity = false;
			CommonUtil.isRun = false;
		}
	}
}
