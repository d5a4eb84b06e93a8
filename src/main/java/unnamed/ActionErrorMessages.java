/*
 * Holds shared action constants: Korean user-facing texts for a malformed or undefined action
 * method, an undefined action code, a code registered twice during initialization and a temporary
 * service connection failure, plus five action code strings.
 */
package unnamed;

public class ActionErrorMessages {
    public static String MSG_INVALID_FORMAT = "Action Method 형식이 잘못되었습니다.";

    public static String MSG_UNDEFINED_ACTION = "정의되지 않은 Action Method 입니다.";

    public static String MSG_UNDEFINED_CODE = "정의되지 않은 Action Code 입니다.";

    public static String MSG_ALREADY_DEFINED_CODE = "Action 초기화 중 오류가 발생하였습니다. "
            + "이미 정의되어 있는 Action Code 입니다.";

    public static String MSG_SERVICE_CONNECT_FAIL = "일시적인 오류로 서비스 연결이 되지 않습니다.";

    public static String ACT_JEXM0000001 = "JEXM0000001";

    public static String ACT_JEXM1000001 = "JEXM1000001";

    public static String ACT_JEXM1000002 = "JEXM1000002";

    public static String ACT_JEXM1000003 = "JEXM1000003";

    public static String ACT_JEXM2000001 = "JEXM2000001";
}
