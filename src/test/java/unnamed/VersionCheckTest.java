/*
 * Sets the installed versionName to "100" through the shadow package manager. It then hands three
 * replies straight to showMessage on ServiceCallbackAdapter and ServiceCallback, as
 * NetworkRequester would, with a ResultCallback that records each call in order. A closed service
 * gives onServerMessage with c_available_act. Program 105 with minimum 103 gives a forced update
 * that reports 105. Program and minimum both at 100 give onConfigReady. The single final assert
 * checks both how many calls came and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The config and version replies, handed in where NetworkRequester would: a closed service or an update ends the
 * check with that one result, and the caller is not also told to go on.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void closedServiceOrUpdateIsTheOnlyResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The versions in each reply are compared with this installed versionName.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "100";
        List<String> heard = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onConfigReady(String code) { heard.add("go on"); }
            public void onServerMessage(String code, String message) { heard.add("closed " + message); }
            // This callback is expected never to fire: no "error" entry may appear in the final
            // list.
            public void onRequestError(String code, String data, String extra) { heard.add("error " + data); }
            public void onUpdateAvailable(String code, boolean force, String url, String version) { heard.add("update " + force + " " + version); }
        };

        new ServiceCallbackAdapter(AppUpdateManager.getInstance(), callback, "").showMessage(activity, "", new JSONObject(
                "{\"c_common_head\":{\"c_available_service\":false,\"c_available_act\":\"closed today\"}}"));
        // The installed 100 is below the minimum of 103, and the update comes back forced,
        // carrying the program version 105.
        new ServiceCallback(AppUpdateManager.getInstance(), callback, "").showMessage(activity, "", new JSONObject(
                "{\"c_common_head\":{\"c_available_service\":true,\"c_program_ver\":\"105\",\"c_minimum_ver\":\"103\"}}"));
        // The installed version equals both the program and the minimum version, so the check goes
        // on with no update.
        new ServiceCallback(AppUpdateManager.getInstance(), callback, "").showMessage(activity, "", new JSONObject(
                "{\"c_common_head\":{\"c_available_service\":true,\"c_program_ver\":\"100\",\"c_minimum_ver\":\"100\"}}"));
        // Exactly three entries means each reply produced a single callback.
        assertEquals("[closed closed today, update true 105, go on]", heard.toString());
    }
}
