/*
 * Sends app requests through a VolleyNetwork and turns each reply into a callback or an error
 * dialog. The send methods build a URL from AppConstants.serverUrl or take one ready-made.
 * sendRequest then refreshes the session, may show a loading dialog, and sends only when the
 * session is active or the id is exempt and the device is online. VolleyNetwork answers through
 * onNetworkResponse or onNetworkError, which end in handleSuccess or handleError; both refresh the
 * session and hide the dialog before notifying the MessageSink or showing DialogUtil messages. The
 * newest requester's network is shared statically for cookie syncing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieSyncManager;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.selrora.bizzeropay.chuncheon.R;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.network.VolleyNetwork;
import com.brilalin.sws.network.internal.OnNetworkListener;
import com.brilalin.sws.network.tx.JSONHelper;
import com.brilalin.sws.network.tx.TxMessage;
import com.brilalin.sws.util.ComUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequester implements OnNetworkListener {
    private Context context;
    private MessageSink callback;
    /**
     * Set from outside through setLoadingDialogFrom and null until then, which hideLoading allows
     * for.
     */
    private LoadingDialog loadingDialog;
    private final String tag = getClass().getSimpleName();
    private VolleyNetwork network;
    /** The newest requester's network, whose session cookies syncSessionCookies hands to the web view. */
    private static VolleyNetwork sessionNetwork;

    /**
     * Each construction replaces the static sessionNetwork, so syncSessionCookies follows the
     * latest requester. The common headers include a user agent made of a system property, a fixed
     * separator and AppConstants.userAgentSuffix.
     */
    public NetworkRequester(Context context, MessageSink callback) {
        this.context = context;
        this.callback = callback;
        network = sessionNetwork = new VolleyNetwork(this.context, this, 180000);
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decodeString(""), ParseErrors.decode(""));
        headers.put(StringDecoder.decodeString(""), ParseErrors.decode(""));
        String appVersion = System.getProperty(StringDecoder.decodeString(""));
        String userAgent = new StringBuilder().insert(0, appVersion).append(ParseErrors.decode("")).append(AppConstants.userAgentSuffix).toString();
        headers.put(StringDecoder.decodeString(""), userAgent);
        DevLog.devLog((String) "", new StringBuilder().insert(0, ParseErrors.decode("")).append(userAgent).toString());
        network.setComHeaders(headers);
        // Below API 21, CookieSyncManager.getInstance throws until createInstance has been called,
        // so the catch creates the instance for this process.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                CookieSyncManager.getInstance();
            } catch (Exception e) {
                DialogUtil.printStackTraceIfDebug(e);
                CookieSyncManager.createInstance(context);
            }
        }
    }

    private void showLoading() {
        showLoadingOnUi(null);
    }

    /**
     * Needs the context to be an Activity; otherwise the cast throws ClassCastException.
     */
    private void refreshSession() {
        SessionManager.getInstance((Activity) this.context).refresh();
    }

    private void hideLoading() {
        if (this.loadingDialog == null) {
            return;
        }
        this.loadingDialog.hideLoading();
    }

    /**
     * Posts the dialog work to the UI thread. A context that is not an Activity is logged, and no
     * dialog appears.
     */
    private void showLoadingOnUi(final String message) {
        try {
            final Activity activity = (Activity) this.context;
            activity.runOnUiThread(new ShowLoadingRunnable(this, activity, message));
        } catch (ClassCastException e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    /**
     * The URL is serverUrl, a fixed path segment, requestId and a fixed suffix; the message
     * travels as the body.
     */
    public void sendMessageRequest(String requestId, TxMessage message, boolean showProgress) {
        sendRequest(requestId, new StringBuilder().insert(0, AppConstants.serverUrl).append(StringDecoder.decodeString("")).append(requestId).append(ParseErrors.decode("")).toString(), message, showProgress);
    }

    /**
     * Uses the given url as is, with no body.
     */
    public void sendRequestWithoutMessage(String requestId, String url, boolean showProgress) {
        sendRequest(requestId, url, null, showProgress);
    }

    /**
     * The session refresh comes first, so the activity check below sees the current state. A
     * request passes the gate when the session is active or requestId is none of four fixed ids.
     * When offline, handleError is called with a connectivity code instead of sending. Any
     * exception is logged and reported through handleError with a generic code.
     */
    public void sendRequest(String requestId, String url, TxMessage message, boolean showProgress) {
        try {
            refreshSession();
            if (showProgress) {
                showLoading();
            }
            if (SessionManager.getInstance((Activity) this.context).isActive() || (!"".equals(requestId) && !"".equals(requestId) && !"".equals(requestId) && !"".equals(requestId))) {
                if (ComUtil.getNetworkStatus((Activity) this.context)) {
                    if (message == null) {
                        network.requestVolleyNetwork(requestId, true, url, false);
                        return;
                    }
                    // The message's send data becomes one JSON string stored under a single fixed
                    // form field.
                    JSONObject jsonObj = (JSONObject) JSONHelper.toJSON(message.getSendMessage());
                    HashMap<String, String> body = new HashMap<>();
                    body.put("", jsonObj.toString());
                    network.requestVolleyNetwork(requestId, true, url, body, false);
                    return;
                }
                handleError(requestId, StringDecoder.decodeString(""), null);
            }
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
            handleError(requestId, ParseErrors.decode(""), null);
        }
    }

    @Override
    public void onNetworkError(String requestId, Object error) {
        String errorField;
        DevLog.eLog(this.tag, new StringBuilder().insert(0, StringDecoder.decodeString("")).append(requestId).toString());
        DevLog.eLog(this.tag, new StringBuilder().insert(0, ParseErrors.decode("")).append(error).toString());
        if (error instanceof VolleyError) {
            if (error instanceof TimeoutError) {
                errorField = StringDecoder.decodeString("");
            } else {
                VolleyError e = (VolleyError) error;
                if (e.networkResponse != null) {
                    DevLog.eLog(this.tag, new StringBuilder().insert(0, ParseErrors.decode("")).append(e.networkResponse.statusCode).toString());
                    DevLog.eLog(this.tag, new StringBuilder().insert(0, StringDecoder.decodeString("")).append(new String(e.networkResponse.data)).toString());
                    errorField = new StringBuilder().insert(0, ParseErrors.decode("")).append(e.networkResponse.statusCode).append(StringDecoder.decodeString("")).toString();
                } else {
                    errorField = ParseErrors.decode("");
                }
            }
        } else {
            DevLog.eLog(this.tag, new StringBuilder().insert(0, StringDecoder.decodeString("")).append(error.toString()).toString());
            errorField = error.toString();
        }
        handleError(requestId, ParseErrors.decode(""), errorField);
    }

    @Override
    public void onNetworkResponse(String requestId, Object response) {
        DevLog.iLog(this.tag, new StringBuilder().insert(0, StringDecoder.decodeString("")).append(requestId).toString());
        DevLog.iLog(this.tag, new StringBuilder().insert(0, ParseErrors.decode("")).append(response).toString());
        try {
            JSONObject json;
            try {
                // Tries the URL-decoded body first. Malformed percent escapes raise
                // IllegalArgumentException and non-JSON text raises JSONException; both fall back
                // to parsing the raw text. An unknown charset name throws
                // UnsupportedEncodingException, which the outer level catches.
                json = new JSONObject(URLDecoder.decode(response.toString(), StringDecoder.decodeString("")));
                DevLog.largeLog(this.tag, new StringBuilder().insert(0, ParseErrors.decode("")).append(json.toString()).toString());
            } catch (JSONException | IllegalArgumentException e) {
                // Fall back to the raw response when it is not URL-encoded JSON
                DialogUtil.printStackTraceIfDebug(e);
                json = new JSONObject(response.toString());
            }
            try {
                // Two fixed ids skip the header check. A null top-level field becomes an error;
                // otherwise, when present, an array inside the nested object goes straight to
                // showMessage.
                if (requestId.equals("") || requestId.equals("")) {
                    if (json.isNull("")) {
                        handleError(requestId, StringDecoder.decodeString(""), json);
                    } else {
                        JSONObject jsonObject = json.getJSONObject("");
                        if (!jsonObject.isNull("")) {
                            this.callback.showMessage(this.context, requestId, jsonObject.getJSONArray(""));
                        }
                    }
                } else if (json.optJSONObject("").getBoolean("")) {
                    handleError(requestId, json.optJSONObject("").optString(""), json.optJSONObject("").optString(""));
                } else {
                    handleSuccess(requestId, json);
                }
            } catch (JSONException e3) {
                DialogUtil.printStackTraceIfDebug(e3);
                handleError(requestId, ParseErrors.decode(""), null);
            }
        } catch (UnsupportedEncodingException e4) {
            DialogUtil.printStackTraceIfDebug(e4);
            handleError(requestId, StringDecoder.decodeString(""), null);
        } catch (Exception e5) {
            DialogUtil.printStackTraceIfDebug(e5);
            handleError(requestId, ParseErrors.decode(""), null);
        }
    }

    public void sendSimpleRequest(String requestId, boolean showProgress) {
        sendRequest(requestId, new StringBuilder().insert(0, AppConstants.serverUrl).append(StringDecoder.decodeString("")).append(requestId).append(ParseErrors.decode("")).toString(), null, showProgress);
    }

    /**
     * Does nothing until at least one requester has been constructed.
     */
    public static void syncSessionCookies() {
        if (sessionNetwork != null) {
            sessionNetwork.syncSessionWithWebView(AppConstants.serverUrl);
        }
    }

    /**
     * Passes the whole parsed reply, not just its body, to the sink.
     */
    private void handleSuccess(String requestId, JSONObject response) {
        refreshSession();
        hideLoading();
        if (this.callback != null) {
            this.callback.showMessage(this.context, requestId, response);
        }
    }

    /**
     * Takes one of three routes. One fixed code shows a dialog with NetworkErrorClickListener. Two
     * fixed ids hand the raw code and error to the sink without a dialog. Anything else shows a
     * dialog whose listener keeps requestId, the code and the error. Dialog titles join requestId
     * and the code with a fixed separator.
     */
    private void handleError(final String requestId, final String errorCode, final Object error) {
        refreshSession();
        hideLoading();
        String errorMessage = buildErrorMessage(this.context, requestId, errorCode, error);
        if ("".equals(errorCode)) {
            DialogUtil.showMessageDialog(this.context, errorMessage, new StringBuilder().insert(0, requestId).append(StringDecoder.decodeString("")).append(errorCode).toString(), new NetworkErrorClickListener(this));
        } else if ("".equals(requestId) || "".equals(requestId)) {
            if (this.callback != null) {
                this.callback.showMessageWithTitle(this.context, requestId, errorCode, error);
            }
        } else {
            DialogUtil.showMessageDialog(this.context, errorMessage, new StringBuilder().insert(0, requestId).append(ParseErrors.decode("")).append(errorCode).toString(), new ConfirmClickListener(this, requestId, errorCode, error));
        }
    }

    /**
     * Maps an error code to user text. A connectivity code gives the unstable-connection string,
     * and a server code gives the server string with any String error appended. Several fixed
     * codes, and codes with a fixed prefix, give the default string. Any other code shows the
     * error itself when it is a String, such as a header message from onNetworkResponse; otherwise
     * it shows the default string.
     */
    public static String buildErrorMessage(Context context, String requestId, String errorCode, Object error) {
        if (errorCode.equals(StringDecoder.decodeString(""))) {
            return context.getString(R.string.err_tran_network_connection_unstable_msg);
        }
        if (errorCode.equals(ParseErrors.decode(""))) {
            String msg = context.getString(R.string.err_tran_network_server_msg);
            if (error instanceof String) {
                return new StringBuilder().insert(0, msg).append(StringDecoder.decodeString("")).append(error).toString();
            }
            return msg;
        } else {
            if (errorCode.equals(ParseErrors.decode("")) || errorCode.equals(StringDecoder.decodeString("")) || errorCode.equals(ParseErrors.decode(""))) {
                return context.getString(R.string.err_tran_network_default_msg);
            }
            if (errorCode.startsWith("")) {
                return context.getString(R.string.err_tran_network_default_msg);
            }
            if (error instanceof String) {
                return error.toString();
            }
            return context.getString(R.string.err_tran_network_default_msg);
        }
    }

    /**
     * These static accessors give other classes in this package access to the private fields;
     * setLoadingDialogFrom returns the dialog it stores.
     */
    public static Context getContextFrom(NetworkRequester networkRequester) {
        return networkRequester.context;
    }

    public static MessageSink getCallbackFrom(NetworkRequester networkRequester) {
        return networkRequester.callback;
    }

    public static LoadingDialog getLoadingDialogFrom(NetworkRequester networkRequester) {
        return networkRequester.loadingDialog;
    }

    public static LoadingDialog setLoadingDialogFrom(NetworkRequester networkRequester, LoadingDialog loadingDialog) {
        networkRequester.loadingDialog = loadingDialog;
        return loadingDialog;
    }
}
