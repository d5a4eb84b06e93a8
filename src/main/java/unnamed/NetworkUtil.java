package unnamed;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for callers that hold no Context (LoadingController): asks the
 * ConnectivityManager of the running application.
 */
public class NetworkUtil {

	public static boolean isAvailable() {
		Application app = ActivityThread.currentApplication();
		if (app == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
