/*
 * Checked exception that carries an application error code beside its message, plus two static
 * string helpers: one hands back its argument as a String, the other XOR-transforms characters.
 */
package unnamed;

public class AppException extends Exception {
    private String errorCode = null;

    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Creates the exception with no cause.
     */
    public AppException(String errorCode, String message) {
        this(null, errorCode, message);
    }

    public AppException(Throwable cause, String errorCode, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Returns its argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    // XORs characters from the end with two alternating keys
    public static String decode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        // Walks from the end in pairs, so the key depends on the distance from the last character:
        // for length 4, indices 3 and 1 use 0x6c and indices 2 and 0 use 0x5a. An empty input
        // gives an empty result, and null throws NullPointerException.
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (charAt ^ 0x6c);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x5a);
        }
        return new String(chars);
    }
}
