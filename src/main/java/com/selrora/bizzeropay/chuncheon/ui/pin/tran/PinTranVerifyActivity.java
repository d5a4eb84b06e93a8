/*
 * Asks once for the 6-digit transaction PIN and, for action 8448, verifies it or, for action 8449,
 * sends a CFG_000011 reset request. A successful response either starts biometric registration,
 * when the double-auth box is checked, or finishes with the launching intent. Biometric prompts go
 * through authenticate, which checks the API level and BiometricHelper first. The bottom button is
 * labelled for a PIN reset, and a RESULT_OK for request code 9216 opens PinTranSettingActivity
 * with action 8467.
 */
package com.selrora.bizzeropay.chuncheon.ui.pin.tran;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.PinPwdActivity;
import com.brilalin.sws.pref.PreferenceDelegator;

import unnamed.BiometricHelper;
import unnamed.ConfigReloadClickListener;
import unnamed.ConfigTxRequest;
import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.IndexCounter;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PinTranVerifyListener;
import unnamed.PinVerifyCallback;
import unnamed.BioAuthRegisterCallback;
import unnamed.SingleFieldTxMessage;

/**
 * 거래 인증
 */
public class PinTranVerifyActivity extends PinPwdActivity implements MessageSink {

    /********************************************************************************************************/
    // inner variable and class
    /********************************************************************************************************/

    private String action = null;

    /********************************************************************************************************/
    // interface
    /********************************************************************************************************/

    @Override
    public void done(Intent data) {
        // An invalid keypad result is ignored without touching the inputs.
        if (!isInputValid(data))
            return;

        // No input count extra is set in onCreate, so the number of entries is left to the base
        // class; the request is sent only once isInputComplete is true.
        if (isInputComplete()) {
            try {
                // An action other than 8448 or 8449 sends nothing, even with the entries complete.
                if (String.valueOf(8448).equals(action)) { // 거래인증
                    requestTranPinCheck(inputs[0]);
                } else if (String.valueOf(8449).equals(action)) { // 거래인증 재설정
                    sendTranPinReset(inputs[0]);
                }
            } catch (Exception e){
                // Unlike the setting screens, request failures are shown to the user in an error
                // dialog.
                DialogUtil.showErrorDialog(this, e, null);
            }
        } else {
            moveToNextInput();
        }
    }

    /********************************************************************************************************/
    // Activity callback method
    /********************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("EXTRA_SEC_KEYPAD_MAX_LENGTH", 6);
        intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA",
                String.format(getString(R.string.guide_msg_input_tran_pin), 6));

        action = getIntent().getAction();

        setIntent(intent);

        super.onCreate(savedInstanceState);

        // The bottom button is shown here, carrying the PIN-reset label.
        bottomLayout.setVisibility(View.VISIBLE);
        bottomButton.setText(getString(R.string.btn_tran_pin_reset));

        // 생체 사용 여부
        boolean appConfBioAuthYn = IndexCounter.decodeString("").equals(PreferenceDelegator.getInstance(this).get("KEY_PREF_APP_CONF_BIO_AUTH_YN"));
        // When the stored bio preference matches, the biometric prompt starts at once with
        // PinTranVerifyListener and the bio button stays hidden.
        if(appConfBioAuthYn) {
            // 생체인증
            authenticate(this, new PinTranVerifyListener(this));
            bioButton.setVisibility(View.GONE);
        } else {
            BiometricHelper helper = BiometricHelper.getInstance(this);
            // Otherwise the bio button appears only on API 23 or later when canAuthenticate is
            // true. An EXTRA_CHECK_BIO of true hides it, and a missing extra leaves it visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && helper.canAuthenticate()) {
                boolean showBioButton = true;
                if (getIntent().hasExtra("EXTRA_CHECK_BIO"))
                    showBioButton = !getIntent().getBooleanExtra("EXTRA_CHECK_BIO", false);

                bioButton.setVisibility(showBioButton ? View.VISIBLE : View.GONE);
            } else {
                // 생체인증을 사용할 수 없으면 숨김
                bioButton.setVisibility(View.GONE);
            }
        }
    }


    /********************************************************************************************************/
    // logic-method
    /********************************************************************************************************/

    /**
     * 거래 인증
     * @throws Exception
     */
    private void requestTranPinCheck(String pin_pwd) throws Exception {
        SingleFieldTxMessage txReq = new SingleFieldTxMessage();
        txReq.setPin(pin_pwd);

        new NetworkRequester(this, this).sendMessageRequest("",
                txReq,
                true
        );
    }

    /**
     * 거래 인증 재설정
     *
     * @param pin_pwd 사용자 비밀번호
     * @throws Exception
     */
    private void sendTranPinReset(String pin_pwd) throws Exception {
        ConfigTxRequest tranPinResetRequest = new ConfigTxRequest();
        tranPinResetRequest.putPin(pin_pwd);

        new NetworkRequester(this, this).sendMessageRequest(
                "CFG_000011",
                tranPinResetRequest, true);
    }

    /********************************************************************************************************/
    // override-method
    /********************************************************************************************************/

    /**
     * 요청 성공시
     */
    @Override
    public void onMessageSuccess(Context context, String type, Object msg) {
        // Verify and reset responses share one path, and the base onMessageSuccess is not called
        // here.
        if ("".equals(type) || "CFG_000011".equals(type)) {
            // 체크된 경우 생체인증 추가 진행
            if (doubleAuthCheckBox.isChecked()) {
                // With the box checked, the result comes from the biometric registration callback
                // instead of finishing here.
                authenticate(PinTranVerifyActivity.this, new BioAuthRegisterCallback(this, context));
            } else {
                // The launching intent, with the keypad extras added in onCreate, is returned as
                // the result data.
                finishWithResult(true, getIntent());
            }
        }
    }

    @Override
    public void onMessageError(Context context, String msgCode, String errorCode,
                     Object error) {
        // Every error only clears the entries; the base onMessageError is not called.
        resetInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for 9216 are never passed to super. Anything other than RESULT_OK is dropped
        // silently.
        if (requestCode == 9216) {                           // 거래인증 재설정
            if (resultCode != RESULT_OK)
                return;

            // 거래인증 재설정
            Intent intent = new Intent(PinTranVerifyActivity.this, PinTranSettingActivity.class);
            intent.setAction(String.valueOf(8467));
            startActivity(intent);

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void authenticate(final Context context, PinVerifyCallback authCallback) {
        BiometricHelper helper = BiometricHelper.getInstance(context);
        // Below API 23, or when canAuthenticate is false, an alert with the helper's current error
        // message is shown and no prompt starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !helper.canAuthenticate()) {
            DialogUtil2.showAlert(context, helper.getErrorMessageNow(), new ConfigReloadClickListener(this, context));
            return;
        }

        helper.authenticateActivity(PinTranVerifyActivity.this, authCallback);
    }
}
