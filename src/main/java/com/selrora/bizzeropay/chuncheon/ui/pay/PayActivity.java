/*
 * Shows the payment key from the EXTRA_PAY_DATA extra as text and as a QR code, then asks the
 * server every 3 seconds whether it has been paid. Polling runs only between onResume and onPause.
 * onResume skips it when there is no key or the status is already COMPLETED. Replies arrive
 * through the MessageSink methods: a successful one stops polling, sets COMPLETED and shows the
 * completion alert, while an error or unreadable reply stops polling and shows an alert.
 * changePayCheckStatus with RECHECK starts polling again.
 */
package com.selrora.bizzeropay.chuncheon.ui.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.data.pay.PayData;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.sws.util.Convert;

import java.util.Timer;

import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PayCheckClickListener;
import unnamed.PayCloseListener;
import unnamed.PayCloseListener2;
import unnamed.PayDismissListener;
import unnamed.PayStatusPollTask;
import unnamed.RecvMessage;
import unnamed.SendTxMessage;

/**
 * 내 결제 코드 화면: 결제 키를 QR 코드로 보이고, 결제되었는지 3초마다 확인한다(ZERO_000009).
 */
public class PayActivity extends BaseActivity implements MessageSink {

    /**
     * NONE at start. COMPLETED keeps onResume from polling again, and RECHECK is the one value on
     * which changePayCheckStatus restarts polling.
     */
    public enum PAY_CHK_STATUS {
        NONE, REQUESTED, RECHECK, COMPLETED
    }

    /**
     * Stays null when onCreate gives up on missing data, which keeps onResume from ever polling.
     */
    private String payKey;
    private PAY_CHK_STATUS payChkStatus = PAY_CHK_STATUS.NONE;
    /**
     * Non-null only while a poll is scheduled.
     */
    private Timer pollTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        bindTitleBarDefault(R.id.comm_title_bar);

        PayData payData = getIntent().getParcelableExtra("EXTRA_PAY_DATA");
        if (payData == null || TextUtils.isEmpty(payData.getCode())) {
            DialogUtil2.showAlert(this, getString(R.string.err_msg_data) + getString(R.string.err_msg_not_pay_data), new PayCloseListener(this));
            return;
        }
        payKey = payData.getCode();
        ((TextView) findViewById(R.id.tv_pay_key)).setText(payKey);
        try {
            // The QR image is 202 dp square, converted to pixels for this screen.
            int size = Convert.getDipToPixel(this, 202);
            Bitmap code = new BarcodeEncoder().encodeBitmap(payKey, BarcodeFormat.QR_CODE, size, size);
            ((ImageView) findViewById(R.id.iv_pay_code)).setImageBitmap(code);
        } catch (Exception e) {
            // If encoding fails, the key is still shown as text and the error is only printed.
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payKey != null && payChkStatus != PAY_CHK_STATUS.COMPLETED) {
            startPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    private void startPolling() {
        // Cancelling first means a second onResume or a RECHECK never leaves two timers polling at
        // once.
        stopPolling();
        pollTimer = new Timer();
        // The first check runs after 3000 ms, then every 3000 ms on the Timer's own thread. This
        // activity is the sink, so replies come back to showMessage.
        pollTimer.scheduleAtFixedRate(new PayStatusPollTask(this, new NetworkRequester(this, this)), 3000, 3000);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            // A cancelled Timer cannot take new tasks, so startPolling always builds a new one.
            pollTimer = null;
        }
    }

    public static String getPayKey(PayActivity activity) {
        return activity.payKey;
    }

    public static void setPayChkStatus(PayActivity activity, PAY_CHK_STATUS status) {
        activity.payChkStatus = status;
    }

    /** 다시 확인: 멈춘 확인을 다시 시작한다. */
    public static void changePayCheckStatus(PayActivity activity, PAY_CHK_STATUS status) {
        activity.payChkStatus = status;
        // Unlike setPayChkStatus, which only stores the value, RECHECK here also restarts polling.
        if (status == PAY_CHK_STATUS.RECHECK) {
            activity.startPolling();
        }
    }

    @Override
    public void showMessage(Context context, String msgCode, Object object) {
        // Replies to any other message code are ignored.
        if (!SendTxMessage.txCode.equals(msgCode)) {
            return;
        }
        try {
            RecvMessage result = new RecvMessage(object);
            // A reply with no message or without success is not a payment, so polling keeps going
            // and asks again on the next tick.
            if (!TextUtils.isEmpty(result.getMessage()) && result.isSuccess()) {
                stopPolling();
                payChkStatus = PAY_CHK_STATUS.COMPLETED;
                DialogUtil2.showAlert(this, getString(R.string.msg_pay_complete), new PayCloseListener2(this));
            }
        } catch (Exception e) {
            // An unreadable reply stops polling before the error dialog, so no further checks pile
            // up behind it.
            stopPolling();
            DialogUtil.showErrorDialogWithTitle(this, e, getString(R.string.err_msg_tran_network_response), new PayDismissListener(this));
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object object) {
        if (SendTxMessage.txCode.equals(msgCode)) {
            // Only errors for the poll message count. They stop polling until something restarts
            // it.
            stopPolling();
            DialogUtil2.showAlert(this, NetworkRequester.buildErrorMessage(this, msgCode, errorCode, object), new PayCheckClickListener(this));
        }
    }
}
