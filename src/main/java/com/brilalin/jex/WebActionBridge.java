/*
 * Lets JavaScript hand JSON action requests to Java handler objects, and reports failures back
 * through a listener. registerActions scans a handler object's declared methods and fills two
 * tables keyed by the same action name: one holds the Method and the other holds the object that
 * owns it. handleRequest, reached through dispatchRequest, parses a request and looks its action
 * up in both tables. It checks that the method takes a single BridgeMessage and then invokes it by
 * reflection; every failure ends in sendResponse with an error code and message. The remaining
 * methods build script strings and pass them to the web view's loadUrl.
 */
package com.brilalin.jex;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.brilalin.jex.action.JexBaseWebAction;
import com.brilalin.jex.ui.JexWebView;
import com.brilalin.sws.log.DevLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionErrorMessages;
import unnamed.ActionRunnable;
import unnamed.AppException2;
import unnamed.BridgeListener;
import unnamed.BridgeMessage;
import unnamed.Config;
import unnamed.Defaults;
import unnamed.XorSecureStore;

public class WebActionBridge {
	private final String TAG = getClass().getSimpleName();

	/**
	 * Maps an action name to its handler method. Only registerActions fills it, together with
	 * mActionClassTable, so a name stored in one table is stored in the other.
	 */
	private Hashtable<String, Method> mActionMethodTable = null;
	private Hashtable<String, Object> mActionClassTable = null;

	private String mBridgeName = null;
	/**
	 * Created in the constructor, so work posted here runs on the Looper thread that built the
	 * bridge.
	 */
	private Handler mWebHandler = null;
	private JexWebView mWebView = null;
	private BridgeListener mListener = null;

	/**
	 * An action must exist in both tables and take exactly one BridgeMessage, or an error response
	 * is sent and nothing is invoked. If the JSON cannot be parsed, req stays null and the error
	 * goes out with a null request.
	 */
	private void handleRequest(String jsonRequest) {
	  BridgeMessage req = null;

	  try {
	    JSONObject json = new JSONObject(jsonRequest);

	    req = new BridgeMessage(json);

	    // This loop only logs every registered action name before the lookup.
	    Enumeration<String> allKeys = mActionClassTable.keys();
	    DevLog.eLog(TAG, AppException2.decodeXor("") + mActionClassTable.size());
	    while (allKeys.hasMoreElements()) {
	      DevLog.eLog(TAG, XorSecureStore.xorText((Object) "") + allKeys.nextElement());
	    }

	    Object actionObject = mActionClassTable.get(req.getAction());
	    DevLog.eLog(TAG, AppException2.decodeXor("") + (actionObject == null));

	    // An unknown action name is answered with ACT_JEXM1000001.
	    if (actionObject == null) {
	      sendResponse(req, ActionErrorMessages.ACT_JEXM1000001, ActionErrorMessages.MSG_UNDEFINED_CODE);
	    } else {
	      DevLog.eLog(TAG, XorSecureStore.xorText((Object) "") + mActionMethodTable.containsKey(req.getAction()));
	      if (!mActionMethodTable.containsKey(req.getAction())) {
	        sendResponse(req, ActionErrorMessages.ACT_JEXM1000001, ActionErrorMessages.MSG_UNDEFINED_CODE);

	      } else {
	        Method method = mActionMethodTable.get(req.getAction());
	        DevLog.devLog(TAG, AppException2.decodeXor("") + (method == null));

	        // A null method is answered with ACT_JEXM1000002 rather than with the undefined-code
	        // error.
	        if (method != null) {
	          Class<?> paramTypes[] = method.getParameterTypes();

	          DevLog.devLog(TAG, XorSecureStore.xorText((Object) "") + method.getName());

	          // Action 메서드는 BridgeMessage 하나만을 인자로 받아야 한다.
	          if (paramTypes.length != 1 || !paramTypes[0].equals(BridgeMessage.class)) {
	            // For example, a method taking (BridgeMessage, String) or taking a String is
	            // answered with ACT_JEXM1000003.
	            sendResponse(req, ActionErrorMessages.ACT_JEXM1000003, ActionErrorMessages.MSG_INVALID_FORMAT);
	          } else {
	            try {
	              // The return value of the action is discarded.
	              method.invoke(actionObject, req);
	            } catch (InvocationTargetException e) {
	              // the action's own exception, with its error code, goes to the catches below
	              throw e.getCause();
	            }
	          }
	        } else {
	          sendResponse(req, ActionErrorMessages.ACT_JEXM1000002, ActionErrorMessages.MSG_UNDEFINED_ACTION);
	        }
	      }
	    }
	  } catch (JSONException e) {
	    sendResponse(req, e.getClass().getSimpleName(), e.getMessage());
	    DevLog.eLog(TAG, AppException2.decodeXor("") + e.getMessage());

	  } catch (InvocationTargetException e) {
	    sendResponse(req, e.getClass().getSimpleName(), e.getMessage());
	    DevLog.eLog(TAG, XorSecureStore.xorText((Object) "") + e.getMessage());

	  } catch (IllegalAccessException e) {
	    sendResponse(req, e.getClass().getSimpleName(), e.getMessage());
	    DevLog.eLog(TAG, AppException2.decodeXor("") + e.getMessage());

	  } catch (AppException2 e) {
	    // An AppException2 thrown by an action keeps its own error code, while any other Throwable
	    // caught below is sent with an empty code.
	    sendResponse(req, e.getErrorCode(), e.getMessage());
	    DevLog.eLog(TAG, XorSecureStore.xorText((Object) "") + e.getMessage());

	  } catch (Throwable e) {
	    sendResponse(req, "", e.getMessage());
	    DevLog.eLog(TAG, AppException2.decodeXor("") + e.getMessage());
	  }
	}

	/**
	 * Uses Defaults.DEFAULT_BRIDGE_NAME as the bridge name.
	 */
	public WebActionBridge(JexWebView wv) {
		this(Defaults.DEFAULT_BRIDGE_NAME, wv);
	}

	public WebActionBridge(String bridgeName, JexWebView wv) {
		DevLog.iLog(TAG, AppException2.decodeXor(""));

		mWebView = wv;
		mBridgeName = bridgeName;
		// new Handler() with no arguments binds to the current thread's Looper, so the bridge must
		// be built on a Looper thread such as the main thread, or this line throws.
		mWebHandler = new Handler();
		mActionMethodTable = new Hashtable<String, Method>();
		mActionClassTable = new Hashtable<String, Object>();
	}

	/**
	 * Returns the handler object registered for an action name, or null if there is none.
	 */
	public Object getActionClass(String actionName) {
		DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + actionName);

		if (mActionClassTable.containsKey(actionName)) {
			return mActionClassTable.get(actionName);

		} else {
			return null;
		}
	}

	/**
	 * Action 메서드를 Class에서 추출한후 테이블에 저장한다.
	 * 
	 * @param obj
	 *          Action Method를 가진 Class
	 */
	public void registerActions(JexBaseWebAction obj) {
		DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + obj.getClass().getSimpleName());

		// getDeclaredMethods returns the methods declared on the runtime class itself, private
		// ones included, but not inherited ones, so actions defined in a superclass are not
		// registered.
		final Method[] methods = obj.getClass().getDeclaredMethods();

		for (Method method : methods) {
			DevLog.devLog(TAG, AppException2.decodeXor("") + method.getName());

			if (method.getName().startsWith(XorSecureStore.xorText((Object) "")) && method.getName().endsWith(AppException2.decodeXor(""))) {
				// 메서드 이름의 앞뒤 한 글자씩을 떼어 Action 이름으로 사용한다.
				String name = method.getName().substring(1);
				name = name.substring(0, name.length()-1);

				boolean exists = mActionMethodTable.containsKey(name);
				DevLog.devLog(TAG, XorSecureStore.xorText((Object) "") + exists);

				// The first registration of a name wins. A later method with the same action name,
				// from this object or another, is not stored and is reported as ACT_JEXM0000001
				// instead.
				if (!exists) {
					mActionMethodTable.put(name, method);
					mActionClassTable.put(name, obj);

				} else {
					BridgeMessage resp = null;
					try {
						// If building the message throws, resp stays null, and sendResponse
						// accepts a null request.
						resp = new BridgeMessage(name, "");
					} catch (JSONException e) {
						DevLog.eLog(TAG, AppException2.decodeXor("") + e.getMessage());
					}
					DevLog.devLog(TAG, XorSecureStore.xorText((Object) "") + (resp == null));
					sendResponse(resp, ActionErrorMessages.ACT_JEXM0000001, ActionErrorMessages.MSG_ALREADY_DEFINED_CODE);
				}
			}
		}
	}

	public void setListener(BridgeListener listener) {
		this.mListener = listener;
	}

	/**
	 * 외부에서 브리지의 요청 처리를 실행하기 위한 진입점
	 */
	public static void dispatchRequest(WebActionBridge bridge, String jsonRequest) {
		// Runs the private handleRequest on whatever thread calls this method.
		bridge.handleRequest(jsonRequest);
	}

	/**
	 * WebView calls JavascriptInterface methods on a background thread of its own, so the request
	 * is posted to mWebHandler to run on that handler's thread.
	 */
	@JavascriptInterface
	public void iWebAction(String actionMsg) {
		DevLog.iLog(TAG, AppException2.decodeXor("") + actionMsg);

		mWebHandler.post(new ActionRunnable(this, actionMsg));
	}

	/**
	 * 요청에 대한 오류 응답을 WebView 브리지의 리스너를 통해 전달한다.
	 */
	public void sendResponse(BridgeMessage req, String errCode, String errMsg) {
	  // Each field is read behind its own null check, so a null req still yields a response with
	  // an empty action and an empty callback id.
	  DevLog.iLog(TAG, AppException2.decodeXor("") + (req == null));
	  DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + errCode);
	  DevLog.iLog(TAG, AppException2.decodeXor("") + errMsg);

	  JSONObject params = null, data = null;
	  String action = "";
	  String callbackId = "";
	  try {
	    params = req == null ? null : req.getParams();
	    action = req == null ? "" : req.getAction();
	    callbackId = req == null ? "" : req.getCallbackId();
	    data = req == null ? null : req.getData();

	  } catch (JSONException e1) {
	    DevLog.e(e1);
	  }

	  // In debug builds the message also carries the request's action, callback id, data and
	  // params.
	  if (Config.DEBUG) {
	    //# 디버깅용
	    errMsg += XorSecureStore.xorText((Object) "") + action + AppException2.decodeXor("") + callbackId
	        + XorSecureStore.xorText((Object) "") + data
	        + AppException2.decodeXor("") + params;
	  }

	  // The listener is read through mWebView.getBridge() rather than from mListener directly, and
	  // nothing is sent if it is null.
	  mWebView.prepareResponse();
	  BridgeListener listener = mWebView.getBridge().getListener();
	  if (listener != null) {
	    listener.onBridgeRequest("", errCode, errMsg);
	  }
	}

	public JexWebView getWebView() {
		return mWebView;
	}

	/**
	 * The success flag is always set, but status and message are added only when success is false.
	 */
	private JSONObject buildResultJson(boolean success, String status, String message) throws JSONException {
		DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + success);
		DevLog.iLog(TAG, AppException2.decodeXor("") + status);
		DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + message);

		JSONObject result = new JSONObject();
		result.put(AppException2.decodeXor(""), success);

		if (!success) {
			result.put(XorSecureStore.xorText((Object) ""), status);
			result.put(AppException2.decodeXor(""), message);
		}

		DevLog.devLog(TAG, XorSecureStore.xorText((Object) "") + result);

		return result;
	}

	public String getBridgeName() {
		return mBridgeName;
	}

	public BridgeListener getListener() {
		return mListener;
	}

	/**
	 * call web function
	 * 
	 * @param script
	 * @param extendedData
	 */
	public void callScript(String script, Object extendedData) {
		DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + script);
		DevLog.iLog(TAG, AppException2.decodeXor("") + extendedData);

		// The script sits between fixed pieces. String data is escaped and wrapped in its own
		// pieces, other objects are inserted through string concatenation, and null adds nothing.
		// Any Throwable is only logged, so callers are not told of failures.
		try {
			String jsMsg = "";
			jsMsg = XorSecureStore.xorText((Object) "") + script;

			jsMsg = jsMsg + AppException2.decodeXor("");

			if (extendedData != null) {
				if (extendedData instanceof String) {
					jsMsg += XorSecureStore.xorText((Object) "") + escapeScriptString((String) extendedData) + AppException2.decodeXor("");

				} else {
					// Objects such as a JSONObject or a number are appended by concatenation
					// without escaping.
					jsMsg += extendedData;
				}
			}

			jsMsg = jsMsg + XorSecureStore.xorText((Object) "");

			mWebView.loadUrl(jsMsg);

			DevLog.devLog(TAG, AppException2.decodeXor("") + jsMsg);

		} catch (Throwable t) {
			DevLog.eLog(TAG, t.getMessage());
		}
	}

	private static String escapeScriptString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '%' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Serializes a root object built from the event arguments and the buildResultJson result, then
	 * passes it to loadUrl between fixed pieces. A JSONException is only logged.
	 */
	public void sendJsonMessage(String eventId, String eventType, JSONObject data, boolean isSuccess, String status, String msg) {
		try {
			DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + eventId);
			DevLog.iLog(TAG, AppException2.decodeXor("") + eventType);
			DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + data);
			DevLog.iLog(TAG, AppException2.decodeXor("") + isSuccess);
			DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + status);
			DevLog.iLog(TAG, AppException2.decodeXor("") + msg);

			JSONObject root = new JSONObject();
			root.put("", eventId);
			root.put("", eventType);
			root.put("", data);
			root.put("", buildResultJson(isSuccess, status, msg));

			String resultStr = root.toString();

			DevLog.eLog(TAG, XorSecureStore.xorText((Object) "") + resultStr);

			mWebView.loadUrl(AppException2.decodeXor("") + resultStr + XorSecureStore.xorText((Object) ""));

			DevLog.devLog(TAG, AppException2.decodeXor("") + resultStr + XorSecureStore.xorText((Object) ""));

		} catch (JSONException e) {
			DevLog.e(e);
		}
	}

	/**
	 * web function을 호출시 script 모양에 맞게 포맷
	 * 
	 * @param function
	 * @return
	 */
	public String wrapScript(String function) {
		// Appends a fixed suffix to the function text without any escaping.
		DevLog.iLog(TAG, XorSecureStore.xorText((Object) "") + function);

		String jsFunction = function + AppException2.decodeXor("");
		DevLog.devLog(TAG, XorSecureStore.xorText((Object) "") + jsFunction);

		return jsFunction;
	}

	/**
	 * call web function
	 * 
	 * @param functionName
	 */
	public void callFunction(String functionName) {
		// Same as callScript with no extra data.
		callScript(functionName, null);
	}

	public static String decodeText(Object encodeData) {
		// The argument is cast to String, so a non-String throws ClassCastException, and null
		// fails at length().
		String encryptedData = (String) encodeData;

		int size = encryptedData.length();
		char data[] = new char[size];

		// 뒤에서부터 두 글자씩 서로 다른 값으로 XOR 한다.
		int i = size - 1;
		// Walking back from the last index, characters alternate between XOR 0x62 and XOR 0x3f, so
		// the key used for index 0 depends on the length. A length of 3 gives 0x62, 0x3f, 0x62,
		// and a length of 4 gives 0x3f, 0x62, 0x3f, 0x62. For example, 'A' (0x41) at the last
		// index becomes 0x23, which is '#'.
		while (i >= 0) {
			data[i] = (char) (encryptedData.charAt(i) ^ 0x62);
			int prev = i - 1;
			if (prev < 0) {
				break;
			}
			i = prev - 1;
			data[prev] = (char) (encryptedData.charAt(prev) ^ 0x3f);
		}

		return new String(data);
	}	

	public static String decode(Object encodeData) {
		// Returns the argument cast to String, unchanged, as decodeString also does.
		return (String) encodeData;
	}

	public static String decodeString(Object encodeData) {
		return (String) encodeData;
	}
}
