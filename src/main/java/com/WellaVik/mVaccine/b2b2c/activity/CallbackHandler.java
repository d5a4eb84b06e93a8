/*
 * Handles only message 20, cancelling ResultLogActivity's start and result notifications. Any
 * other what value is ignored.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** ResultLogActivity's delayed message 20: takes the scan's start and result notifications away. */
final class CallbackHandler extends Handler {

	final ResultLogActivity activity;

	CallbackHandler(ResultLogActivity resultlogactivity) {
		// Bound to the main looper, so a message sent from any thread is handled on the UI thread.
		super(Looper.getMainLooper());
		activity = resultlogactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20) {
			NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm != null) {
				nm.cancel(ResultLogActivity.START_NOTIFICATION_ID);
				nm.cancel(ResultLogActivity.RESULT_NOTIFICATION_ID);
			}
		}
	}
}
