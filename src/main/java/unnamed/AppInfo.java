package unnamed;

import android.content.Context;

// The app's version name, read from the package once init has been given a context ("" before).
public class AppInfo {
    private static String version = "";

    public static void init(Context context) {
        try {
            // Any failure gives "". A package with no version name gives null, which getVersion
            // then returns.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
    }

    public static String getVersion() {
        return version;
    }
}
