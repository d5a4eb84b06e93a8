/*
 * Shown once PIN payment is enabled. On confirm, biometric registration is offered only on Android
 * M or later when BiometricHelper reports that authentication is possible; otherwise the screen
 * closes. The static accessors let code outside the class, such as the dialog's listener, start
 * biometric authentication or close the screen. A successful authentication sends a "CFG_000004"
 * request with bio auth set to true, and either a normal or an error reply to that request closes
 * the screen.
 */
package com.selrora.bizzeropay.chuncheon.ui.popup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.jex.action.JexBaseWebAction;

import unnamed.BioSettingListener;
import unnamed.BiometricHelper;
import unnamed.CfgSendMessage4;
import unnamed.CharDecoder;
import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PinVerifyCallback;

/**
 * PIN 결제 사용설정 완료 화면
 */
public class PinTranSetCmplActPopup extends BaseActivity implements View.OnClickListener, PinVerifyCallback, MessageSink {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pupup_pin_tran_set_cmpl);
        bindTitleBarDefault(R.id.comm_title_bar);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // 바이오 등록 체크
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && BiometricHelper.getInstance(this).canAuthenticate() ) {
                    DialogUtil2.showConfirmDialog(this
                            , getString(R.string.title_confirm_reg_bio)
                            , getString(R.string.msg_confirm_reg_bio)
                            , new BioSettingListener(this)
                            ,  getString(R.string.btn_setting_bio)
                            ,  getString(R.string.btn_not_use));
                } else {
                    closePopup();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Successful biometric authentication leads straight to the server setting request.
        requestBioSettingOn();
    }

    /**
     * Cancelling authentication does nothing, leaving the screen open for another confirm tap.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int errorCode, String desc) {
        // The alert combines the error description and the numeric error code.
        DialogUtil2.showAlert(this, desc + JexBaseWebAction.decode("") + errorCode + CharDecoder.decode(""));
    }

    /**
     * 설정 전문(CFG_000004) 요청
     */
    private void requestBioSettingOn() {
        try {
            CfgSendMessage4 message = new CfgSendMessage4();
            message.setBioAuth(true);

            // The reply comes back through showMessage or showMessageWithTitle, which close the
            // screen.
            new NetworkRequester(this, this).sendMessageRequest("CFG_000004", message, true);
        } catch ( Exception exception ) {
            // If building or sending the request fails, an error dialog is shown and the screen
            // stays open.
            DialogUtil.showErrorDialogWithTitle(this, exception, getString(R.string.err_msg_tran_network_request), null);
        }

    }

    /** 화면 종료 */
    private void closePopup() {

        finish();
    }

    private void startBioAuthentication() {
        // This activity is both the host and the callback, so the outcome returns to onSuccess,
        // onCancel or onError.
        BiometricHelper.getInstance(this).authenticateActivity(this, this);
    }

    // 외부 리스너에서 사용하는 접근자
    public static void callClosePopup(PinTranSetCmplActPopup popup) {
        popup.closePopup();
    }

    public static void callStartBioAuthentication(PinTranSetCmplActPopup popup) {
        popup.startBioAuthentication();
    }

    @Override
    public void showMessage(Context context, String msgCode, Object object) {
        if ( "CFG_000004".equals(msgCode) ) {
            closePopup();
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object object) {
        // An error reply also just closes the popup; no error message is shown for it here.
        if ( "CFG_000004".equals(msgCode) ) {
            closePopup();
        }
    }

}
