/*
 * Shared string keys for service URLs, service IDs, URL parameters and callback code, UUID and
 * data, plus an empty-string constant.
 */
package unnamed;

public class JexKeys {
	public static String SERVICE_URL_KEY = "KEY_JEX_SERVICE_URL";
	public static String CALLBACK_CODE_KEY = "KEY_JEX_CALLBACK_CODE";
	public static String CALLBACK_UUID_KEY = "KEY_JEX_CALLBACK_UUID";
	public static String CALLBACK_DATA_KEY = "KEY_JEX_CALLBACK_DATA";
	public static String EMPTY = "";
	public static String URL_PARAM_KEY = "KEY_JEX_URL_PARAM";
	public static String SERVICE_ID_KEY = "KEY_JEX_SERVICE_ID";
}
