/*
 * Builds a scan notification from the given intent, texts and icon. On Android O and later it
 * first creates the notification channel, because the builder then needs a channel id.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Builds the start and result notifications of the scans. */
public final class NotificationUtil {

	public static final String CHANNEL_ID = "mvaccine";

	public static Notification createNotification(Context context, PendingIntent contentIntent, String title, String text,
			String ticker, int smallIcon, boolean sound, boolean ongoing) {
		Notification.Builder builder;
		// From API 26 a notification needs a channel. Creating a channel with an id that already
		// exists does not add a second one, so each call can create it again, named with the app's
		// label.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT);
			nm.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// An ongoing notification cannot be swiped away and is not auto-cancelled. A notification
		// that is not ongoing dismisses itself when tapped.
		builder.setContentIntent(contentIntent)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setSmallIcon(smallIcon)
				.setOngoing(ongoing)
				.setAutoCancel(!ongoing)
				.setWhen(System.currentTimeMillis());
		// On Android O and later the channel's importance, not these defaults, decides sound and
		// vibration.
		if (sound)
			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		return builder.build();
	}
}
