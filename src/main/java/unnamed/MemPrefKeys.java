/*
 * Names the keys under which URLs, a crypt key and the menu, tab and banner lists are stored in
 * member preferences. Each non-empty key is its field's suffix after the prefix
 * "KEY_MEM_PREF_MG_".
 */
package unnamed;

public class MemPrefKeys {
    public static final String KEY_ZERO_GIFT_AUTH_URL = "KEY_MEM_PREF_MG_ZERO_GIFT_AUTH_URL";
    public static final String KEY_ZERO_PRVT_URL = "KEY_MEM_PREF_MG_ZERO_PRVT_URL";
    public static final String KEY_ZERO_GIFT_BUY_URL = "KEY_MEM_PREF_MG_ZERO_GIFT_BUY_URL";
    public static final String KEY_ACCT_MNG_URL = "KEY_MEM_PREF_MG_ACCT_MNG_URL";
    public static final String KEY_NOTI_URL = "KEY_MEM_PREF_MG_NOTI_URL";
    /**
     * The crypt key shares the same prefix and namespace as the URL keys.
     */
    public static final String KEY_CRYP_KEY = "KEY_MEM_PREF_MG_CRYP_KEY";
    public static final String KEY_MART_URL = "KEY_MEM_PREF_MG_MART_URL";
    public static final String KEY_PHONE_CERT_URL = "KEY_MEM_PREF_MG_PHONE_CERT_URL";
    public static final String KEY_ZERO_CARD_GIFT_URL = "KEY_MEM_PREF_MG_ZERO_CARD_GIFT_URL";
    public static final String KEY_CUST_CENTER_URL = "KEY_MEM_PREF_MG_CUST_CENTER_URL";
    public static final String EMPTY_KEY = "";
    public static final String KEY_ZERO_APPROVE_URL = "KEY_MEM_PREF_MG_ZERO_APPROVE_URL";
    /**
     * The banner group, settings menu and main tab list keys share this namespace with the URLs. A
     * new key must keep a distinct suffix, or it overwrites an existing entry.
     */
    public static final String KEY_BANNER_GRP_LIST = "KEY_MEM_PREF_MG_BANNER_GRP_LIST";
    public static final String KEY_STORE_URL = "KEY_MEM_PREF_MG_STORE_URL";
    public static final String KEY_FRAN_URL = "KEY_MEM_PREF_MG_FRAN_URL";
    public static final String KEY_CARD_GIFT_AUTH_URL = "KEY_MEM_PREF_MG_CARD_GIFT_AUTH_URL";
    /**
     * Defined by reference to EMPTY_KEY, so both names always hold the same value and a lookup
     * through either one hits the same entry. Changing EMPTY_KEY changes this one too.
     */
    public static final String EMPTY_KEY_ALT = EMPTY_KEY;
    public static final String KEY_SET_MNU_LIST = "KEY_MEM_PREF_MG_SET_MNU_LIST";
    public static final String KEY_ZERO_GIFT_MULTI_URL = "KEY_MEM_PREF_MG_ZERO_GIFT_MULTI_URL";
    public static final String KEY_INTRO_URL = "KEY_MEM_PREF_MG_INTRO_URL";
    public static final String KEY_ZERO_CMPL_URL = "KEY_MEM_PREF_MG_ZERO_CMPL_URL";
    public static final String KEY_MAIN_TAB_LIST = "KEY_MEM_PREF_MG_MAIN_TAB_LIST";
    public static final String KEY_CARD_GIFT_BUY_URL = "KEY_MEM_PREF_MG_CARD_GIFT_BUY_URL";
}
