package com.selrora.bizzeropay.chuncheon.web.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brilalin.jex.WebActionBridge;
import com.brilalin.jex.action.JexBaseWebAction;
import com.brilalin.jex.ui.JexWebView;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.pref.PreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.scan.PayCodeScanActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionErrorMessages;
import unnamed.BridgeListener;
import unnamed.BridgeMessage;
import unnamed.PrefKeys;

/**
 * 앱의 웹 뷰: 페이지가 브리지로 부르는 화면 액션(제목, 새 창, 이미지 저장, 닫기, 거래 인증, 스캔, 로그인)을
 * 브리지의 리스너(WebViewFragment, 공지 대화상자)에게 넘긴다. 리스너가 처리하지 않은 액션은 handleBridgeMessage로 온다.
 */
public class CommWebView extends JexWebView {
    /** 결제 코드 스캔 액션 (ScreenActions._scan_) */
    static final String ACTION_SCAN = "scan";
    /** 로그인 액션 (ScreenActions._login_): 데이터 lgnId(사용자), btp */
    static final String ACTION_LOGIN = "login";
    private final String tag = getClass().getSimpleName();

    public CommWebView(Context context) {
        super(context);
        init();
    }

    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The actions are registered on this view's own bridge, so each web view sends them to its
        // own listener.
        getBridge().registerActions(new ScreenActions(getBridge()));
    }

    /**
     * 액션의 결과를 페이지의 콜백 함수로 알린다.
     * @param callback 페이지의 콜백 함수 이름
     * @param isSuccess 액션 성공 여부
     */
    public void handleCallback(String callback, boolean isSuccess) {
        DevLog.iLog(tag, callback + " " + isSuccess);
        // An empty callback name means the page asked for no reply, so nothing is sent.
        if (!TextUtils.isEmpty(callback)) {
            getBridge().callScript(callback, String.valueOf(isSuccess));
        }
    }

    /**
     * 화면이 처리하지 않은 액션: 스캔은 결제 코드 스캔 화면을 연다 (결과 9472는 화면이 조각에 넘긴다).
     * 로그인은 사용자를 저장하고 (다음 시작은 이 사용자로 로그인한다) 이 화면에서 로그인을 요청한다.
     * 그 밖의 액션은 페이지의 콜백에 정의되지 않은 액션 코드로 답한다. (콜백이 없으면 브리지의 리스너에게)
     */
    public void handleBridgeMessage(BridgeMessage message) throws JSONException {
        // A null message is not rejected here. It falls through to sendResponse with null.
        DevLog.eLog(tag, String.valueOf(message == null ? null : message.getParams()));
        // Scan needs a host activity to start the scanner. Without one, it gets the unknown-action
        // reply below.
        if (message != null && ACTION_SCAN.equals(message.getCode()) && getActivity() != null) {
            Intent scan = new Intent(getActivity(), PayCodeScanActivity.class);
            // The page's callback id and data go into the intent, so the scan screen carries them
            // with its result.
            scan.putExtra("EXTRA_WEB_CALLBACK", message.getCallbackId());
            scan.putExtra("EXTRA_WEB_CALLBACK_DATA", String.valueOf(message.getData()));
            // The host activity checks for request code 9472 before handing the result on, so the
            // two must stay equal.
            getActivity().startActivityForResult(scan, 9472);
            return;
        }
        // Login runs only with data and a BaseActivity host. Otherwise it also gets the
        // unknown-action reply.
        if (message != null && ACTION_LOGIN.equals(message.getCode()) && message.getData() != null
                && getActivity() instanceof BaseActivity) {
            JSONObject data = message.getData();
            // getString throws JSONException when lgnId is absent, and that leaves the method
            // before anything is saved.
            String lgnId = data.getString("lgnId");
            // The id is saved before the login request, so it stays saved even if the request
            // fails.
            PreferenceDelegator.getInstance(getActivity()).put(PrefKeys.PREF_LGN_USER_ID, lgnId);
            ((BaseActivity) getActivity()).requestLogin(lgnId, data.optString("btp"));
            return;
        }
        // With a callback id, the error code goes to that page function. Without one, the bridge
        // sends a response carrying the undefined-code message.
        if (message != null && !TextUtils.isEmpty(message.getCallbackId())) {
            getBridge().callScript(message.getCallbackId(), ActionErrorMessages.ACT_JEXM1000001);
        } else {
            getBridge().sendResponse(message, ActionErrorMessages.ACT_JEXM1000001, ActionErrorMessages.MSG_UNDEFINED_CODE);
        }
    }

    /**
     * 웹 뷰를 정리한다. (화면이 없어질 때)
     */
    public void release() {
        // Loading stops and the listener is dropped before destroy, so toScreen finds no listener
        // for any message that arrives during teardown.
        stopLoading();
        getBridge().setListener(null);
        removeAllViews();
        destroy();
    }

    /**
     * 페이지의 화면 액션을 브리지의 리스너에게 넘긴다.
     */
    static void toScreen(WebActionBridge bridge, BridgeMessage message) throws JSONException {
        // With no listener, as after release, the action is dropped with no reply to the page.
        BridgeListener listener = bridge.getListener();
        if (listener != null) {
            listener.onBridgeMessage(message);
        }
    }

    /**
     * 화면 액션들. (다른 메서드를 두지 않는다) 브리지는 메서드 이름의 앞뒤 한 글자를 뗀 이름으로 액션을 등록하고,
     * 액션 코드(BridgeMessage.getCode)가 그 이름이다.
     */
    public static class ScreenActions extends JexBaseWebAction {

        public ScreenActions(WebActionBridge bridge) {
            super(bridge);
        }

        /**
         * Every action forwards the message unchanged. Renaming a method changes the action code
         * the page must send.
         */
        public void _setTitle_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }

        public void _openWindow_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }

        public void _saveImage_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }

        public void _close_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }

        public void _tranPinAuth_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }

        public void _scan_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }

        public void _login_(BridgeMessage message) throws JSONException {
            toScreen(mBridge, message);
        }
    }
}
