/*
 * Feeds a push to FCMListenerService and checks that it throws a NullPointerException naming
 * notificationManager without posting any notification. It also checks that a push broadcast to a
 * running MainActivity, or a MainActivity launched with the push action, shows an alert dialog
 * whose title and message come from the push.
 */
package com.selrora.bizzeropay.chuncheon.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.selrora.bizzeropay.chuncheon.push.data.PushInfo;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * A push handed to the manifest's FCM service, and the in-app push that PushReceiver shows on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static PushInfo push() {
        // the data keys are hidden and read as "": every field takes the one value
        return new PushInfo(Collections.singletonMap("", "7"));
    }

    @Test
    public void serviceStopsAtTheHiddenNotificationServiceName() {
        // A null message must return without throwing before the real message is tried.
        FCMListenerService service = Robolectric.setupService(FCMListenerService.class);
        service.onMessageReceived(null);
        try {
            service.onMessageReceived(new RemoteMessage(Collections.singletonMap("", "7"),
                    new RemoteMessage.Notification("Title", "Body", null, null)));
            throw new AssertionError("a notification manager was found");
        } catch (NullPointerException e) {
            // getSystemService is asked for a hidden service name and answers null
            assertTrue(e.getMessage().contains("notificationManager"));
            // No notification may have been posted before the failure.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                    .getAllNotifications().isEmpty());
        }
    }

    @Test
    public void inAppPushShowsOnTheScreenInFront() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The broadcast reaches the receiver that MainActivity registered during setup. The idle
        // below delivers it.
        main.sendBroadcast(new Intent("com.selrora.bizzeropay.action_receive_push").putExtra("EXTRA_PUSH_INFO", push()));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Every field reads the single map value, so title and message are both "7".
        assertEquals("7", shadowOf(dialog).getTitle().toString());
        assertEquals("7", shadowOf(dialog).getMessage().toString());

        // Pausing the activity must dismiss the dialog.
        main.onPause();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void tappedNotificationShowsThePushOnMain() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction("com.selrora.bizzeropay.action_receive_push").putExtra("EXTRA_PUSH_INFO", push());
        // The push arrives in the launching Intent, so the dialog appears during setup with no
        // broadcast.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertEquals("7", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
