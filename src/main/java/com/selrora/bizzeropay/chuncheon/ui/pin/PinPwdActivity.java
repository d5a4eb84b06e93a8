/*
 * Runs a secure keypad PIN entry of EXTRA_SEC_KEYPAD_MAX_LENGTH digits, repeated
 * EXTRA_SEC_KEYPAD_INPUT_CNT times. The keypad's input callbacks move a digit count that lights
 * the dots. isInputValid stores each entry's ciphertext in inputs at inputIndex, and
 * moveToNextInput, resetInput and onDialogConfirmed start the next or a fresh entry through
 * restartInput. processInput sends one value to the server, and replies are routed to
 * onMessageSuccess and onMessageError, which do nothing here. Back, the title close buttons and
 * keypad cancel all finish with RESULT_CANCELED and the starting intent.
 */
package com.selrora.bizzeropay.chuncheon.ui.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.ITransKeyActionListenerEx;
import com.quarira.transkey.TransKeyWebCtrl;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PinKeypadRunnable;
import unnamed.PinPwdDialogListener;
import unnamed.SingleFieldTxMessage;
import unnamed.TransKeyLauncher;

/**
 * 보안 키패드 비밀번호 입력 화면 (간편인증, 거래인증의 기반)
 * EXTRA_SEC_KEYPAD_MAX_LENGTH 자리를 EXTRA_SEC_KEYPAD_INPUT_CNT 번 입력받는다.
 * 안내 문구(EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA)는 입력마다 하나(String[]) 또는 하나로 모두(String).
 */
public class PinPwdActivity extends BaseActivity implements MessageSink, ITransKeyActionListener, ITransKeyActionListenerEx {

    /** 입력한 값 (키패드 암호문) */
    public String[] inputs;
    /** 현재 입력 순서 */
    public int inputIndex;

    public View bottomLayout;
    public TextView bottomButton;
    public View bioButton;
    public CheckBox doubleAuthCheckBox;

    /** 보안 키패드 */
    public TransKeyWebCtrl keypad;

    /**
     * Digits per entry. This is also the number of dots and the exact mTK_dataLength that
     * isInputValid accepts.
     */
    private int maxLength;
    private String[] guideMessages;
    private TextView guideText;
    private ViewGroup pinDots;
    /**
     * Digits typed in the current entry, kept within 0..maxLength by input and reset by
     * restartInput.
     */
    private int enteredCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_pwd);
        bindTitleBarDefault(R.id.comm_title_bar);

        Intent intent = getIntent();
        // Six digits when the extra is missing.
        maxLength = intent.getIntExtra("EXTRA_SEC_KEYPAD_MAX_LENGTH", 6);
        // There is at least one slot even for a count of zero or below. A count of 2 gives slots 0
        // and 1.
        inputs = new String[Math.max(1, intent.getIntExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 1))];
        inputIndex = 0;

        // Extras can be null, and the guide may come as String[], as String or not at all.
        Object guide = intent.getExtras() == null ? null : intent.getExtras().get("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA");
        if (guide instanceof String[]) {
            guideMessages = (String[]) guide;
        } else if (guide instanceof String) {
            // A single string is reused for every step by currentGuide.
            guideMessages = new String[]{(String) guide};
        } else {
            // With no guide the array is empty, and currentGuide then returns an empty string.
            guideMessages = new String[0];
        }

        guideText = findViewById(R.id.tv_pin_guide);
        pinDots = findViewById(R.id.ll_pin_dots);
        bottomLayout = findViewById(R.id.ll_pin_bottom);
        bottomButton = findViewById(R.id.btn_pin_bottom);
        bioButton = findViewById(R.id.ll_pin_bio);
        doubleAuthCheckBox = findViewById(R.id.cb_double_auth);

        bottomButton.setOnClickListener(this);
        bioButton.setOnClickListener(this);

        // Dots are built from maxLength, so this must follow reading the extras.
        buildPinDots();
        showGuide();

        keypad = new TransKeyWebCtrl(this);
        Intent keypadIntent = TransKeyLauncher.getInstance(this).buildExtras(0, 0, "", "", 4, maxLength, "", 0, "", 0, 4);
        keypad.init(keypadIntent, findViewById(R.id.fl_keypad), findViewById(R.id.rl_keypad_button));
        // This activity receives the keypad's done, cancel and input callbacks.
        keypad.setTransKeyListener(this);
        keypad.setTransKeyListenerEx(this);
        // Posted to the dots' queue, so the runnable runs on the UI thread after onCreate
        // finishes. restartInput posts it again for each new entry.
        pinDots.post(new PinKeypadRunnable(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pin_bottom) {
            // 휴대폰 본인인증 후 비밀번호 재설정
            Intent intent = new Intent(this, WebActivity.class);
            // The URL comes from the in-memory preferences, and the web screen is started for a
            // result with request code 9216.
            intent.putExtra("EXTRA_WEB_VIEW_URL", MemoryPreferenceDelegator.getInstance().get("KEY_MEM_PREF_MG_PHONE_CERT_URL"));
            startActivityForResult(intent, 9216);
        } else if (view.getId() == R.id.ll_pin_bio) {
            // Tapping the bio row flips the check box as well.
            doubleAuthCheckBox.setChecked(!doubleAuthCheckBox.isChecked());
        } else if (view.getId() == R.id.btn_title_back || view.getId() == R.id.btn_title_close) {
            // 취소도 시작 Intent 를 돌려준다 (웹 화면의 콜백 정보)
            finishWithResult(false, getIntent());
        } else {
            super.onClick(view);
        }
    }

    /********************************************************************************************************/
    // keypad listener
    /********************************************************************************************************/

    @Override
    public void done(Intent data) {
    }

    @Override
    public void cancel(Intent data) {
        // A keypad cancel ends the screen the same way back does.
        finishWithResult(false, getIntent());
    }

    @Override
    public void onBackPressed() {
        // super is not called. finishWithResult finishes with RESULT_CANCELED and the starting
        // intent as data.
        finishWithResult(false, getIntent());
    }

    @Override
    public void input(int type) {
        // Type 0 adds a digit, capped at maxLength. Type 1 removes one, floored at 0. Any other
        // type clears the count. With maxLength 6 and six entered, another type 0 stays at 6.
        if (type == 0) {
            enteredCount = Math.min(maxLength, enteredCount + 1);
        } else if (type == 1) {
            enteredCount = Math.max(0, enteredCount - 1);
        } else {
            enteredCount = 0;
        }
        refreshPinDots();
    }

    /********************************************************************************************************/
    // input steps
    /********************************************************************************************************/

    /**
     * 키패드 결과를 현재 순서의 입력으로 받는다. 자릿수가 모자라면 안내 후 다시 입력받는다.
     */
    public boolean isInputValid(Intent data) {
        // The entry must have exactly maxLength digits, and missing data counts as short. In that
        // case the current guide is shown again and inputs stay unchanged.
        if (data == null || data.getIntExtra("mTK_dataLength", 0) != maxLength) {
            DialogUtil2.showAlert(this, currentGuide(), new PinPwdDialogListener(this));
            return false;
        }
        // The ciphertext goes into the current slot, replacing any earlier entry for this step.
        inputs[inputIndex] = data.getStringExtra("mTK_cipherDataEx");
        return true;
    }

    /** 마지막 순서의 입력인지 */
    public boolean isInputComplete() {
        // With two slots this is true at index 1. With one slot it is always true.
        return inputIndex >= inputs.length - 1;
    }

    /** 입력값 확인 요청 */
    public void processInput(String input, MessageSink sink) {
        try {
            SingleFieldTxMessage request = new SingleFieldTxMessage();
            request.setPin(input);
            // Sent with an empty message code. The reply goes to the given sink, not necessarily
            // this activity.
            new NetworkRequester(this, sink).sendMessageRequest("", request, true);
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(this, e, getString(R.string.err_msg_tran_network_request), null);
        }
    }

    public void moveToNextInput() {
        // The index stops at the last slot, so calling this on the last step repeats that step.
        if (inputIndex < inputs.length - 1) {
            inputIndex++;
        }
        restartInput();
    }

    public void resetInput() {
        // Clears every stored ciphertext before going back to the first step.
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = null;
        }
        inputIndex = 0;
        restartInput();
    }

    public void onDialogConfirmed() {
        restartInput();
    }

    /**
     * Each new entry starts with no dots lit, shows the guide for the current step and posts the
     * keypad runnable again.
     */
    private void restartInput() {
        enteredCount = 0;
        refreshPinDots();
        showGuide();
        pinDots.post(new PinKeypadRunnable(this));
    }

    public void finishWithResult(boolean success, Intent data) {
        // RESULT_OK is set only on success. data goes back as given, which for cancels is the
        // starting intent.
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    /**
     * These three static helpers each do exactly what finishWithResult does.
     */
    public static void forwardResult(PinPwdActivity activity, boolean success, Intent data) {
        activity.finishWithResult(success, data);
    }

    public static void notifyResult(PinPwdActivity activity, boolean success, Intent data) {
        activity.finishWithResult(success, data);
    }

    public static void deliverResult(PinPwdActivity activity, boolean success, Intent data) {
        activity.finishWithResult(success, data);
    }

    /********************************************************************************************************/
    // server answers
    /********************************************************************************************************/

    public void onMessageSuccess(Context context, String type, Object msg) {
    }

    /**
     * Both hooks are empty here. showMessage and showMessageWithTitle pass every reply into them,
     * so overriding them is where replies get handled.
     */
    public void onMessageError(Context context, String msgCode, String errorCode, Object error) {
    }

    @Override
    public void showMessage(Context context, String msgCode, Object response) {
        onMessageSuccess(context, msgCode, response);
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object error) {
        onMessageError(context, msgCode, errorCode, error);
    }

    /********************************************************************************************************/
    // views
    /********************************************************************************************************/

    /** 현재 순서의 안내 문구를 보인다. */
    public void showGuide() {
        guideText.setText(currentGuide());
    }

    private String currentGuide() {
        if (guideMessages.length == 0) {
            return "";
        }
        // The step index is clamped to the last message. With one message and two steps, both
        // steps show it; with three messages, step 1 shows the second.
        return guideMessages[Math.min(inputIndex, guideMessages.length - 1)];
    }

    private void buildPinDots() {
        // Old dots are removed first so a rebuild never doubles them, then one dot is added per
        // digit.
        pinDots.removeAllViews();
        for (int i = 0; i < maxLength; i++) {
            pinDots.addView(View.inflate(this, R.layout.item_pin_dot, null));
        }
        refreshPinDots();
    }

    private void refreshPinDots() {
        for (int i = 0; i < pinDots.getChildCount(); i++) {
            // Dot i is lit while i is below enteredCount. With 3 of 6 entered, dots 0 to 2 are
            // lit.
            pinDots.getChildAt(i).setSelected(i < enteredCount);
        }
    }
}
