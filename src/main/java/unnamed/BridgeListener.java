package unnamed;

import org.json.JSONException;

/** Receives what the web bridge hands to the screen: a callback's result, a page's message, and error replies. */
public interface BridgeListener {

	void onBridgeCallback(String response, boolean isSuccess);

	/**
	 * May throw when the message lacks a field the listener reads.
	 */
	void onBridgeMessage(BridgeMessage message) throws JSONException;

	void onBridgeRequest(String name, String response, String subType);
}
