package unnamed;

public class RequestCodes2 {

    /* Define a request code to return to Activity */
    public static final int REQUEST_BASE = 0x1000;    //4096
    public static final int REQUEST_CAMERA = REQUEST_BASE + 1;
    public static final int REQUEST_PICK = REQUEST_BASE + 2;
    public static final int REQUEST_PICK_ALT = REQUEST_BASE + 2;
}
