/*
 * String constants naming the calls and common-header fields passed between native code and the
 * script side, including the function name used for native-to-script calls.
 */
package unnamed;

public class AppCallKeys {

	public static final String APPCALL_BACK = "appcall_back";
	public static final String APPCALL_CHANGE_LANG = "appcall_changeLang";

	public static final String COMMON_HEAD = "_common_head";

	/** 공통헤더 keys */
	public static final String ACTION_CODE      = "_action_code";
	public static final String ACTION_UUID      = "_action_uuid";
	public static final String ACTION_DATA      = "_action_data";
	/** 호출 명령어 */
	public static final String CALL_FROM_NATIVE = "jexjs.callFromNative";

}
