/*
 * Preference key names for the PIN lock and biometric settings, the user UUID, the logged-in user
 * ID and the list of notice IDs.
 */
package unnamed;

public class PrefKeys {

    public static final String PIN_LOCK_KEY = "KEY_PREF_APP_CONF_PIN_LOCK_YN";
    public static final String BIO_AUTH_KEY = "KEY_PREF_APP_CONF_BIO_AUTH_YN";

    public static final String EMPTY = "";
    // 유저 UUID
    public static final String PREF_USER_UUID = "KEY_PREF_USER_UUID";
    // 로그인 사용자 ID
    public static final String PREF_LGN_USER_ID = "KEY_PREF_LGN_USER_ID";
    // 공지사항 아이디값 리스트
    public static final String PREF_NOTICE_ID_LIST = "KEY_PREF_NOTICE_ID_LIST";

}
