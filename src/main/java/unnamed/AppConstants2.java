/*
 * Shared static constants: a one-entry string table, a timeout value of 4 and a retry count of 6.
 */
package unnamed;

public class AppConstants2 {

    public static final String[] STRING_TABLE = {DialogUtil.decodeString("")};

    public static final int TIMEOUT_SECONDS = 4;

    public static final int RETRY_COUNT = 6;
}
