/*
 * Lets the user pick a payment method for the amount in EXTRA_PAY_DATA and then pay it. The
 * confirm button asks for a method when the list is not empty and shows a confirmation dialog
 * whose positive button goes to PayAmtConfirmClickListener. proceedPayment opens
 * PinTranVerifyActivity for a result. Only RESULT_OK from that screen sends the amount request. A
 * reply to that request closes this screen with RESULT_OK and opens PayResChkActPopup with the
 * transaction date and number. Server errors for the request are ignored here.
 */
package com.selrora.bizzeropay.chuncheon.ui.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.data.pay.PayData;
import com.selrora.bizzeropay.chuncheon.data.pay.PayMethodData;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;
import com.selrora.bizzeropay.chuncheon.ui.popup.PayResChkActPopup;
import com.brilalin.sws.util.Convert;

import java.util.ArrayList;

import unnamed.AmountMessage;
import unnamed.DialogUtil;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PayAmtConfirmClickListener;
import unnamed.PayMethodAdapter;
import unnamed.TransactionMessage;

/**
 * 결제 금액 확인 페이지: 결제 수단을 고르고, 거래 비밀번호 확인 후 결제를 요청한다.
 * 결제 요청이 받아지면 결과 확인 화면(PayResChkActPopup)으로 넘어가고 RESULT_OK 로 닫힌다.
 */
public class PayAmtConfirmActivity extends BaseActivity implements MessageSink, AdapterView.OnItemClickListener {
    /**
     * Null when the extra is missing. onCreate then shows a dialog and returns before the list and
     * confirm button are set up.
     */
    private PayData payData;
    private PayMethodAdapter payMethodAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_amt_confirm);
        bindTitleBarDefault(R.id.comm_title_bar);

        Bundle bundle = getIntent().getExtras();
        ArrayList<PayMethodData> methods = null;
        if (bundle != null) {
            payData = bundle.getParcelable("EXTRA_PAY_DATA");
            methods = bundle.getParcelableArrayList("EXTRA_PAY_METHOD_DATA");
        }
        // A missing method list becomes an empty one, so the adapter never gets null.
        if (methods == null) {
            methods = new ArrayList<>();
        }

        if (payData == null) {
            DialogUtil.showSimpleDialog(this, getString(R.string.err_msg_data) + getString(R.string.err_msg_not_pay_data), null);
            return;
        }

        ((TextView) findViewById(R.id.tv_franchisee_nm)).setText(payData.getMerchant());
        ((TextView) findViewById(R.id.tv_pay_amt)).setText(Convert.strAmount.format(payData.amount) + getString(R.string.amt_won));

        payMethodAdapter = new PayMethodAdapter(this, methods);
        ListView methodList = findViewById(R.id.lv_pay_method);
        methodList.setAdapter(payMethodAdapter);
        methodList.setOnItemClickListener(this);

        // This activity is the click listener. onClick takes the confirm button and hands other
        // views to BaseActivity.
        findViewById(R.id.btn_pay_confirm).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        payMethodAdapter.toggleSelection(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pay_confirm) {
            // A method is needed only when there is one to choose. With an empty list the payment
            // goes on without one.
            if (payMethodAdapter.getCount() > 0 && !payMethodAdapter.hasSelection()) {
                DialogUtil.showSimpleDialog(this, getString(R.string.err_msg_select_pay_method), null);
                return;
            }
            // The amount is formatted with Convert.strAmount into msg_confirm_pay. The cancel
            // button only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(String.format(getString(R.string.msg_confirm_pay), Convert.strAmount.format(payData.amount)))
                    .setPositiveButton(R.string.btn_confirm, new PayAmtConfirmClickListener(this))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .show();
            return;
        }
        super.onClick(view);
    }

    /**
     * 결제 진행: 거래 비밀번호 확인 화면을 띄운다.
     *
     * @param title     비밀번호 화면의 제목
     * @param titleType 비밀번호 화면의 타이틀 바 형식
     */
    public static void proceedPayment(PayAmtConfirmActivity activity, String title, String titleType) {
        Intent intent = new Intent(activity, PinTranVerifyActivity.class);
        // The same number serves as action and request code, and onActivityResult matches the
        // request code to continue.
        intent.setAction(String.valueOf(8448));
        // Empty titles are left out, so the PIN screen then gets no title extra at all.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("EXTRA_CONTENT_TITLE", title);
        }
        if (!TextUtils.isEmpty(titleType)) {
            intent.putExtra("EXTRA_CONTENT_TITLE_TYPE", titleType);
        }
        activity.startActivityForResult(intent, 8448);
    }

    private void requestPayment() {
        try {
            AmountMessage request = new AmountMessage();
            // The request carries only the amount from payData.
            request.setAmount(payData.amount);
            // This activity is the sink, so the reply comes to showMessage.
            new NetworkRequester(this, this).sendMessageRequest(AmountMessage.ZERO_CODE, request, true);
        } catch (Exception e) {
            // A failure building or sending the request shows an error and leaves this screen
            // open.
            DialogUtil.showErrorDialogWithTitle(this, e, getString(R.string.err_msg_tran_network_request), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed PIN check sends nothing and leaves the screen as it was.
        if (requestCode == 8448 && resultCode == RESULT_OK) {
            requestPayment();
        }
    }

    @Override
    public void showMessage(Context context, String msgCode, Object object) {
        // Replies to other message codes are ignored.
        if (!AmountMessage.ZERO_CODE.equals(msgCode)) {
            return;
        }
        try {
            TransactionMessage result = new TransactionMessage(object);
            Intent intent = new Intent(this, PayResChkActPopup.class);
            intent.putExtra("EXTRA_PAY_TRAN_DT", result.getDate());
            intent.putExtra("EXTRA_PAY_TRAN_SEQ", result.getNumber());
            // The result is set before finish so the caller sees RESULT_OK. The popup is started
            // after finish, from this activity's context.
            setResult(RESULT_OK);
            finish();
            startActivity(intent);
        } catch (Exception e) {
            // An unreadable reply shows an error, and this screen stays open.
            DialogUtil.showErrorDialogWithTitle(this, e, getString(R.string.err_msg_tran_network_response), null);
        }
    }

    /**
     * Error replies to the payment request show nothing here.
     */
    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object object) {
    }
}
