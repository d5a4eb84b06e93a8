package unnamed;

/**
 * Debug switch of the web bridge: when on, error replies carry the request's action, callback id, data and params.
 * It follows the app's BuildConfig.DEBUG, the same flag under the name the app's files use.
 */
public class Config {

	/**
	 * Not final: code can switch it at run time, apart from BuildConfig.
	 */
	public static boolean DEBUG = BuildConfig.DEBUG;
}
