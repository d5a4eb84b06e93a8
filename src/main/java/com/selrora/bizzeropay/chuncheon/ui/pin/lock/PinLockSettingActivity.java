/*
 * Runs a 4-digit PIN keypad flow chosen by the launching intent's action, which registers, changes
 * or resets the PIN through server requests. onCreate writes the keypad extras into the intent
 * before the base PinPwdActivity is created. done receives each keypad entry and either passes it
 * to processInput or sends a request at once. onMessageSuccess then moves to the next entry or
 * sends the final CFG request, and onMessageError closes the screen or clears the entries. The
 * action field, read once in onCreate, is what all these callbacks switch on.
 */
package com.selrora.bizzeropay.chuncheon.ui.pin.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.PinPwdActivity;

import unnamed.ConfigSetMessage;
import unnamed.CfgRequestMessage;
import unnamed.CfgSendMessage3;
import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.NetworkRequester;
import unnamed.PinLockClickListener;
import unnamed.PinLockDialogListener;
import unnamed.XorSecureStore;

/**
 * 간편인증 설정(등록,변경,재설정)
 */
public class PinLockSettingActivity extends PinPwdActivity {


    /********************************************************************************************************/
    // inner variable and class
    /********************************************************************************************************/

    private String action = null;

    /********************************************************************************************************/
    // interface
    /********************************************************************************************************/

    @Override
    public void done(Intent data) {
        // An invalid keypad result is dropped here, so inputs and inputIndex stay as they were and
        // the user can type again.
        if (!isInputValid(data))
            return;

        try {
            // For actions 8464 and 8467, each entry only goes through processInput; the collected
            // inputs are sent later from onMessageSuccess, once isInputComplete reports every
            // entry filled.
            if (String.valueOf(8464).equals(action)) { // 간편인증 등록
                processInput(inputs[inputIndex], this);
            } else if (String.valueOf(8466).equals(action)) {
                // Action 8466 sets no input count in onCreate and sends its first entry straight
                // away with pinYn false, so no confirm value is read.
                requestPinSetup(false, inputs[0]);
            } else if (String.valueOf(8465).equals(action)) { // 간편인증 변경
                // For action 8465 the first of three entries is the current PIN, and the server
                // checks it with CFG_000002 before the new PIN and its repeat are taken.
                if (inputIndex == 0)
                    requestPinCheck(inputs[0]);
                else
                    processInput(inputs[inputIndex], this);
            } else if (String.valueOf(8467).equals(action)) { // 간편인증 재설정
                processInput(inputs[inputIndex], this);
            }
        } catch (Exception e) {
            // Failures while building or sending a request are only logged here; the user gets no
            // dialog and the keypad keeps its state.
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    /********************************************************************************************************/
    // Activity callback method
    /********************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extras are put on the intent and stored back with setIntent before super.onCreate
        // runs, so the base keypad is created with this length and these guide messages.
        intent.putExtra("EXTRA_SEC_KEYPAD_MAX_LENGTH", 4);

        action = getIntent().getAction();

        if(String.valueOf(8464).equals(action)) {// 간편인증 등록
            // Two entries: the new PIN and its repeat. The guide array holds one message per entry
            // in the same order, and the length 4 is formatted into the first one.
            intent.putExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 2);
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", new String[]{
                    String.format(getString(R.string.guide_msg_input_pin_lock), 4),
                    getString(R.string.guide_msg_input_re_input)
            });
        } else if(String.valueOf(8466).equals(action)) {
            // Only a single guide string is set and no input count, unlike the array used by the
            // other actions.
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", String.format(getString(R.string.guide_msg_input_pin_lock), 4));
        } else if(String.valueOf(8465).equals(action)) { // 간편인증 변경
            // Three entries: the current PIN, the new PIN and its repeat. They land in inputs[0],
            // inputs[1] and inputs[2], which done and sendPinUpdate read by index.
            intent.putExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 3);
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", new String[]{
                    String.format(getString(R.string.guide_msg_input_pin_lock), 4),
                    String.format(getString(R.string.guide_msg_input_pin_lock_update), 4),
                    getString(R.string.guide_msg_input_re_input)
            });
        } else if(String.valueOf(8467).equals(action)) { // 간편인증 재설정
            intent.putExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 2);
            intent.putExtra("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA", new String[]{
                    getString(R.string.guide_msg_input_pin_lock_reset),
                    getString(R.string.guide_msg_input_re_input)
            });
        } else {
            // An unknown or missing action only shows an error dialog; onCreate still goes on to
            // setIntent and super.onCreate below.
            DialogUtil.showSimpleDialog(this,
                    getString(R.string.err_msg_data) + XorSecureStore.xorText("")+ getString(R.string.err_msg_not_define_code)
                    , new PinLockDialogListener(this));
        }

        setIntent(intent);

        super.onCreate(savedInstanceState);

        // The bottom layout is hidden for every action on this screen.
        bottomLayout.setVisibility(View.GONE);
    }

    /********************************************************************************************************/
    // logic-method
    /********************************************************************************************************/

    /**
     * 간편인증 등록
     *
     * @param pinYn true이면 재입력 값(pin[1])을 함께 전송
     * @param pin   간편인증(pin[0]), 간편인증 재입력(pin[1])
     * @throws Exception
     */
    private void requestPinSetup(boolean pinYn, String... pin) throws Exception {
        // pinYn decides both the lock flag and whether pin[1] is read. For example,
        // requestPinSetup(true, "1234", "1234") sends both values, while requestPinSetup(false,
        // "1234") needs only one argument and sends an empty confirm.
        ConfigSetMessage pinSetRequest = new ConfigSetMessage();
        pinSetRequest.setLock(pinYn);
        pinSetRequest.setPin(pin[0]);
        if (pinYn) {
            pinSetRequest.setPinConfirm(pin[1]);
        } else {
            pinSetRequest.setPinConfirm("");
        }

        // The response comes back under type CFG_000001: onMessageSuccess finishes with a true
        // result, and onMessageError finishes with a false one.
        new NetworkRequester(this, this).sendMessageRequest(
                "CFG_000001",
                pinSetRequest, true);
    }

    /**
     * 간편인증 변경
     *
     * @param pin        신규 간편인증
     * @param pinConfirm 신규 간편인증 재입력
     * @throws Exception
     */
    private void sendPinUpdate(String pin, String pinConfirm) throws Exception {
        // Action 8465 calls this with inputs[1] and inputs[2], because inputs[0] was the current
        // PIN. Action 8467 calls it with inputs[0] and inputs[1].
        CfgSendMessage3 pinUpdateRequest = new CfgSendMessage3();
        pinUpdateRequest.setPin(pin);
        pinUpdateRequest.setPinConfirm(pinConfirm);

        new NetworkRequester(this, this).sendMessageRequest(
                "CFG_000003",
                pinUpdateRequest, true);
    }

    /**
     * 간편인증 요청
     *
     * @param pin_pwd 사용자 비밀번호
     * @throws Exception
     */
    public void requestPinCheck(String pin_pwd) throws Exception {
        // Success of this CFG_000002 check moves action 8465 to the new-PIN entry, and failure
        // clears the inputs through resetInput.
        CfgRequestMessage pinCheckRequest = new CfgRequestMessage();
        pinCheckRequest.putPin(pin_pwd);

        new NetworkRequester(this, this).sendMessageRequest(
                "CFG_000002",
                pinCheckRequest, true);
    }

    /********************************************************************************************************/
    // override-method
    /********************************************************************************************************/

    @Override
    public void onMessageSuccess(Context context, String type, Object msg) {
        // The base class handles the message first, and only then does this method act according
        // to the action.
        super.onMessageSuccess(context, type, msg);

        if (String.valueOf(8464).equals(action)) {// 간편인증 등록
            if ("".equals(type)) {
                // The isInputComplete gate makes the first success move to the repeat entry. The
                // second success sends the setup with lock true and both entries.
                if (isInputComplete()) {
                    try {
                        requestPinSetup(true, inputs[0], inputs[1]);
                    } catch (Exception e) {
                        DialogUtil.showErrorDialog(this, e, null);
                    }
                } else {
                    moveToNextInput();
                }
            } else if ("CFG_000001".equals(type)) {
                // Registration ends the activity with a true result and no result data.
                finishWithResult(true, null);
            }
        } else if (String.valueOf(8466).equals(action)) {
            // Action 8466 skips any repeat step and finishes as soon as the setup request
            // succeeds.
            if ("CFG_000001".equals(type)) {
                finishWithResult(true, null);
            }
        } else if (String.valueOf(8465).equals(action)) { // 간편인증 변경
            if ("CFG_000002".equals(type)) {
                moveToNextInput();
            } else if ("".equals(type)) {
                if (isInputComplete()) {
                    try {
                        sendPinUpdate(inputs[1], inputs[2]);
                    } catch (Exception e) {
                        DialogUtil.showErrorDialog(this, e, null);
                    }
                } else {
                    moveToNextInput();
                }
            } else if ("CFG_000003".equals(type)) {
                // The completion alert's click is handled by PinLockClickListener; the activity is
                // not finished here.
                DialogUtil2.showAlert(context, context.getString(R.string.msg_complete_pin_update), new PinLockClickListener(this));
            }
        } else if (String.valueOf(8467).equals(action)) { // 간편인증 재설정
            if ("".equals(type)) {
                if (isInputComplete()) {
                    try {
                        sendPinUpdate(inputs[0], inputs[1]);
                    } catch (Exception e) {
                        DialogUtil.showErrorDialog(this, e, null);
                    }
                } else {
                    moveToNextInput();
                }
            } else if ("CFG_000003".equals(type)) {
                DialogUtil2.showAlert(context, context.getString(R.string.msg_complete_pin_update), new PinLockClickListener(this));
            }
        }
    }

    @Override
    public void onMessageError(Context context, String msgCode, String errorCode,
                     Object error) {
        super.onMessageError(context, msgCode, errorCode, error);

        // A failed setup or update request closes the screen with a false result, while a failed
        // CFG_000002 check only clears the entries so the user can try again.
        if ("CFG_000001".equals(msgCode) ||
                "CFG_000003".equals(msgCode)) {
            finishWithResult(false, null);
        } else if ("".equals(msgCode) || "CFG_000002".equals(msgCode)) {
            resetInput();
        }
    }

}
