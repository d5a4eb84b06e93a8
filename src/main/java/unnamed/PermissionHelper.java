/*
 * Requests runtime permissions for an Activity or a Fragment, asking only for those not yet
 * granted. Each request method returns false without asking below API 23 or when every permission
 * is already granted. It returns true once it has handed the remaining list to the platform
 * request call, and the result later reaches the caller's onRequestPermissionsResult with the
 * given request code. Exceptions during the check or the request go to
 * DialogUtil.printStackTraceIfDebug and do not propagate.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static boolean requestFragmentPermissions(Fragment fragment,int requestCode, String... permissions) {
        boolean requested = false;
        try {

            if (!isMarshmallowOrLater())
                return requested;

            List<String> list = filterDeniedPermissions(fragment.getContext(),permissions);
            if (list.isEmpty())
                return requested;
            // Set before sending, so an exception thrown by the request call still makes the
            // method return true.
            requested = true;
            sendFragmentPermissionRequest(fragment,requestCode,list);
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
        return requested;
    }

    /**
     * Fragment.requestPermissions delivers the result to the fragment's own callback rather than
     * the activity's.
     */
    public static void sendFragmentPermissionRequest(Fragment fragment, int requestCode, List<String> list) {
        // The array keeps the list's order.
        String[] permissionArray = list.toArray(new String[list.size()]);
        fragment.requestPermissions(permissionArray,requestCode);
    }

    /**
     * Keeps the argument order and any duplicates; no permissions gives an empty list.
     */
    public static ArrayList<String> filterDeniedPermissions(Context context,String... permissions) {
        ArrayList<String> list = new ArrayList<String>();
        for (String permission : permissions) {
            int ret = PermissionChecker.checkSelfPermission(context, permission);
            if (ret != PackageManager.PERMISSION_GRANTED)
                list.add(permission);
        }
        return list;
    }


    public static boolean requestActivityPermissions(Activity activity,int requestCode,String... permissions) {
        boolean requested = false;
        try {

            // Below API 23, permissions are granted at install, so nothing is requested.
            if (!isMarshmallowOrLater())
                return requested;

            List<String> list = filterDeniedPermissions(activity,permissions);
            if (list.isEmpty())
                return requested;
            requested = true;
            // Same flow as the fragment variant, but the request goes through ActivityCompat.
            sendActivityPermissionRequest(activity,requestCode,list);
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
        return requested;
    }

    public static void sendActivityPermissionRequest(Activity activity, int requestCode, List<String> list) {
        String[] permissionArray = list.toArray(new String[list.size()]);
        ActivityCompat.requestPermissions(activity,permissionArray,requestCode);
    }

    /**
     * API level 23 is Android 6.0, the first level with runtime permissions.
     */
    public static boolean isMarshmallowOrLater() {
        return (android.os.Build.VERSION.SDK_INT >= 23);
    }

    /**
     * XOR decode like the other helpers, with 0x3A for the last character and 0x12 for the one
     * before, alternating toward the start.
     */
    public static String decodeXor(Object obj) {
        String s = (String)obj;
        int len = s.length();
        char[] arr = new char[len];
        // 마지막 글자부터 두 값을 번갈아 XOR
        for (int i=len-1; i >= 0; i--) {
            arr[i] = (char)(s.charAt(i) ^ ((len - 1 - i) % 2 == 0 ? 0x3A : 0x12));
        }
        return new String(arr);
    }
}
