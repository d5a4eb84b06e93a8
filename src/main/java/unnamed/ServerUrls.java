/*
 * Static holder of server addresses that cannot be instantiated. FULL_URL is built once, when the
 * class loads, from decoded pieces, the app version and a replace step. getFullUrl returns that
 * cached string.
 */
package unnamed;

import com.brilalin.jex.action.JexBaseWebAction;

public class ServerUrls {

	private static final String DEV_BASE_URL = "http://dev.app-server.example/MM";

	private static final String DEV_HOST_URL = "http://dev.app-server.example";
	private static final String AUTH_CHECK_URL = "http://auth-service.example/authCheck.call";

	private ServerUrls() {
	}

	private static final String FULL_URL = ServerNoticeInfo.decodeString("") + AppInfo.getVersion()
			+ JexBaseWebAction.c("")
			+ ServerNoticeInfo.decodeString("").replace(JexBaseWebAction.c(""), ServerNoticeInfo.decodeString(""));

	public static String getFullUrl() {
		return FULL_URL;
	}

}
