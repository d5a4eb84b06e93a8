package unnamed;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;

public class AppConstants {
    // The app server's address is a setting: the system property "app.server_url" (config c_site_url replaces it);
    // the config/version address is "app.update_server_url", by default the same server.
    public static String serverUrl = System.getProperty("app.server_url", "");
    public static String updateServerUrl = System.getProperty("app.update_server_url", serverUrl);
    public static final String userAgentSuffix = "";
    public static boolean activeFlag = false;

    // The app's own config JSON that AppUpdateManager hands to ConfigStore; none ships in the tree.
    public static String getConfigData() {
        return "{}";
    }

    public static final int launcherIconRes = R.mipmap.ic_launcher;
    public static final String emptyValue = "";
    public static final String pushServiceTitle = "경남지역상품권 Push 서비스";
    public static final Class<?> mainActivityClass = MainActivity.class;
}
