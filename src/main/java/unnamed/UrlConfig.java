package unnamed;

public class UrlConfig {

    /* 객체 접근자 */
    public final RecvInfoMessage config;

    /* 사이트 URL */
    private String siteUrl = "c_site_url";

    /* 소개 */
    private String introUrl = "INTRO_URL";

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

    public UrlConfig(final RecvInfoMessage config, final UrlConfigAccess access) {

        this(config);
    }

    public static String getIntroUrl(UrlConfig writerUrlConfig) {
        return writerUrlConfig.introUrl;
    }

    public static String getZeroCmplUrl(UrlConfig writerUrlConfig0) {
        return writerUrlConfig0.zeroCmplUrl;
    }

    public static String getSiteUrl(UrlConfig writerUrlConfig1) {
        return writerUrlConfig1.siteUrl;
    }

    public static String getPhoneCertUrl(UrlConfig writerUrlConfig2) {
        return writerUrlConfig2.phoneCertUrl;
    }

    public static String getZeroApproveUrl(UrlConfig writerUrlConfig3) {
        return writerUrlConfig3.zeroApproveUrl;
    }

    public static String getZeroGiftAuthUrl(UrlConfig writerUrlConfig4) {
        return writerUrlConfig4.zeroGiftAuthUrl;
    }

    public static String getZeroGiftBuyUrl(UrlConfig writerUrlConfig5) {
        return writerUrlConfig5.zeroGiftBuyUrl;
    }

    public static String getCsUrl(UrlConfig writerUrlConfig6) {
        return writerUrlConfig6.csUrl;
    }

    public static String getNotiUrl(UrlConfig writerUrlConfig7) {
        return writerUrlConfig7.notiUrl;
    }
}
