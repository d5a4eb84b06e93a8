package unnamed;

/** The error an action throws with its code: ErrorCodeException under the name the bridge catches. */
public class AppException2 extends ErrorCodeException {

	public AppException2(String errorCode, String message) {
		super(errorCode, message);
	}

	/**
	 * In this form the cause comes first, before the code and the message.
	 */
	public AppException2(Throwable cause, String errorCode, String message) {
		super(cause, errorCode, message);
	}
}
