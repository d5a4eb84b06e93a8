package com.selrora.bizzeropay.chuncheon.ui.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.util.Convert;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.TransKeyWebCtrl;

import unnamed.MemPrefKeys;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PinKeypadRunnable;
import unnamed.SingleFieldTxMessage;

/**
 * 보안 키패드로 비밀번호(PIN)를 한 번 이상 입력받는 화면의 바탕 (간편 인증, 거래 인증)
 * EXTRA_SEC_KEYPAD_MAX_LENGTH: 자릿수, EXTRA_SEC_KEYPAD_INPUT_CNT: 입력 횟수 (기본 1),
 * EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA: 입력마다의 안내 문구 (String[] 또는 String 하나)
 */
public class PinPwdActivity extends BaseActivity implements MessageSink, ITransKeyActionListener {
    public String[] inputs;
    public int inputIndex;
    public View bottomLayout;
    public TextView bottomButton;
    public View bioButton;
    public CheckBox doubleAuthCheckBox;
    public TransKeyWebCtrl keypad;

    private int maxLength;
    private String[] guides;
    private TextView guideView;
    private LinearLayout dotsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_pwd);
        bindTitleBarDefault(R.id.comm_title_bar);

        Intent intent = getIntent();
        maxLength = intent.getIntExtra("EXTRA_SEC_KEYPAD_MAX_LENGTH", 4);
        inputs = new String[Math.max(1, intent.getIntExtra("EXTRA_SEC_KEYPAD_INPUT_CNT", 1))];
        Object guide = intent.getExtras() == null ? null : intent.getExtras().get("EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA");
        if (guide instanceof String[]) {
            guides = (String[]) guide;
        } else {
            guides = new String[]{guide == null ? "" : guide.toString()};
        }

        guideView = findViewById(R.id.tv_pin_guide);
        dotsView = findViewById(R.id.ll_pin_dots);
        bottomLayout = findViewById(R.id.ll_pin_bottom);
        bottomButton = findViewById(R.id.btn_pin_bottom);
        bioButton = findViewById(R.id.btn_pin_bio);
        doubleAuthCheckBox = findViewById(R.id.cb_pin_double_auth);
        bottomButton.setOnClickListener(new BottomClick());

        keypad = new TransKeyWebCtrl(this);
        keypad.init(new Intent(), (FrameLayout) findViewById(R.id.fl_pin_keypad), (RelativeLayout) findViewById(R.id.rl_pin_keypad_button));
        keypad.setTransKeyListener(this);
        resetInput();
    }

    /** 아래 버튼: 본인 확인(휴대폰 인증) 웹 화면, 결과는 9216 */
    private class BottomClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent web = new Intent(PinPwdActivity.this, WebActivity.class);
            web.putExtra("EXTRA_WEB_VIEW_URL", MemoryPreferenceDelegator.getInstance().get(MemPrefKeys.KEY_PHONE_CERT_URL));
            startActivityForResult(web, 9216);
        }
    }

    // -- 키패드

    @Override
    public void done(Intent data) {
        if (isInputValid(data) && !isInputComplete()) {
            moveToNextInput();
        }
    }

    @Override
    public void cancel(Intent data) {
        finishWithResult(false, getIntent());
    }

    /**
     * 키패드의 암호문을 이번 입력으로 저장한다. 자릿수가 모자라면 다시 입력받는다.
     */
    public boolean isInputValid(Intent data) {
        if (data == null || data.getIntExtra("mTK_dataLength", 0) != maxLength) {
            showDots(0);
            keypad.showKeypad(4);
            return false;
        }
        inputs[inputIndex] = data.getStringExtra("mTK_cipherData");
        showDots(maxLength);
        return true;
    }

    public boolean isInputComplete() {
        return inputIndex >= inputs.length - 1;
    }

    /**
     * 입력을 서버에 보내 확인받는다. (결과는 sink로)
     */
    public void processInput(String input, MessageSink sink) throws Exception {
        SingleFieldTxMessage request = new SingleFieldTxMessage();
        request.setPayload(input);
        new NetworkRequester(this, sink).sendMessageRequest("", request, true);
    }

    public void moveToNextInput() {
        inputIndex++;
        showInput();
    }

    public void resetInput() {
        inputIndex = 0;
        inputs = new String[inputs.length];
        showInput();
    }

    private void showInput() {
        guideView.setText(guides[Math.min(inputIndex, guides.length - 1)]);
        showDots(0);
        dotsView.post(new PinKeypadRunnable(this));
    }

    private void showDots(int filled) {
        dotsView.removeAllViews();
        int size = Convert.getDipToPixel(this, 12);
        for (int i = 0; i < maxLength; i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundResource(i < filled ? R.drawable.shape_page_dot_on : R.drawable.shape_page_dot_off);
            dotsView.addView(dot, params);
        }
    }

    public void finishWithResult(boolean success, Intent data) {
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    public static void forwardResult(PinPwdActivity activity, boolean success, Intent data) {
        activity.finishWithResult(success, data);
    }

    public static void notifyResult(PinPwdActivity activity, boolean success, Intent data) {
        activity.finishWithResult(success, data);
    }

    public static void deliverResult(PinPwdActivity activity, boolean success, Intent data) {
        activity.finishWithResult(success, data);
    }

    /** 안내 대화상자의 확인 */
    public void onDialogConfirmed() {
        resetInput();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false, getIntent());
    }

    // -- 서버 응답

    @Override
    public void showMessage(Context context, String type, Object message) {
        onMessageSuccess(context, type, message);
    }

    @Override
    public void showMessageWithTitle(Context context, String type, String message, Object error) {
        onMessageError(context, type, message, error);
    }

    public void onMessageSuccess(Context context, String type, Object message) {
        if (isInputComplete()) {
            finishWithResult(true, getIntent());
        } else {
            moveToNextInput();
        }
    }

    public void onMessageError(Context context, String type, String message, Object error) {
        resetInput();
    }
}
