/*
 * Receives Firebase Cloud Messaging messages and turns each message's data map into a PushInfo. It
 * always posts a system notification for that PushInfo and also broadcasts it inside the app when
 * the app is in the foreground. The notification's title, sound and icon start from app defaults
 * and are replaced by values from the message's notification part when that part has them. Tapping
 * the notification opens the main activity with the same PushInfo attached, under the same action
 * the broadcast uses.
 */
package com.selrora.bizzeropay.chuncheon.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.push.data.PushInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.Convert;

import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppException2;
import unnamed.AppUtil;
import unnamed.CameraManager;
import unnamed.DialogUtil;
import unnamed.FcmUtils;

/**
 * 푸시 메시지 받기 위한 FireBaseServiceListener 구현 클래스
 */
public class FCMListenerService extends FirebaseMessagingService {
    private final String tag = getClass().getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        DevLog.devLog(tag, AppException2.decodeXor("")
                + (message == null));
        super.onMessageReceived(message);
        // A null message stops here, so the code below needs no null check on it.
        if(message == null)
            return;
        RemoteMessage.Notification notification = message.getNotification();
        Map<String, String> data = message.getData();
        PushInfo pushInfo = new PushInfo(data);
        showNotification(notification, pushInfo);
        // The notification has already been posted above; the broadcast is a second path that
        // reaches screens currently open.
        if(FcmUtils.isAppInForeground(this))
            sendPushBroadcast(pushInfo);
    }

    /**
     * 푸시 정보를 브로드캐스팅한다.
     * @param pushInfo 푸시 정보 객체
     */
    private void sendPushBroadcast(PushInfo pushInfo){
        Intent it = new Intent();
        it.setAction("com.selrora.bizzeropay.action_receive_push");
        // Setting the package limits delivery to receivers inside this app.
        it.setPackage(getPackageName());
        if(pushInfo!=null)
            it.putExtra("EXTRA_PUSH_INFO", pushInfo);
        sendBroadcast(it);
    }

    private void showNotification(RemoteMessage.Notification notification, PushInfo pushInfo){
        String title = getString(R.string.app_name);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = R.mipmap.ic_launcher;
        if(notification!=null){
            DevLog.devLog(tag, CameraManager.decodeText("") + notification.getBody());
            DevLog.devLog(tag, AppException2.decodeXor("") + notification.getTitle());
            DevLog.devLog(tag, CameraManager.decodeText("") + notification.getSound());
            DevLog.devLog(tag, AppException2.decodeXor("") + notification.getIcon());
            if(!TextUtils.isEmpty(notification.getTitle()))
                title = notification.getTitle();
            if(!TextUtils.isEmpty(notification.getSound()))
                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if(!TextUtils.isEmpty(notification.getIcon()))
                icon = AppUtil.getResourceId(this, CameraManager.decodeText(""), notification.getIcon());
        }
        String channelName = "\uacbd\ub0a8\uc9c0\uc5ed\uc0c1\ud488\uad8c Push \uc11c\ube44\uc2a4";
        NotificationManager notificationManager = (NotificationManager) getSystemService(AppException2.decodeXor(""));
        // Before Android O no channel is needed. From O on, the channel is created only if it is
        // absent, so the title given at first creation stays its display name even when later
        // pushes bring other titles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = notificationManager.getNotificationChannel(channelName);
            if(channel==null) {
                channel = new NotificationChannel(channelName, title, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelName);
        builder.setContentTitle(title);
        builder.setContentText(pushInfo.getBody());
        builder.setSound(sound);
        builder.setSmallIcon(icon);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        Intent it = new Intent(this, AppConstants.mainActivityClass);
        // CLEAR_TOP together with SINGLE_TOP lets a running main activity receive this intent
        // rather than stacking a new copy.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.setAction("com.selrora.bizzeropay.action_receive_push");
        it.putExtra("EXTRA_PUSH_INFO", pushInfo);
        int pushId;
        // The push ID serves as both the PendingIntent request code and the notification ID.
        // Distinct IDs keep separate notifications and extras, while a repeated ID replaces the
        // earlier notification. An empty or non-numeric ID falls back to the current date text
        // from Convert.ComDate.CurrDate. If that text is not an int either, the exception leaves
        // this method and no notification is posted.
        try {
            pushId = Integer.parseInt(pushInfo.getPushId());
        } catch (NumberFormatException e) {
            DialogUtil.printStackTraceIfDebug(e);
            pushId = Integer.parseInt(Convert.ComDate.CurrDate(CameraManager.decodeText("")));
        }
        builder.setContentIntent(PendingIntent.getActivity(this, pushId, it, PendingIntent.FLAG_ONE_SHOT));
        notificationManager.notify(pushId, builder.build());
    }

    @Override
    public void onNewToken(String token) {
    }
}
