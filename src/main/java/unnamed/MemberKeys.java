/*
 * Holds a fixed set of string keys for one MemberReply, covering member name and code, corporate
 * and registration flags, lock and push flags, badge count, user type, organisation name, menu
 * lists and gift data. The private constructor assigns every value once, and nothing changes them
 * afterwards. Reads go through static getters that take the instance as an argument, so callers
 * need a constructed MemberKeys.
 */
package unnamed;

public class MemberKeys {
    private String prvtNoticeKey;
    private String giftCardNoticeKey;
    private String blankValueH;
    private String blankValueL;
    private String corpKey;
    private String corpRegYnKey;
    /**
     * The MemberReply this key set was built for; no code in this class reads it.
     */
    public final MemberReply host;
    private String lockYnKey;
    private String memberCodeKey;
    private String memberNameKey;
    private String orgNameKey;
    private String pushRegYnKey;
    private String badgeCountKey;
    private String userTypeKey;
    private String mainTabMenuListKey;
    private String payMenuListKey;
    private String settingMenuListKey;
    private String zeroPayGiftJoinYnKey;
    private String giftInfoKey;

    /**
     * Some fields are set to literals and others to blank values; each getter returns its field
     * exactly as assigned here.
     */
    private MemberKeys(MemberReply memberReply) {
        this.host = memberReply;
        this.memberNameKey = "MEMB_NM";
        this.memberCodeKey = "MEMB_CD";
        this.blankValueH = "";
        this.corpRegYnKey = "CORP_REG_YN";
        this.lockYnKey = "LOCK_YN";
        this.pushRegYnKey = "PUSH_REG_YN";
        this.blankValueL ="";
        this.badgeCountKey= "BADGE_CNT";
        this.userTypeKey = "USER_TP";
        this.orgNameKey= "ORG_NM";
        this.corpKey = "CORP";
        this.giftCardNoticeKey = "";
        this.prvtNoticeKey = "";
        this.mainTabMenuListKey = "MAIN_TAB_MNU_LIST";
        this.settingMenuListKey = "SET_MNU_LIST";
        this.payMenuListKey = "PAY_MNU_LIST";
        this.zeroPayGiftJoinYnKey = "ZEROPAY_GIFT_JOIN_YN";
        this.giftInfoKey ="GIFT_INFO";
    }

    /**
     * The access argument is ignored. It only gives this public constructor a signature different
     * from the private one, which does all the assignment.
     */
    public MemberKeys(MemberReply memberReply, MemberKeysAccess access) {
        this(memberReply);
    }

    /**
     * Each static getter dereferences its argument, so passing null throws NullPointerException.
     */
    public static String getCorpKey(MemberKeys keys) {
        return keys.corpKey;
    }

    public static String getCorpRegYnKey(MemberKeys keys) {
        return keys.corpRegYnKey;
    }

    public static String getMemberCodeKey(MemberKeys keys) {
        return keys.memberCodeKey;
    }

    public static String getPushRegYnKey(MemberKeys keys) {
        return keys.pushRegYnKey;
    }

    public static String getGiftCardNoticeKey(MemberKeys keys) {
        return keys.giftCardNoticeKey;
    }

    public static String getBlankValueL(MemberKeys keys) {
        return keys.blankValueL;
    }

    public static String getGiftInfoKey(MemberKeys keys) {
        return keys.giftInfoKey;
    }

    public static String getLockYnKey(MemberKeys keys) {
        return keys.lockYnKey;
    }

    public static String getSettingMenuListKey(MemberKeys keys) {
        return keys.settingMenuListKey;
    }

    public static String getBadgeCountKey(MemberKeys keys) {
        return keys.badgeCountKey;
    }

    public static String getBlankValueH(MemberKeys keys) {
        return keys.blankValueH;
    }

    public static String getPayMenuListKey(MemberKeys keys) {
        return keys.payMenuListKey;
    }

    public static String getMainTabMenuListKey(MemberKeys keys) {
        return keys.mainTabMenuListKey;
    }

    public static String getUserTypeKey(MemberKeys keys) {
        return keys.userTypeKey;
    }

    public static String getZeroPayGiftJoinYnKey(MemberKeys keys) {
        return keys.zeroPayGiftJoinYnKey;
    }

    public static String getPrvtNoticeKey(MemberKeys keys) {
        return keys.prvtNoticeKey;
    }

    public static String getMemberNameKey(MemberKeys keys) {
        return keys.memberNameKey;
    }

    public static String getOrgNameKey(MemberKeys keys) {
        return keys.orgNameKey;
    }
}
