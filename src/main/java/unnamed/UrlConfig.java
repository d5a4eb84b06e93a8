/*
 * Holds URL name strings for one RecvInfoMessage: one lowercase c_ name, the rest upper-case. Each
 * static getter returns one field from the instance passed in. No code in this class reassigns the
 * fields, so callers always see these initial strings.
 */
package unnamed;

public class UrlConfig {

    /* 객체 접근자 */
    public final RecvInfoMessage config;

    /* 사이트 URL */
    private String siteUrl = "c_site_url";

    /* 소개 */
    private String introUrl = "INTRO_URL";

    /**
     * Has no description comment but follows the same upper-case pattern as the names around it.
     */
    private String zeroCmplUrl = "ZERO_CMPL_URL";

    /* 휴대폰 인증 */
    private String phoneCertUrl = "PHONE_CERT_URL";

    private String zeroApproveUrl = "ZERO_APPROVE_URL";

    private String zeroGiftAuthUrl = "ZERO_GIFT_AUTH_URL";

    private String zeroGiftBuyUrl = "ZERO_GIFT_BUY_URL";

    /* 고객센터 */
    private String csUrl = "CS_URL";

    /* 공지사항 */
    private String notiUrl = "NOTI_URL";

    private UrlConfig(final RecvInfoMessage config) {

        this.config = config;
    }

    /**
     * Public constructor; it runs the private one, so only the config reference is set from
     * outside.
     */
    public UrlConfig(final RecvInfoMessage config, final UrlConfigAccess access) {

        this(config);
    }

    /**
     * A null config argument makes each getter throw NullPointerException.
     */
    public static String getIntroUrl(UrlConfig config) {
        return config.introUrl;
    }

    public static String getZeroCmplUrl(UrlConfig config) {
        return config.zeroCmplUrl;
    }

    public static String getSiteUrl(UrlConfig config) {
        return config.siteUrl;
    }

    public static String getPhoneCertUrl(UrlConfig config) {
        return config.phoneCertUrl;
    }

    public static String getZeroApproveUrl(UrlConfig config) {
        return config.zeroApproveUrl;
    }

    public static String getZeroGiftAuthUrl(UrlConfig config) {
        return config.zeroGiftAuthUrl;
    }

    public static String getZeroGiftBuyUrl(UrlConfig config) {
        return config.zeroGiftBuyUrl;
    }

    public static String getCsUrl(UrlConfig config) {
        return config.csUrl;
    }

    public static String getNotiUrl(UrlConfig config) {
        return config.notiUrl;
    }
}
