package unnamed;

public class AffiliateInfo {

    /* 객체 접근자 */
    public final TransactionRecordMessage message;

    /* 가맹점명 */
    private String afltName = "AFLT_NM";

    /* QR 코드 */
    private String qrCode = "QR_CODE";

    private String typeField = "";

    /* 대표자명 */
    private String reprName = "REPR_NM";

    private String codeField = "";

    /* 가맹점ID */
    private String afltId = "AFLT_ID";

    private String extraField = "";

    private AffiliateInfo(final TransactionRecordMessage message) {

        this.message = message;
    }

    public AffiliateInfo(final TransactionRecordMessage message, final AffiliateInfoAccess access) {

        this(message);
    }

    public static String getReprName(AffiliateInfo affiliateInfo) {
        return affiliateInfo.reprName;
    }

    public static String getAfltName(AffiliateInfo affiliateInfo0) {
        return affiliateInfo0.afltName;
    }

    public static String getExtraField(AffiliateInfo affiliateInfo1) {
        return affiliateInfo1.extraField;
    }

    public static String getCodeField(AffiliateInfo affiliateInfo2) {
        return affiliateInfo2.codeField;
    }

    public static String getQrCode(AffiliateInfo affiliateInfo3) {
        return affiliateInfo3.qrCode;
    }

    public static String getAfltId(AffiliateInfo affiliateInfo4) {
        return affiliateInfo4.afltId;
    }

    public static String getTypeField(AffiliateInfo affiliateInfo5) {
        return affiliateInfo5.typeField;
    }
}
