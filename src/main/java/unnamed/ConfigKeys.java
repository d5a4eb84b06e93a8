/*
 * Holds the upper-case JSON field names read from a configuration response: program and minimum
 * version, action error message, update-close flag, update action, app store URL, screen flag,
 * crypt key and banner group list. Each name is fixed in the constructor and read through a static
 * getter that takes the instance.
 */
package unnamed;

public class ConfigKeys {
    public final TxResponseMessage response;
    private String PROGRAM_VER_KEY;
    private String MINIMUM_VER_KEY;
    private String sessionTimeoutKey;
    private String ACT_ERR_MSG_KEY;
    private String UPDATE_CLOSE_KEY;
    private String UPDATE_ACT_KEY;
    private String APPSTORE_URL_KEY;
    private String SCREEN_KEY;
    private String emptyValue2;
    private String CRYPT_KEY;
    private String WEB_URL_INFO_KEY;
    private String MAIN_TAB_MENU_KEY;
    private String SET_MENU_KEY;
    private String PAY_MENU_KEY;
    private String BANNER_GROUP_KEY;

    public ConfigKeys(TxResponseMessage response) {
        this.response = response;
        // These C_-prefixed upper-case names belong to the config response; ConfigVersionInfo uses
        // lower-case c_ names for similar ideas, so the two key sets are not interchangeable.
        this.PROGRAM_VER_KEY = "C_PROGRAM_VER";
        this.MINIMUM_VER_KEY = "C_MINIMUM_VER";
        this.sessionTimeoutKey = "";
        this.ACT_ERR_MSG_KEY = "C_ACT_ERR_MSG";
        this.UPDATE_CLOSE_KEY = "C_UPDATE_CLOSE_YN";
        this.UPDATE_ACT_KEY = "C_UPDATE_ACT";
        this.APPSTORE_URL_KEY = "C_APPSTORE_URL";
        this.SCREEN_KEY = "C_SCREEN_YN";
        this.emptyValue2 = "";
        this.CRYPT_KEY = "CRYP_KEY";
        this.WEB_URL_INFO_KEY = "WEB_URL_INFO";
        this.MAIN_TAB_MENU_KEY = "MAIN_TAB_MNU_LIST";
        this.SET_MENU_KEY = "SET_MNU_LIST";
        this.PAY_MENU_KEY = "PAY_MNU_LIST";
        this.BANNER_GROUP_KEY = "BANNER_GRP_NEW_LIST";
    }

    /**
     * Getters are static and take the instance explicitly, so callers pass the ConfigKeys they
     * hold.
     */
    public static String getProgramVerKey(ConfigKeys keys) {
        return keys.PROGRAM_VER_KEY;
    }

    public static String getMinimumVerKey(ConfigKeys keys) {
        return keys.MINIMUM_VER_KEY;
    }

    public static String getSessionTimeoutKey(ConfigKeys keys) {
        return keys.sessionTimeoutKey;
    }

    public static String getActErrMsgKey(ConfigKeys keys) {
        return keys.ACT_ERR_MSG_KEY;
    }

    public static String getUpdateCloseKey(ConfigKeys keys) {
        return keys.UPDATE_CLOSE_KEY;
    }

    public static String getUpdateActKey(ConfigKeys keys) {
        return keys.UPDATE_ACT_KEY;
    }

    public static String getAppStoreUrlKey(ConfigKeys keys) {
        return keys.APPSTORE_URL_KEY;
    }

    public static String getScreenKey(ConfigKeys keys) {
        return keys.SCREEN_KEY;
    }

    public static String getEmptyValue2(ConfigKeys keys) {
        return keys.emptyValue2;
    }

    /**
     * Returns the field name CRYP_KEY, spelled without a T, not a key value itself.
     */
    public static String getCryptKey(ConfigKeys keys) {
        return keys.CRYPT_KEY;
    }

    public static String getBannerGroupKey(ConfigKeys keys) {
        return keys.BANNER_GROUP_KEY;
    }

}
