/*
 * Holds fixed upper-case name strings and three empty strings for the TransactionRecordMessage
 * that created it. The fields are private and no code in this class writes them after their
 * initializers, so every instance returns the same constants. The getters are static and take the
 * instance as an argument instead of being called on it.
 */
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

    /**
     * Public constructor; it runs the private one, so the only state set from outside is the
     * owning message reference.
     */
    public AffiliateInfo(final TransactionRecordMessage message, final AffiliateInfoAccess access) {

        this(message);
    }

    /**
     * A null argument makes this and the other static getters throw NullPointerException on the
     * field read.
     */
    public static String getReprName(AffiliateInfo affiliateInfo) {
        return affiliateInfo.reprName;
    }

    public static String getAfltName(AffiliateInfo affiliateInfo) {
        return affiliateInfo.afltName;
    }

    public static String getExtraField(AffiliateInfo affiliateInfo) {
        return affiliateInfo.extraField;
    }

    public static String getCodeField(AffiliateInfo affiliateInfo) {
        return affiliateInfo.codeField;
    }

    public static String getQrCode(AffiliateInfo affiliateInfo) {
        return affiliateInfo.qrCode;
    }

    public static String getAfltId(AffiliateInfo affiliateInfo) {
        return affiliateInfo.afltId;
    }

    public static String getTypeField(AffiliateInfo affiliateInfo) {
        return affiliateInfo.typeField;
    }
}
