/*
 * Holds the field names SettingsReply uses to read settings. They cover push registration,
 * marketing, push approval notification, the limit time flag and its start and end, lock,
 * biometric auth and one further flag. Each is returned by a static getter that takes the holder.
 */
package unnamed;

public class ResponseKeys {

    public final SettingsReply owner;

    /**
     * Backs SettingsReply.getPushRegYn and, through it, isPushRegOn.
     */
    private String pushRegKey = "PUSH_REG_YN";

    private String marketingYnKey = "";

    /**
     * Backs getPushAprNotiYn and, through it, isMessageOk.
     */
    private String pushAprNotiKey = "PUSH_APR_NOTI_YN";

    private String limitTimeYnKey = "";

    /**
     * Backs getLimitStartTime; SettingsReply splits that value into an hour (the first two
     * characters) and a minute (the rest).
     */
    private String limitStartTimeKey = "";

    private String limitEndTimeKey = "";

    /**
     * Backs getLockYn and, through it, isAltOk.
     */
    private String lockKey = "LOCK_YN";

    private String bioAuthYnKey = "";

    /**
     * Backs getFlagValue and, through it, isFlagY.
     */
    private String keyI = "";

    /**
     * Only the owner is assigned here; every key field keeps its initializer.
     */
    public ResponseKeys(SettingsReply owner) {
        this.owner = owner;
    }

    public static String getPushRegKey(ResponseKeys keys) {
        return keys.pushRegKey;
    }

    public static String getMarketingYnKey(ResponseKeys keys) {
        return keys.marketingYnKey;
    }

    public static String getPushAprNotiKey(ResponseKeys keys) {
        return keys.pushAprNotiKey;
    }

    public static String getLimitTimeYnKey(ResponseKeys keys) {
        return keys.limitTimeYnKey;
    }

    public static String getLimitStartTimeKey(ResponseKeys keys) {
        return keys.limitStartTimeKey;
    }

    public static String getLimitEndTimeKey(ResponseKeys keys) {
        return keys.limitEndTimeKey;
    }

    public static String getLockKey(ResponseKeys keys) {
        return keys.lockKey;
    }

    public static String getBioAuthYnKey(ResponseKeys keys) {
        return keys.bioAuthYnKey;
    }

    public static String getKeyI(ResponseKeys keys) {
        return keys.keyI;
    }
}
