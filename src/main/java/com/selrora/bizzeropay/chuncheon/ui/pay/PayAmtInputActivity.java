/*
 * Amount-entry step of a payment. onCreate reads PayData from the EXTRA_PAY_DATA extra; if it is
 * missing, it shows an error dialog with PayAmtInputCancelListener and skips view setup. Otherwise
 * the confirm button takes the typed amount, strips its formatting, checks it against
 * getFeeValue(), stores it in PayData and opens PayAmtConfirmActivity with request code 8704. A
 * RESULT_OK reply also closes this screen. PayAmtTextWatcher reaches the button, the field and the
 * refocus step through the static accessors.
 */
package com.selrora.bizzeropay.chuncheon.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.data.pay.PayData;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.sws.util.ComUtil;
import com.brilalin.sws.util.Convert;

import unnamed.DialogUtil;
import unnamed.EditTextUtil;
import unnamed.PayAmtInputCancelListener;
import unnamed.PayAmtTextWatcher;
import unnamed.PermissionHelper;

/**
 * 결제 금액 입력 페이지
 */
public class PayAmtInputActivity extends BaseActivity implements View.OnClickListener {
    /** 자식 Activity 에 전달할 파라미터 */
    private PayData payData;
    /** 금액 입력란 */
    private EditText amountInput;
    /** 결제하기 버튼 */
    private Button confirmButton;

    @Override
    public void onClick(View view) {
        // super runs first so that BaseActivity handles the title bar's back, close and settings
        // ids; this switch handles only the input and confirm ids.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.et_pay_amt: {
                focusAmountInput();
                break;
            }
            case R.id.btn_amt_input_confirm: {
                //검증
                if (amountInput.getText().length() == 0) {
                    // An empty field returns silently, with no dialog.
                    return;
                }

                // Removes display formatting so the text can be parsed by Double.valueOf below.
                String amount = Convert.strAmount.nonFormat(amountInput.getText().toString());
                if (!isAmountWithinLimit(Double.valueOf(amount))) {
                    return;
                }

                // PayData keeps the unformatted string and travels whole, as a parcelable extra,
                // to the confirm screen.
                payData.setAmount(amount);
                Intent intent = new Intent(this, PayAmtConfirmActivity.class);
                intent.putExtra("EXTRA_PAY_DATA", payData);
                // 8704 is matched again in onActivityResult.
                startActivityForResult(intent, 8704);
                break;
            }
        }
    }

    /** 입력한 금액이 결제 한도 이내인지 체크 */
    private boolean isAmountWithinLimit(Double amount) {
        // The limit applies only when getFeeValue() is zero or more; a negative value disables the
        // check. For example, with a limit of 50000, an amount of 50000 passes, while 50001 shows
        // err_once_max_amt and returns false.
        if (payData.getFeeValue() >= 0 && amount > payData.getFeeValue()) {
            DialogUtil.showSimpleDialog(this, getString(R.string.err_once_max_amt), null);
            return false;
        }
        return true;
    }

    // 금액 입력란에 포커스를 주고 커서를 끝으로 옮긴다.
    private void focusAmountInput() {
        // amountInput is null when onCreate returned early for missing PayData; outside callers
        // such as onAmountEmpty may still reach this method.
        if (amountInput == null) {
            return;
        }
        amountInput.requestFocus();
        EditTextUtil.postFocus(this, amountInput);
        // Puts the caret after the last character so typing appends to the amount.
        amountInput.setSelection(amountInput.getText().length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_amt_input);

        //이전 Activity 에서 전달받은 Data 를 읽는다.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //결제 정보를 읽는다.
            if (bundle.containsKey("EXTRA_PAY_DATA")) {
                payData = bundle.getParcelable("EXTRA_PAY_DATA");
            }
        }

        // With no PayData, setup stops here, so amountInput and confirmButton stay null and the
        // static accessors return null.
        if (payData == null) {
            DialogUtil.showSimpleDialog(
                    this,
                    getString(R.string.err_msg_data) + PermissionHelper.decodeXor("") + getString(R.string.err_msg_not_pay_data),
                    new PayAmtInputCancelListener(this)
            );
            return;
        }

        initViews();

        focusAmountInput();
    }

    public static Button getConfirmButton(PayAmtInputActivity activity) {
        return activity.confirmButton;
    }

    public static EditText getAmountEditText(PayAmtInputActivity activity) {
        return activity.amountInput;
    }

    public static void onAmountEmpty(PayAmtInputActivity activity) {
        activity.focusAmountInput();
    }

    private void initViews() {
        // The title bar's buttons go to this class's onClick, which passes them on to BaseActivity
        // through super.
        bindTitleBarDefault(R.id.comm_title_bar);

        //가맹점명 설정
        TextView txtFranchiseeNm = findViewById(R.id.tv_franchisee_nm);
        txtFranchiseeNm.setText(payData.getMerchant());

        View tvLabelWon = findViewById(R.id.tv_label_won);
        // The currency label is hidden and the input is aligned to the start.
        tvLabelWon.setVisibility(View.INVISIBLE);

        amountInput = findViewById(R.id.et_pay_amt);
        amountInput.setOnClickListener(this);
        amountInput.setGravity(Gravity.START);
        amountInput.addTextChangedListener(new PayAmtTextWatcher(this));

        confirmButton = findViewById(R.id.btn_amt_input_confirm);
        confirmButton.setOnClickListener(this);
    }

    private void hideKeyboard() {
        ComUtil.softkeyboardHide(this, amountInput);
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard tied to amountInput before the window is torn down.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK from the confirm screen closes this one; any other result returns here
        // with the entered amount still in the field.
        if (requestCode == 8704) {
            if (Activity.RESULT_OK == resultCode) {
                finish();
            }
        }
    }
}
