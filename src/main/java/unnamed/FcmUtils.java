/*
 * Static helpers around Firebase messaging and app state. They fetch an instance-ID token and hand
 * it to a Handler, check whether this app's process is in the foreground with the screen on, and
 * check Google Play services, plus two string helpers. None of them keep state.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class FcmUtils {
    // Hidden-string decoder under the name its callers use: hands back what it is given.
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    /**
     * Fetches the token for senderId and tokenType on the calling thread. An IOException is logged
     * and replaced by a blank token, so a non-null handler still receives one message, with the
     * token String in obj. With a null handler the token is thrown away.
     */
    public static void fetchToken(String senderId, final String tokenType, final Handler handler) {
        String instanceIDToken;
        try {
            instanceIDToken = FirebaseInstanceId.getInstance().getToken(senderId, tokenType);
        } catch (IOException ie) {
            DialogUtil.printStackTraceIfDebug(ie);
            instanceIDToken = "";
        }
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.obj = instanceIDToken;
        handler.sendMessage(message);
    }

    @Deprecated
    public static String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Returns false at once when the screen is not interactive; API 20 and later use
     * isInteractive, older releases isScreenOn. Otherwise it returns true only if a running
     * process named after this package has importance 100, which is
     * RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppInForeground(Context context) {
        boolean isScreenOn;
        if (Build.VERSION.SDK_INT >= 20) {
            isScreenOn = ((PowerManager) context.getSystemService(TextDecoder.decode(""))).isInteractive();
        } else {
            isScreenOn = ((PowerManager) context.getSystemService(CharDecoder.decode(""))).isScreenOn();
        }
        if (!isScreenOn) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) context.getSystemService(TextDecoder.decode(""))).getRunningAppProcesses()) {
            if (appProcess.importance == 100 && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the returned Task's state right away without waiting for it to complete.
     */
    public static boolean isPlayServicesAvailable(Activity context) {
        return GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(context).isSuccessful();
    }

    // XORs characters from the end with two alternating keys
    public static String decode(Object encoded) {
        // The last character uses 0x31, and each step toward the start alternates with 0x30, so
        // for length 3, indices 2, 1 and 0 use 0x31, 0x30 and 0x31. Null input throws
        // NullPointerException.
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (charAt ^ 0x31);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x30);
        }
        return new String(chars);
    }
}
