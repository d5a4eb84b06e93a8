// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging),
// which Maven Central does not serve. A plain Service: the app's FCMListenerService extends it and the
// manifest registers it under com.google.firebase.MESSAGING_EVENT. No Firebase server reaches it here:
// a message is handed to it by calling onMessageReceived (a test or the runner does so).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
