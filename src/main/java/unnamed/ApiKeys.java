/*
 * Holds string constants used as field and section names (error, response data, common header,
 * code, message, JSON root, UUID, transaction result data) and keeps a reference to the
 * NetworkRequester that created it.
 */
package unnamed;

public class ApiKeys {

    public static final String ERROR = "ERROR";
    public static final String RESP_DATA = "RESP_DATA";
    public static final String COMMON_HEAD = "COMMON_HEAD";
    public static final String CODE = "CODE";
    public static final String MESSAGE = "MESSAGE";

    public static final String JSON_ROOT = "_JSON_";
    public static final String UUID = "UUID";
    public static final String TRAN_RES_DATA = "_tran_res_data";

    public static final String EMPTY_A = "";
    public static final String EMPTY_B = "";

    /**
     * Set once by the constructor and never read inside this class.
     */
    public final NetworkRequester owner;

    public ApiKeys(NetworkRequester owner) {
        this.owner = owner;
    }
}
