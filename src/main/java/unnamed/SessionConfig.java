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

    public SessionConfig(final ServerConfigMessage owner, final SessionConfigAccess access) {

        this(owner);
    }

    public static String getPrefCryptoKey(SessionConfig sessionConfig) {
        return sessionConfig.prefCryptoKey;
    }

    public static String getWebUrl(SessionConfig sessionConfig0) {
        return sessionConfig0.webUrl;
    }

    public static String getAppIronCheck(SessionConfig sessionConfig1) {
        return sessionConfig1.appIronCheck;
    }

    public static String getLocale(SessionConfig sessionConfig2) {
        return sessionConfig2.locale;
    }

    public static String getCryptoKey(SessionConfig sessionConfig3) {
        return sessionConfig3.cryptoKey;
    }

    public static String getVaccineSiteId(SessionConfig sessionConfig4) {
        return sessionConfig4.vaccineSiteId;
    }

    public static String getVaccineLicense(SessionConfig sessionConfig5) {
        return sessionConfig5.vaccineLicense;
    }

    public static String getSessionTime(SessionConfig sessionConfig6) {
        return sessionConfig6.sessionTime;
    }

    public static String getEmptyValue(SessionConfig sessionConfig7) {
        return sessionConfig7.emptyValue;
    }

    public static String getNetworkTimeout(SessionConfig sessionConfig8) {
        return sessionConfig8.networkTimeout;
    }

    public static String getActList(SessionConfig sessionConfig9) {
        return sessionConfig9.actList;
    }
}
