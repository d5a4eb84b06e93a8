package unnamed;

public class RequestCodes {
	public final static int CODE_FIRST  = 4096; // 0x1000
	public final static int CODE_SECOND = 4097; // 0x1001
	public final static int CODE_THIRD  = 4098; // 0x1002
	public final static int CODE_FOURTH = 4099; // 0x1003

	/* Define a request code to return to Activity */
	public static final int REQUEST_BASE = 0x1000;    //4096
	public static final int REQUEST_CAMERA = REQUEST_BASE + 1;
	public static final int REQUEST_PICK = REQUEST_BASE + 2;
	public static final int REQUEST_PICK_ALT = REQUEST_BASE + 2;
}
