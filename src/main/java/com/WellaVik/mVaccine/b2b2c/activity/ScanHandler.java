package com.WellaVik.mVaccine.b2b2c.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands BackgroundScanActivity's messages (progress, dialogs, results) to it on the main thread. */
final class ScanHandler extends Handler {

	final BackgroundScanActivity activity;

	ScanHandler(BackgroundScanActivity backgroundscanactivity) {
		// Bound to the main looper, so activity.handleMessage runs on the UI thread even for
		// messages sent from the scan threads.
		super(Looper.getMainLooper());
		activity = backgroundscanactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
