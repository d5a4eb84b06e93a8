package unnamed;

public class ResponseKeys {

    public final ResponseMessage4 owner;

    private String pushRegKey = "PUSH_REG_YN";

    private String emptyKeyA = "";

    private String pushAprNotiKey = "PUSH_APR_NOTI_YN";

    private String keyG = "";

    private String keyB = "";

    private String keyA = "";

    private String lockKey = "LOCK_YN";

    private String keyH = "";

    private String keyI = "";

    public ResponseKeys(ResponseMessage4 owner) {
        this.owner = owner;
    }

    public static String getPushRegKey(ResponseKeys keys) {
        return keys.pushRegKey;
    }

    public static String getEmptyKeyA(ResponseKeys keys) {
        return keys.emptyKeyA;
    }

    public static String getPushAprNotiKey(ResponseKeys keys) {
        return keys.pushAprNotiKey;
    }

    public static String getKeyG(ResponseKeys keys) {
        return keys.keyG;
    }

    public static String getKeyB(ResponseKeys keys) {
        return keys.keyB;
    }

    public static String getKeyA(ResponseKeys keys) {
        return keys.keyA;
    }

    public static String getLockKey(ResponseKeys keys) {
        return keys.lockKey;
    }

    public static String getKeyH(ResponseKeys keys) {
        return keys.keyH;
    }

    public static String getKeyI(ResponseKeys keys) {
        return keys.keyI;
    }
}
