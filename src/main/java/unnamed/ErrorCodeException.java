/*
 * Unchecked exception that carries a string error code next to its message and optional cause,
 * plus a static helper that XOR-transforms a string character by character.
 */
package unnamed;

public class ErrorCodeException extends RuntimeException {

    private String errorCode = null;

    public ErrorCodeException(Throwable cause, String errorCode, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Chains to the three-argument constructor with a null cause, so getCause returns null for
     * exceptions built this way.
     */
    public ErrorCodeException(String errorCode, String message) {
        this(null, errorCode, message);
    }

    /**
     * Casts its argument to String, so a non-String throws ClassCastException and null fails on
     * length(); the result has the input's length.
     */
    public static String decodeXor(Object obj) {
        String s = (String)obj;
        int len = s.length();
        char[] arr = new char[len];
        // 마지막 글자부터 두 값을 번갈아 XOR
        for (int i=len-1; i >= 0; i--) {
            // The position counted from the end picks the key: the last character uses 0x1A, the
            // one before 0x7A, alternating; running the method twice restores the input.
            arr[i] = (char)(s.charAt(i) ^ ((len - 1 - i) % 2 == 0 ? 0x1A : 0x7A));
        }
        return new String(arr);
    }

    public String getErrorCode() {
        return this.errorCode;
    }
}
