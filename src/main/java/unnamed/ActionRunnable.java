package unnamed;

import com.brilalin.jex.WebActionBridge;

/** Runs a page's request on the bridge's thread (the main thread). */
public class ActionRunnable implements Runnable {

	public final WebActionBridge bridge;
	public final String message;

	public ActionRunnable(WebActionBridge bridge, String message) {
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run() {
		// Bridge and message are handed on exactly as given, null included.
		WebActionBridge.dispatchRequest(bridge, message);
	}
}
