package unnamed;

public class PushSettingKeys {
    public final CfgSendMessage4 sendMessage;
    private String pushRegYnKey = "PUSH_REG_YN";
    private String blankValue = "";
    private String pushAprNotiYnKey = "PUSH_APR_NOTI_YN";
    private String blankValueAlt = "";

    private PushSettingKeys(CfgSendMessage4 message) {
        this.sendMessage = message;
    }

    public PushSettingKeys(CfgSendMessage4 message, PushSettingKeysAccess access) {
        this(message);
    }

    public static String getPushRegYnKey(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.pushRegYnKey;
    }

    public static String getBlankValue(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.blankValue;
    }

    public static String getBlankValueAlt(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.blankValueAlt;
    }

    public static String getPushAprNotiYnKey(PushSettingKeys pushSettingKeys) {
        return pushSettingKeys.pushAprNotiYnKey;
    }
}
