/*
 * Drives the SmartMedic security module for one Activity. startScanFlow copies the vaccine site id
 * and license from the app config into the library's static Constants, turns library debug off,
 * initializes SmartMedic, then launches BackgroundScanActivity or ScanActivity for a result under
 * request code 777. checkRooting initializes SmartMedic again, runs the library's rooting check
 * and shows a toast chosen by its result. startScan is the background shortcut, and
 * postNotificationCleanup queues a NotificationCleaner on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.ScanActivity;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.core.Constants;

import org.json.JSONException;

/**
 * Helper that initializes SmartMedic and starts a security scan
 * in BackgroundScanActivity or ScanActivity.
 */
public class SecurityScanHelper {

    static final int RESULT_NOTIFICATION_ID = 123456;
    static final int START_NOTIFICATION_ID = 12345;
    /**
     * Request code for startActivityForResult in both scan paths; the hosting activity's
     * onActivityResult must match 777 to pick up the scan outcome.
     */
    public static final int SCAN_REQUEST_CODE = 777;

    private Activity activity;

    /**
     * Initialize SmartMedic and start scanning flow
     *
     * @param isBackground whether to perform background scan (true) or
     *                      foreground scan (false)
     */
    public void startScanFlow(boolean isBackground) throws JSONException {
        // Set before SmartMedic.init is called; the Constants fields are static, so the values
        // apply to every later use of the library in the process.
        Constants.site_id = AppUpdateManager.getInstance().getAppConfig().getVaccineSiteId();
        Constants.license_key = AppUpdateManager.getInstance().getAppConfig().getVaccineLicense();
        Constants.debug = false;
        Global.debug = false;

        // An init failure is only logged, so the scan activity is still started even if SmartMedic
        // did not initialize.
        try {
            SmartMedic.init(activity);
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }

        if (isBackground) {
            startBackgroundScan();
        } else {
            startForegroundScan();
        }
    }

    /**
     * Start BackgroundScanActivity for a background SmartMedic scan
     */
    private void startBackgroundScan() {
        // Fifteen boolean extras follow, each named by a string-helper call; the foreground path
        // sets eleven with a different true/false pattern, so keep the two lists apart when
        // editing.
        Intent intent = new Intent(activity, BackgroundScanActivity.class);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), false);
        intent.putExtra(NoticePopupManager.decodeString(""), false);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), false);
        intent.putExtra(NoticePopupManager.decodeString(""), false);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        // The outcome returns to the hosting activity's onActivityResult with SCAN_REQUEST_CODE.
        activity.startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * Launch ScanActivity for foreground SmartMedic scan
     */
    private void startForegroundScan() {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(NoticePopupManager.decodeString(""), true);
        intent.putExtra(XorSecureStore.xorText(""), false);
        intent.putExtra(NoticePopupManager.decodeString(""), false);
        intent.putExtra(XorSecureStore.xorText(""), false);
        intent.putExtra(NoticePopupManager.decodeString(""), false);
        activity.startActivityForResult(intent, SCAN_REQUEST_CODE);
    }

    /**
     * Post notification cleanup task
     */
    public static void postNotificationCleanup(Context context) {
        // Posting to the main Looper runs the cleanup on the UI thread after the current message,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new NotificationCleaner(context));
    }

    /**
     * SmartMedic Rooting Check
     * @param sec Rooting Check Type
     */
    public void checkRooting(boolean sec){
        try {
            // Initialized here too, so checkRooting does not depend on startScanFlow having run
            // first; failures are again only logged.
            SmartMedic.init(activity);
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
        // Two-slot output array filled by CommonUtil.checkRooting; only out[0] is read, in the
        // third branch below.
        String [] out = new String[2];
        String result = CommonUtil.checkRooting(activity,sec,out);
        // Results are tested in order and the first match picks the toast; any result that matches
        // none falls to the last toast.
        if(result.equals("")) {
            Toast.makeText(activity, NoticePopupManager.decodeString(""), Toast.LENGTH_SHORT).show();
        }else if(result.equals(XorSecureStore.xorText(""))){
            Toast.makeText(activity, NoticePopupManager.decodeString(""), Toast.LENGTH_SHORT).show();
        }else if(result.equals(XorSecureStore.xorText(""))){
            // The text is out[0] followed by a decoded suffix; insert at 0 on a fresh builder acts
            // like append, and a null out[0] is printed as the word null.
            Toast.makeText(activity, new StringBuilder().insert(0, out[0]).append(NoticePopupManager.decodeString("")).toString(),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity,XorSecureStore.xorText(""),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This Activity serves as the Context for SmartMedic, the intents, the rooting check and the
     * toasts, and it receives the scan result.
     */
    public SecurityScanHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always takes the background path; JSONException from the config reads passes up to the
     * caller.
     */
    public void startScan() throws JSONException {
        startScanFlow(true);
    }


    // XORs characters from the end, alternating between two keys
    public static String decodeXor(Object str) {
        // Same end-first walk as decodeXor in BiometricAuthHelper but with 0x7A on the last char
        // and 0x48 on the one before; for length 4, indexes 0 to 3 use 0x48, 0x7A, 0x48, 0x7A.
        String s = (String) str;
        char[] chars = new char[s.length()];
        int i = s.length() - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x7A);
            i--;
            // For an odd length, index 0 receives the first key and the loop stops here.
            if (i < 0) break;
            chars[i] = (char) (s.charAt(i) ^ 0x48);
            i--;
        }
        return new String(chars);
    }

    // Hidden-string decoder of PayData: hands back what it is given.
    public static String decode(String str) {
        // Identity function; a null argument comes back as null.
        return str;
    }
}
