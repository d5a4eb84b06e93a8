/*
 * Holds string constants for one ServerConfigMessage, mostly lowercase names starting with c_.
 * Each static getter reads one field from the instance passed in. No code in this class assigns
 * the fields after their initializers, so every instance returns the same values, and
 * getEmptyValue returns an empty string.
 */
package unnamed;

public class SessionConfig {

    /* 객체 접근자 */
    public final ServerConfigMessage owner;

    /* 클라이언트 세션 만료시간 */
    private String sessionTime = "c_session_time";

    /* 네트워크 타임아웃 시간 */
    private String networkTimeout = "c_network_timeout";

    /* 웹 URL */
    private String webUrl = "c_web_url";

    /**
     * The only field without a name string; it stays empty.
     */
    private String emptyValue = "";

    private String actList = "c_act_list";

    /* 암호화 키 */
    private String cryptoKey = "c_crypto_key";

    /* 로캘 */
    private String locale = "c_locale";

    /* 백신 사이트 ID */
    private String vaccineSiteId = "vaccine_site_id";

    /* 백신 라이센스 */
    private String vaccineLicense = "vaccine_license";

    /* 앱 아이언 적용 */
    private String appIronCheck = "is_check_appiron";

    /* 환경설정 암호화 키 */
    private String prefCryptoKey = "c_pref_crypto_key";

    private SessionConfig(final ServerConfigMessage owner) {

        this.owner = owner;
    }

    /**
     * Delegates to the private constructor, which records only the owner.
     */
    public SessionConfig(final ServerConfigMessage owner, final SessionConfigAccess access) {

        this(owner);
    }

    /**
     * Getters are static and take the instance explicitly, so a null config throws
     * NullPointerException on the field read.
     */
    public static String getPrefCryptoKey(SessionConfig config) {
        return config.prefCryptoKey;
    }

    public static String getWebUrl(SessionConfig config) {
        return config.webUrl;
    }

    public static String getAppIronCheck(SessionConfig config) {
        return config.appIronCheck;
    }

    public static String getLocale(SessionConfig config) {
        return config.locale;
    }

    public static String getCryptoKey(SessionConfig config) {
        return config.cryptoKey;
    }

    public static String getVaccineSiteId(SessionConfig config) {
        return config.vaccineSiteId;
    }

    public static String getVaccineLicense(SessionConfig config) {
        return config.vaccineLicense;
    }

    public static String getSessionTime(SessionConfig config) {
        return config.sessionTime;
    }

    public static String getEmptyValue(SessionConfig config) {
        return config.emptyValue;
    }

    public static String getNetworkTimeout(SessionConfig config) {
        return config.networkTimeout;
    }

    public static String getActList(SessionConfig config) {
        return config.actList;
    }
}
