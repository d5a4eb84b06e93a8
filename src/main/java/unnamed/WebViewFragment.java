/*
 * Hosts a CommWebView whose bridge reports page messages to this fragment, and turns some of them
 * into native actions: setting the title bar, opening another web screen, saving a base64 image
 * into the public pictures folder, finishing the host activity with a result, or starting PIN
 * verification. Any other message goes back to the web view's own handler. Screens started here
 * return through onActivityResult, where request codes 9216, 8448, 9472 and 9473 decide how the
 * returned callback name and data are passed back to page script. A storage permission request
 * parks the save message in a field and replays it from onRequestPermissionsResult once permission
 * is granted.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.comm.CommTitleBar;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;
import com.selrora.bizzeropay.chuncheon.web.ui.CommWebView;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;
import com.brilalin.sws.log.DevLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BridgeListener so that createWebView can register it on the bridge. No bridge
 * callback arrives before that registration.
 */
public class WebViewFragment extends BaseFragment implements BridgeListener {
    // Message held back until the storage permission request is answered
    private BridgeMessage pendingPermissionRequest;
    /**
     * Set by createWebView and null until onCreateView has inflated the layout, so the bridge
     * handlers rely on the view having been created first.
     */
    public CommWebView webView;
    private final String logTag = getClass().getSimpleName();

    /**
     * Hands the bridge result to the web view first, then hides the LoadingDialog instance if it
     * is showing, so the spinner closes once the page has the answer.
     */
    @Override
    public void onBridgeCallback(String response, boolean isSuccess) {
        getWebView().handleCallback(response, isSuccess);
        LoadingDialog progressDialog = LoadingDialog.getInstance(getActivity());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dispatches on the message code. Every branch returns, so only the first matching code is
     * handled, and codes that match nothing fall through to the web view.
     */
    @Override
    public void onBridgeMessage(BridgeMessage message) throws JSONException {
        // Guards the replay from onRequestPermissionsResult, which passes pendingPermissionRequest
        // even when no message was stored.
        if (message == null) {
            return;
        }
        String typeCode = message.getCode();
        if (BiometricAuthHelper.decode("").equals(typeCode)) {
            CommTitleBar titleBar = getTitleBar();
            // Without a title bar the message is dropped and is not passed on.
            if (titleBar == null) {
                return;
            }
            JSONObject data = message.getData();
            // getString throws JSONException when the type key is absent. The title uses
            // optString, which falls back to an empty string.
            String titleBarType = data.getString(NoticePopupManager.decode(""));
            String titleText = data.optString(BiometricAuthHelper.decode(""));
            titleBar.setTitleBarType(titleBarType);
            titleBar.setTitle(titleText);
            return;
        }
        if (NoticePopupManager.decode("").equals(typeCode)) {
            JSONObject data = message.getData();
            // The URL is required, and a missing key throws JSONException to the caller.
            String url = data.getString(BiometricAuthHelper.decode(""));
            Intent intent = new Intent(getWebView().getContext(), WebActivity.class);
            intent.putExtra("EXTRA_WEB_VIEW_URL", url);
            // Request code 9216 brings the returned callback back through onActivityResult.
            startActivityForResult(intent, 9216);
            return;
        }
        if (NoticePopupManager.decode("").equals(typeCode)) {
            // A true result from the helper parks the message, to be replayed when request 4098 is
            // answered. A false result lets the save continue now.
            if (PermissionHelper.requestFragmentPermissions(this, 4098, BiometricAuthHelper.decode(""))) {
                this.pendingPermissionRequest = message;
                return;
            }
            JSONObject data = message.getData();
            String base64Image = data.getString(NoticePopupManager.decode(""));
            String fileName = data.getString(BiometricAuthHelper.decode(""));
            // Flag 0 is Base64.DEFAULT. Malformed base64 throws IllegalArgumentException, which is
            // not caught in this method.
            byte[] imageBytes = Base64.decode(base64Image, 0);
            // decodeByteArray returns null when the bytes are not an image, and that null is
            // passed to SaveImageTask as it is.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The file name comes from the page, so it must resolve inside the pictures folder. A
            // name such as "../x.png" resolves to the parent folder, fails the check and shows a
            // data error instead of saving.
            if (!isInsideDir(saveDir, fileName)) {
                DialogUtil.showSimpleDialog(getContext(), getString(R.string.err_msg_data), null);
                return;
            }
            // Saves the image as PNG through SaveImageTask. SaveFileCallback receives this
            // fragment, the folder and the name so it can report the outcome.
            new SaveImageTask(getActivity(), saveDir, fileName, bitmap, Bitmap.CompressFormat.PNG, new SaveFileCallback(this, saveDir, fileName)).execute();
            return;
        }
        if (NoticePopupManager.decode("").equals(typeCode)) {
            JSONObject data = message.getData();
            // With no data, the result is 0 (RESULT_CANCELED) and carries no intent.
            if (data == null) {
                getWebView().getActivity().setResult(0);
            } else {
                Intent result = new Intent();
                String type = data.optString(BiometricAuthHelper.decode(""));
                // Only a matching type gives -1 (RESULT_OK). Any other type gives 0, including a
                // missing one, which optString reads as empty.
                if (!NoticePopupManager.decode("").equals(type)) {
                    getWebView().getActivity().setResult(0, result);
                } else {
                    getWebView().getActivity().setResult(-1, result);
                }
                // These extras are the ones onActivityResult reads for request codes 9216, 9472
                // and 9473 in the screen that opened this one.
                if (!TextUtils.isEmpty(data.optString(BiometricAuthHelper.decode("")))) {
                    result.putExtra("EXTRA_WEB_CALLBACK", NoticePopupManager.decode(""));
                }
                if (!TextUtils.isEmpty(data.optString(BiometricAuthHelper.decode("")))) {
                    // The whole data object is sent as JSON text, not just the callback field.
                    result.putExtra("EXTRA_WEB_CALLBACK_DATA", data.toString());
                }
            }
            // The host activity finishes on every path through this branch, with or without data.
            getWebView().getActivity().finish();
            return;
        }
        if (NoticePopupManager.decode("").equals(typeCode)) {
            JSONObject data = message.getData();
            // PIN verification starts only when this field matches. Otherwise the message is used
            // up with no action and does not reach the web view.
            if ("".equals(data.getString(BiometricAuthHelper.decode("")))) {
                Intent launchIntent = new Intent(getWebView().getContext(), PinTranVerifyActivity.class);
                // PinTranVerifyActivity receives the request code as its action string "8448". The
                // data goes along with it, because onActivityResult for 8448 expects the callback
                // JSON back in this same extra.
                launchIntent.setAction(String.valueOf(8448));
                launchIntent.putExtra("EXTRA_WEB_CALLBACK_DATA", data.toString());
                startActivityForResult(launchIntent, 8448);
                return;
            }
            return;
        }
        // Codes not handled natively go to the web view's own bridge handling.
        getWebView().handleBridgeMessage(message);
    }

    /**
     * Creates the web view only on the first call and reuses rootView after that, then loads
     * content from the saved arguments. Creation errors and load errors are caught separately,
     * each with its own dialog. rootView is returned either way and is still null if inflation
     * failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DevLog.iLog("PAYAPP", BiometricAuthHelper.decode(""));
        try {
            DevLog.devLog("PAYAPP", NoticePopupManager.decode("") + (this.rootView == null));
            // A kept rootView is reused so the view is not rebuilt, but the loading code below
            // still runs on every call.
            if (this.rootView == null) {
                createWebView(inflater);
            }
        } catch (Exception e) {
            DialogUtil.showSimpleDialog(getContext(), getContext().getString(R.string.err_msg_init_view), null);
        }
        try {
            DevLog.devLog(this.logTag, BiometricAuthHelper.decode(""));
            Bundle bundle = getSavedArgs();
            // Without saved arguments nothing is loaded and no error is shown.
            if (bundle != null) {
                String data = "";
                String url = bundle.containsKey("EXTRA_WEB_VIEW_URL") ? bundle.getString("EXTRA_WEB_VIEW_URL") : "";
                DevLog.devLog(this.logTag, NoticePopupManager.decode("") + url);
                String viewData = bundle.containsKey("EXTRA_WEB_VIEW_DATA") ? bundle.getString("EXTRA_WEB_VIEW_DATA") : "";
                // With a URL, inline view data wins over POST parameters, which win over a plain
                // GET. For example, a URL plus EXTRA_WEB_POST_PARAM and no view data goes to
                // postUrl. Without a URL, view data is loaded on its own, and with neither a data
                // error is shown.
                if (!TextUtils.isEmpty(url)) {
                    if (bundle.containsKey("EXTRA_WEB_POST_PARAM")) {
                        data = bundle.getString("EXTRA_WEB_POST_PARAM");
                    }
                    DevLog.devLog(this.logTag, BiometricAuthHelper.decode("") + data);
                    if (!TextUtils.isEmpty(viewData)) {
                        this.webView.loadDataWithBaseURL(url, viewData, NoticePopupManager.decode(""), BiometricAuthHelper.decode(""), null);
                    } else if (!TextUtils.isEmpty(data)) {
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        this.webView.postUrl(url, data.getBytes());
                    } else {
                        this.webView.loadUrl(url);
                    }
                } else if (!TextUtils.isEmpty(viewData)) {
                    this.webView.loadData(viewData, NoticePopupManager.decode(""), BiometricAuthHelper.decode(""));
                } else {
                    DialogUtil.showSimpleDialog(getContext(), getString(R.string.err_msg_data), null);
                }
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(getContext(), e, getContext().getString(R.string.err_msg_data), null);
        }
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so layout params from a container are not applied. The bridge
     * listener is then set to this fragment, and that must happen before any page message is
     * handled.
     */
    public void createWebView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.fragment_webview, null);
        resetTitleBar();
        this.webView = (CommWebView) this.rootView.findViewById(R.id.webview);
        this.webView.getBridge().setListener(this);
    }

    public CommWebView getWebView() {
        return this.webView;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator suffix stops
     * a sibling such as "Pictures2" from passing as inside "Pictures", and a name that resolves to
     * the folder itself also fails. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, String name) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = new File(baseDir, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns results from started screens to the page. A callback without data is called as a
     * function, and a callback with data is run as a script that receives that data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DevLog.iLog(this.logTag, NoticePopupManager.decode("") + requestCode);
        DevLog.iLog(this.logTag, BiometricAuthHelper.decode("") + resultCode);
        DevLog.iLog(this.logTag, NoticePopupManager.decode("") + (data == null));
        String type = "";
        // 9216 comes from the WebActivity opened above. An empty callback name means the page
        // wants nothing back.
        if (requestCode == 9216) {
            if (data == null) {
                return;
            }
            String callback = data.hasExtra("EXTRA_WEB_CALLBACK") ? data.getStringExtra("EXTRA_WEB_CALLBACK") : "";
            String callbackData = data.hasExtra("EXTRA_WEB_CALLBACK_DATA") ? data.getStringExtra("EXTRA_WEB_CALLBACK_DATA") : "";
            if (TextUtils.isEmpty(callback)) {
                return;
            }
            if (TextUtils.isEmpty(callbackData)) {
                this.webView.getBridge().callFunction(callback);
                return;
            } else {
                this.webView.getBridge().callScript(callback, callbackData);
                return;
            }
        }
        // The returned data must parse and carry the matching field. Then RESULT_OK (-1) calls the
        // success function and RESULT_CANCELED (0) calls the error function, each only if it is
        // named. Any other result code does nothing, and a missing field throws into the catch
        // below.
        if (requestCode == 8448) {
            try {
                JSONObject jsonObject = null;
                if (data != null && data.hasExtra("EXTRA_WEB_CALLBACK_DATA")) {
                    String json = data.getStringExtra("EXTRA_WEB_CALLBACK_DATA");
                    if (json != null) {
                        jsonObject = new JSONObject(json);
                    }
                }
                if (jsonObject != null && "".equals(jsonObject.getString(BiometricAuthHelper.decode("")))) {
                    String successResponse = jsonObject.optString(NoticePopupManager.decode(""));
                    String errorResponse = jsonObject.optString(BiometricAuthHelper.decode(""));
                    if (resultCode == -1 && !TextUtils.isEmpty(successResponse)) {
                        getWebView().getBridge().callFunction(successResponse);
                        return;
                    } else if (resultCode == 0 && !TextUtils.isEmpty(errorResponse)) {
                        getWebView().getBridge().callFunction(errorResponse);
                        return;
                    }
                }
            } catch (JSONException e) {
                // The fragment may be detached when the result arrives. In that case getContext is
                // null and no dialog is shown.
                if (getContext() == null) {
                    return;
                }
                DialogUtil.showErrorDialogWithTitle(getContext(), e, getContext().getString(R.string.err_msg_data), null);
            }
            return;
        }
        // Only RESULT_OK continues. A null intent at that point is reported as a data error.
        if (requestCode == 9472) {
            if (resultCode != -1) {
                return;
            }
            if (data == null) {
                DialogUtil.showSimpleDialog(getContext(), getString(R.string.err_msg_data), null);
                return;
            }
            if (data.hasExtra("EXTRA_WEB_CALLBACK")) {
                String callback = data.getStringExtra("EXTRA_WEB_CALLBACK");
                if (data.hasExtra("EXTRA_WEB_CALLBACK_DATA")) {
                    type = data.getStringExtra("EXTRA_WEB_CALLBACK_DATA");
                    try {
                        JSONObject jsonData = new JSONObject(type);
                        // Scanned code data is merged into the page's callback JSON under two
                        // fields before the script is called.
                        if (data.hasExtra("EXTRA_SCAN_CODE_DATA")) {
                            String scanData = data.getStringExtra("EXTRA_SCAN_CODE_DATA");
                            jsonData.put(NoticePopupManager.decode(""), scanData);
                            jsonData.put(BiometricAuthHelper.decode(""), NoticePopupManager.decode(""));
                        }
                        this.webView.getBridge().callScript(callback, jsonData.toString());
                        return;
                    } catch (JSONException e) {
                        DialogUtil.showErrorDialogWithTitle(getContext(), e, getContext().getString(R.string.err_msg_data), null);
                        return;
                    }
                }
                // With a callback but no data extra, the function is called with no arguments.
                // With no callback, nothing happens.
                this.webView.getBridge().callFunction(callback);
            }
        } else if (requestCode == 9473) {
            if (resultCode != -1) {
                return;
            }
            if (data == null) {
                DialogUtil.showSimpleDialog(getContext(), getString(R.string.err_msg_data), null);
            } else {
                if (data.hasExtra("EXTRA_WEB_CALLBACK")) {
                    String callback = data.getStringExtra("EXTRA_WEB_CALLBACK");
                    if (data.hasExtra("EXTRA_WEB_CALLBACK_DATA")) {
                        type = data.getStringExtra("EXTRA_WEB_CALLBACK_DATA");
                        this.webView.getBridge().callScript(callback, type);
                        return;
                    }
                    this.webView.getBridge().callFunction(callback);
                }
            }
        }
    }

    /**
     * Empty, so this fragment ignores bridge requests.
     */
    @Override
    public void onBridgeRequest(String name, String response, String subType) {
    }

    /**
     * Grant state comes from the list that PermissionHelper.filterDeniedPermissions returns, not
     * from grantResults. Only an empty list counts as everything granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = PermissionHelper.filterDeniedPermissions(getContext(), permissions).isEmpty();
        if (requestCode == 4098) {
            if (!isAllGranted) {
                // Toast duration 0 is LENGTH_SHORT. After a denial the parked message stays
                // stored.
                Toast.makeText(getContext(), String.format(getString(R.string.msg_err_option_permission), getString(R.string.storage)), 0).show();
                return;
            }
            try {
                // Replays the parked save message. It is not cleared here, so another 4098 answer
                // replays it again.
                onBridgeMessage(this.pendingPermissionRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the web view before the framework's destroy. When webView is null, for example
     * because creation failed, only super runs.
     */
    @Override
    public void onDestroy() {
        DevLog.eLog(this.logTag, BiometricAuthHelper.decode(""));
        DevLog.eLog(this.logTag, NoticePopupManager.decode("") + (this.webView == null));
        CommWebView commWebView = this.webView;
        if (commWebView != null) {
            commWebView.release();
        }
        super.onDestroy();
    }
}
