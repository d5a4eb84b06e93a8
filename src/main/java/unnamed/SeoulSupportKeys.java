/*
 * Hands out the keys LoginResponse uses for the menu info ("c_menu_info"), the support service and
 * the support terms entries, plus an empty string. Each comes from a static getter that takes an
 * instance.
 */
package unnamed;

public class SeoulSupportKeys {
    public final LoginResponse infoHolder;
    private String menuInfoKey = "c_menu_info";
    private String emptyValue = "";
    private String seoulSupportSvcKey = "seoul_support_svc";
    private String seoulSupportTermsKey = "seoul_support_terms";

    private SeoulSupportKeys(LoginResponse loginResponse) {
        this.infoHolder = loginResponse;
    }

    /**
     * The access parameter is unused, and both constructors leave the key strings at their field
     * initializers.
     */
    public SeoulSupportKeys(LoginResponse loginResponse, SeoulSupportKeysAccess access) {
        this(loginResponse);
    }

    public static String getMenuInfoKey(SeoulSupportKeys seoulSupportKeys) {
        return seoulSupportKeys.menuInfoKey;
    }

    public static String getSeoulSupportTermsKey(SeoulSupportKeys seoulSupportKeys) {
        return seoulSupportKeys.seoulSupportTermsKey;
    }

    public static String getEmptyValue(SeoulSupportKeys seoulSupportKeys) {
        return seoulSupportKeys.emptyValue;
    }

    public static String getSeoulSupportSvcKey(SeoulSupportKeys seoulSupportKeys) {
        return seoulSupportKeys.seoulSupportSvcKey;
    }
}
