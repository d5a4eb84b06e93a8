package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's request to the bridge, as iWebAction receives it:
 * {"_common_head": {"_action_code": action, "_action_uuid": callback id}, "_action_data": {...}}.
 * The action code names the registered action and is the code the screen's listener switches on.
 */
public class BridgeMessage {

	private final JSONObject mRequest;
	private final JSONObject mHead;

	public BridgeMessage(JSONObject request) throws JSONException {
		mRequest = request;
		mHead = request.getJSONObject(AppCallKeys.COMMON_HEAD);
		// Read only as a check: a request without an action code fails here, not later in
		// getAction.
		mHead.getString(AppCallKeys.ACTION_CODE);
	}

	/**
	 * Builds a head without data, so getData gives null for such a message.
	 */
	public BridgeMessage(String action, String callbackId) throws JSONException {
		this(new JSONObject().put(AppCallKeys.COMMON_HEAD,
				new JSONObject().put(AppCallKeys.ACTION_CODE, action).put(AppCallKeys.ACTION_UUID, callbackId)));
	}

	public String getAction() throws JSONException {
		return mHead.getString(AppCallKeys.ACTION_CODE);
	}

	public String getCode() throws JSONException {
		return getAction();
	}

	public String getCallbackId() {
		// A missing callback id is "", never null.
		return mHead.optString(AppCallKeys.ACTION_UUID, "");
	}

	/** The request as the page sent it. */
	public JSONObject getParams() {
		return mRequest;
	}

	/** The action's data, null when the page sent none. */
	public JSONObject getData() {
		return mRequest.optJSONObject(AppCallKeys.ACTION_DATA);
	}

	/**
	 * Cast only; a non-String argument throws ClassCastException, and null is returned as null.
	 */
	public static String decode(Object encoded) {
		return (String) encoded;
	}
}
