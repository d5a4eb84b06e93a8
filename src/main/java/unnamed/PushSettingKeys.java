/*
 * Supplies the JSON keys that CfgSendMessage4 uses for the push registration, approval
 * notification, marketing and biometric flags, through static getters. As written, the marketing
 * and biometric keys are empty strings.
 */
package unnamed;

public class PushSettingKeys {
    public final CfgSendMessage4 sendMessage;
    private String pushRegYnKey = "PUSH_REG_YN";
    private String marketingYnKey = "";
    private String pushAprNotiYnKey = "PUSH_APR_NOTI_YN";
    private String bioAuthYnKey = "";

    private PushSettingKeys(CfgSendMessage4 message) {
        this.sendMessage = message;
    }

    /**
     * The access argument is unused, and the keys keep their field initializer values.
     */
    public PushSettingKeys(CfgSendMessage4 message, PushSettingKeysAccess access) {
        this(message);
    }

    public static String getPushRegYnKey(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.pushRegYnKey;
    }

    public static String getMarketingYnKey(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.marketingYnKey;
    }

    public static String getBioAuthYnKey(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.bioAuthYnKey;
    }

    public static String getPushAprNotiYnKey(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.pushAprNotiYnKey;
    }
}
