package unnamed;

import android.app.ActivityThread;
import android.app.Application;

import com.brilalin.sws.util.ComUtil;

/**
 * Network state for callers that hold no Context (LoadingController): ComUtil's check with the
 * running application.
 */
public class NetworkUtil {

	public static boolean isAvailable() {
		// With no running application, the network counts as unavailable.
		Application app = ActivityThread.currentApplication();
		return app != null && ComUtil.getNetworkStatus(app);
	}
}
