/*
 * Holds the key names used to read sixteen service URLs from an AccountResponse. They cover start
 * and notice pages, payment and gift pages, and the market, franchise, customer-center and
 * account-management pages. The private constructor sets every field once and nothing reassigns
 * them. Each field has one static getter that takes the holder, so reads always return the
 * constructor's string.
 */
package unnamed;

public class UrlHolder {

    /**
     * The response that created this holder; it is only stored here.
     */
    public final AccountResponse owner;

    private String startUrl;
    private String notiUrl;
    private String zeroCmplUrl;
    private String phoneCertUrl;
    private String zeroApproveUrl;
    private String zeroGiftAuthUrl;
    private String zeroGiftBuyUrl;
    private String zeroCGiftAuthUrl;
    private String zeroCGiftBuyUrl;
    private String zeroGiftMultiUrl;
    private String zeroCardGiftUrl;
    private String zeroPrvtUrl;
    private String martUrl;
    private String franUrl;
    private String custCenterUrl;

    /**
     * Set and read the same way as the fields above.
     */
    private String acctMngUrl;

    private UrlHolder(AccountResponse owner) {
        this.owner = owner;

        // Each key is the field name in upper snake case, so zeroCGiftBuyUrl becomes
        // ZERO_C_GIFT_BUY_URL. Adding a URL needs a field, a line here and a getter.
        this.startUrl = "START_URL";
        this.notiUrl = "NOTI_URL";
        this.zeroCmplUrl = "ZERO_CMPL_URL";
        this.phoneCertUrl = "PHONE_CERT_URL";
        this.zeroApproveUrl = "ZERO_APPROVE_URL";
        this.zeroGiftAuthUrl = "ZERO_GIFT_AUTH_URL";
        this.zeroGiftBuyUrl = "ZERO_GIFT_BUY_URL";
        this.zeroCGiftAuthUrl = "ZERO_C_GIFT_AUTH_URL";
        this.zeroCGiftBuyUrl = "ZERO_C_GIFT_BUY_URL";
        this.zeroGiftMultiUrl = "ZERO_GIFT_MULTI_URL";
        this.zeroCardGiftUrl = "ZERO_CARD_GIFT_URL";
        this.zeroPrvtUrl = "ZERO_PRVT_URL";
        this.martUrl = "MART_URL";
        this.franUrl = "FRAN_URL";
        this.custCenterUrl = "CUST_CENTER_URL";
        this.acctMngUrl = "ACCT_MNG_URL";
    }

    /**
     * Adds nothing beyond the private constructor, so every holder has the same key values.
     */
    public UrlHolder(AccountResponse owner, UrlHolderAccess access) {
        this(owner);
    }

    /**
     * The getters are static and take the holder as an argument, so passing null throws
     * NullPointerException instead of returning a key.
     */
    public static String getZeroCGiftBuyUrl(UrlHolder holder) {
        return holder.zeroCGiftBuyUrl;
    }

    public static String getZeroGiftMultiUrl(UrlHolder holder) {
        return holder.zeroGiftMultiUrl;
    }

    public static String getPhoneCertUrl(UrlHolder holder) {
        return holder.phoneCertUrl;
    }

    public static String getAcctMngUrl(UrlHolder holder) {
        return holder.acctMngUrl;
    }

    public static String getStartUrl(UrlHolder holder) {
        return holder.startUrl;
    }

    public static String getMartUrl(UrlHolder holder) {
        return holder.martUrl;
    }

    public static String getNotiUrl(UrlHolder holder) {
        return holder.notiUrl;
    }

    public static String getZeroCGiftAuthUrl(UrlHolder holder) {
        return holder.zeroCGiftAuthUrl;
    }

    public static String getZeroApproveUrl(UrlHolder holder) {
        return holder.zeroApproveUrl;
    }

    public static String getZeroCmplUrl(UrlHolder holder) {
        return holder.zeroCmplUrl;
    }

    public static String getZeroGiftBuyUrl(UrlHolder holder) {
        return holder.zeroGiftBuyUrl;
    }

    public static String getZeroCardGiftUrl(UrlHolder holder) {
        return holder.zeroCardGiftUrl;
    }

    public static String getFranUrl(UrlHolder holder) {
        return holder.franUrl;
    }

    public static String getZeroPrvtUrl(UrlHolder holder) {
        return holder.zeroPrvtUrl;
    }

    public static String getZeroGiftAuthUrl(UrlHolder holder) {
        return holder.zeroGiftAuthUrl;
    }

    public static String getCustCenterUrl(UrlHolder holder) {
        return holder.custCenterUrl;
    }
}
