package unnamed;

/**
 * 보안 키패드 설정: TransKeyLauncher 가 키패드 Intent 에 싣는 암호 알고리즘 이름.
 * 키패드 자신이 값이 없을 때 쓰는 기본값과 같다.
 */
public class KeypadConfig {
    public static String getConfigValue() {
        // A fixed name; changing it changes the algorithm the keypad is told to use.
        return "SEED";
    }
}
