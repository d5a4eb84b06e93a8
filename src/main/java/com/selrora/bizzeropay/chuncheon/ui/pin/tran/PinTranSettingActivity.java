/*
 * Runs a 6-digit transaction PIN keypad flow that registers, changes or resets the PIN according
 * to the intent action (8464, 8465 or 8467). onCreate fills in the keypad extras before the base
 * PinPwdActivity is created. done feeds each entry into processInput, except the first entry of
 * action 8465, which is checked by the server. onMessageSuccess sends the CFG_000005 change once
 * all entries are filled and then finishes or shows an alert. onMessageError closes the screen or
 * clears the entries. The action field read in onCreate drives every callback.
 */
package com.selrora.bizzeropay.chuncheon.ui.pin.tran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.PinPwdActivity;
import com.selrora.bizzeropay.chuncheon.ui.popup.PinTranSetCmplActPopup;

import unnamed.ConfigMessage2;
import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.NetworkRequester;
import unnamed.PinTranCancelListener;
import unnamed.PinTranSettingClickListener;
import unnamed.PinTranSettingListener;
import unnamed.ServerNoticeInfo;
import unnamed.SingleFieldTxMessage;

/**
 * 거래 인증 (등록,재설정,변경)
 */
public class PinTranSettingActivity extends PinPwdActivity {

    /********************************************************************************************************/
    // inner variable and class
    /********************************************************************************************************/

    private String action = null;

    /********************************************************************************************************/
    // interface
    /********************************************************************************************************/

    @Override
    public void done(Intent data) {
        // An invalid keypad result leaves the inputs untouched and nothing is sent.
        if (!isInputValid(data))
            return;

        try {
            if (String.valueOf(8464).equals(action)) { // 거래인증 등록
                // Registration and reset only store each entry through processInput; the change
                // request goes out from onMessageSuccess once isInputComplete is true.
                processInput(inputs[inputIndex], this);
            } else if (String.valueOf(8467).equals(action)) { // 거래인증 재설정
                processInput(inputs[inputIndex], this);
            } else if (String.valueOf(8465).equals(action)) { // 거래인증 변경
                // For action 8465 the first entry is the existing transaction PIN and goes to the
                // server check instead of processInput.
                if (inputIndex == 0)
                    requestTranPinCheck(inputs[0]);
                else
                    processInput(inputs[inputIndex], this);
            }
        } catch (Exception e) {
            // Exceptions are only logged; no dialog is shown and the keypad state is kept.
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    /********************************************************************************************************/
    // Activity callback method
    /********************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The length 6 is set here and also formatted into the guide messages below.
        intent.putExtra("EXTRA_SEC_KEYPAD_MAX_LENGTH", 6);

        action = getIntent().getAction();

        if(String.valueOf(8464).equals(action)) { // 거래인증 등록
            // Two entries, the new PIN and its repeat, each with its own guide message in the same
            // order.
            intent.putExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 2);
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", new String[]{
                    String.format(getString(R.string.guide_msg_input_tran_pin_reg), 6),
                    getString(R.string.guide_msg_input_re_input)
            });
        } else if(String.valueOf(8465).equals(action)) { // 거래인증 변경
            // Three entries: the current PIN, the new PIN and its repeat. sendTranPinChange later
            // reads inputs[1] and inputs[2].
            intent.putExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 3);
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", new String[]{
                    String.format(getString(R.string.guide_msg_input_tran_pin), 6),
                    String.format(getString(R.string.guide_msg_input_tran_pin_update), 6),
                    getString(R.string.guide_msg_input_re_input)
            });
        } else if(String.valueOf(8467).equals(action)) {// 거래인증 재설정
            // Reset takes only the new PIN and its repeat, with no current-PIN entry.
            // PinTranVerifyActivity starts this screen with action 8467.
            intent.putExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 2);
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", new String[]{
                    String.format(getString(R.string.guide_msg_input_tran_pin_update), 6),
                    getString(R.string.guide_msg_input_re_input)
            });
        } else {
            // An unknown action shows an error dialog with PinTranCancelListener, but onCreate
            // still carries on into super.onCreate.
            DialogUtil.showSimpleDialog(this,
                    getString(R.string.err_msg_data) + ServerNoticeInfo.decodeString("")+ getString(R.string.err_msg_not_define_code)
                    , new PinTranCancelListener(this));
        }

        setIntent(intent);

        super.onCreate(savedInstanceState);

        // The bottom layout is hidden for every action here.
        bottomLayout.setVisibility(View.GONE);
    }


    /********************************************************************************************************/
    // logic-method
    /********************************************************************************************************/

    /**
     * 기존 거래인증 요청
     *
     * @throws Exception
     */
    public void requestTranPinCheck(String pwd) throws Exception {
        // Sends the current transaction PIN as the single field of the request, marked with the
        // flag true.
        SingleFieldTxMessage request = new SingleFieldTxMessage();
        request.setPin(pwd);

        new NetworkRequester(this, this).sendMessageRequest("",
                request,
                true
        );
    }

    /**
     * 거래인증 설정
     *
     * @param pwd        거래인증
     * @param pwdConfirm 거래인증 재입력
     * @throws Exception
     */
    private void sendTranPinChange(String pwd, String pwdConfirm) throws Exception {
        // Pin and confirm travel in one CFG_000005 request. Success and failure of that type are
        // handled in onMessageSuccess and onMessageError.
        ConfigMessage2 request = new ConfigMessage2();
        request.putTranPin(pwd);
        request.putTranPinConfirm(pwdConfirm);

        new NetworkRequester(this, this).sendMessageRequest(
                "CFG_000005",
                request, true);
    }

    /********************************************************************************************************/
    // override-method
    /********************************************************************************************************/

    @Override
    public void onMessageSuccess(Context context, String type, Object msg) {
        // Base handling runs before the action-specific steps.
        super.onMessageSuccess(context, type, msg);

        if (String.valueOf(8464).equals(action)) { // 거래인증 등록
            if ("".equals(type)) {
                // For example, in action 8464 the first success only calls moveToNextInput. After
                // the repeat entry, isInputComplete is true and inputs[0] and inputs[1] are sent.
                if (isInputComplete()) {
                    try {
                        sendTranPinChange(inputs[0], inputs[1]);
                    } catch (Exception e) {
                        DialogUtil.showErrorDialog(this, e, null);
                    }
                } else {
                    moveToNextInput();
                }
            } else if ("CFG_000005".equals(type)) {
                // The result is set and the activity finished before the completion popup is
                // started from this context.
                finishWithResult(true, null);

                startActivity(new Intent(context, PinTranSetCmplActPopup.class));
            }
        } else if (String.valueOf(8467).equals(action)) { // 거래인증 재설정
            if ("".equals(type)) {
                if (isInputComplete()) {
                    try {
                        sendTranPinChange(inputs[0], inputs[1]);
                    } catch (Exception e) {
                        DialogUtil.showErrorDialog(this, e, null);
                    }
                } else {
                    moveToNextInput();
                }
            } else if ("CFG_000005".equals(type)) {
                // Reset ends with an alert handled by PinTranSettingListener rather than by
                // finishing here.
                DialogUtil2.showAlert(context, context.getString(R.string.msg_complete_tran_pin_update), new PinTranSettingListener(this));
            }
        } else if (String.valueOf(8465).equals(action)) { // 거래인증 변경
            if ("".equals(type)) {
                moveToNextInput();
            } else if ("".equals(type)) {
                if (isInputComplete()) {
                    try {
                        sendTranPinChange(inputs[1], inputs[2]);
                    } catch (Exception e){
                        DialogUtil.showErrorDialog(this, e, null);
                    }
                } else {
                    moveToNextInput();
                }
            } else if ("CFG_000005".equals(type)) {
                // The change flow's completion alert uses PinTranSettingClickListener instead of
                // the reset listener.
                DialogUtil2.showAlert(context, context.getString(R.string.msg_complete_tran_pin_update), new PinTranSettingClickListener(this));
            }
        }
    }

    @Override
    public void onMessageError(Context context, String msgCode, String errorCode,
                     Object error) {
        super.onMessageError(context, msgCode, errorCode, error);

        if ("CFG_000005".equals(msgCode)) {
            // A failed CFG_000005 request closes the screen with a false result; any other code
            // handled below only clears the entries.
            finishWithResult(false, null);
        } else if ("".equals(msgCode) || "".equals(msgCode)) {
            resetInput();
        }
    }
}
