/*
 * Waits for the result of a payment identified by a transaction date and sequence read from the
 * launching intent. While the screen is resumed, a Timer runs PayResultCheckTask every three
 * seconds. The task reads this activity's state through the static accessors and reports server
 * replies back through the MessageSink callbacks. A successful "ZERO_000007" reply stops polling
 * and opens WebActivity on a completion URL built from a stored base URL plus the date and
 * sequence. An empty message or an error reply stops polling and shows a dialog that carries a
 * FinishOnClickListener. Five progress dots are built here and stepped by posting ProgressTask to
 * the UI thread.
 */
package com.selrora.bizzeropay.chuncheon.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

import java.util.Timer;

import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.FinishOnClickListener;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PayResultCheckTask;
import unnamed.ProgressTask;
import unnamed.RecvMessage;
import unnamed.StringDecoder;
import unnamed.TextDecoder;

/**
 * 결제결과확인화면
 */
public class PayResChkActPopup extends BaseActivity implements MessageSink {

    private String      tranDate        = null;
    private String      tranSeq         = null;

    private final int   PROGRESS_DOT_COUNT  = 5;
    /**
     * -1 means no dot is current yet; buildProgressDots resets it to -1 and immediately steps it
     * to 0.
     */
    private int         progressIndex       = -1;               // 현재 위치

    private ViewGroup   progressContainer;

    /**
     * Non-null only between startPolling and stopPolling; it is owned by this activity alone.
     */
    private Timer         pollTimer;

    /**
     * A null timer is skipped, so onPause, the reply callbacks and callStopPolling can all call
     * this repeatedly without harm; cancel stops future runs and purge drops cancelled tasks.
     */
    private void stopPolling() {
        if (null != pollTimer) {
            pollTimer.purge();
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * 결과 처리를 위한 타이머 등록
     */
    private void startPolling() {
        PayResultCheckTask payResultCheckTask   = new PayResultCheckTask(this, new NetworkRequester(this, this), this);

        // Any earlier timer is cancelled first, so repeated onResume calls never leave two timers
        // polling at once.
        stopPolling();
        pollTimer           = new Timer();
        // The first check runs 3000 ms after resume and then every 3000 ms, on the Timer's own
        // background thread rather than the UI thread.
        pollTimer.scheduleAtFixedRate(payResultCheckTask       , 3000, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 결과 대기 타이머 동작
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();

        // No checks run while the screen is hidden; onResume creates a fresh task and timer.
        stopPolling();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pupup_pay_res_chk);

        loadExtras();
        setupProgress();
    }

    private void loadExtras(){
        // 넘어온 데이터 처리
        Bundle extras = getIntent().getExtras();

        if (null != extras) {
            if (extras.containsKey("EXTRA_PAY_TRAN_DT")) {
                tranDate = extras.getString("EXTRA_PAY_TRAN_DT");
            }

            if (extras.containsKey("EXTRA_PAY_TRAN_SEQ")) {
                tranSeq = extras.getString("EXTRA_PAY_TRAN_SEQ");
            }
        }

        // A missing date is reported first, and the sequence is checked only when the date is
        // present, so at most one dialog appears; polling still starts in onResume either way.
        if (TextUtils.isEmpty(this.tranDate)) {
            // 결제 데이터 확인 실패
            DialogUtil.showSimpleDialog(this, getString(R.string.err_msg_not_pay_data) + StringDecoder.decode("")
                    + getString(R.string.err_msg_data), null);
        } else if (TextUtils.isEmpty(this.tranSeq)) {
            // 결제 데이터 확인 실패
            DialogUtil.showSimpleDialog(this, getString(R.string.err_msg_data) + TextDecoder.decode("")
                    + getString(R.string.err_msg_not_pay_data), null);
        }
    }

    private void setupProgress() {
        buildProgressDots();
    }

    private void buildProgressDots() {
        progressContainer = findViewById(R.id.ll_progress_container);
        progressContainer.removeAllViews();
        // Each dot is tagged with its index, 0 through 4, and given the dot shape before it is
        // added.
        for ( int iCount = 0; iCount < PROGRESS_DOT_COUNT; iCount++ ) {
            View itemView = View.inflate(this, R.layout.item_progress_dot, null);
            itemView.setTag(iCount);
            itemView.findViewById(R.id.iv_progress_dot).setBackgroundResource(R.drawable.shape_item_progress_dot);

            progressContainer.addView(itemView);
        }

        // Reset to -1 so that the nextProgressStep call below moves it to 0, the first dot.
        progressIndex = -1;
        nextProgressStep();
    }

    private void nextProgressStep() {
        progressIndex++;
        // The index is incremented on the calling thread before ProgressTask is posted to run on
        // the UI thread.
        runOnUiThread(new ProgressTask(this));
    }

    // 외부 리스너/태스크에서 사용하는 접근자
    public static void callBuildProgressDots(PayResChkActPopup popup) {
        popup.buildProgressDots();
    }

    public static String getTranSeq(PayResChkActPopup popup) {
        return popup.tranSeq;
    }

    public static void callNextProgressStep(PayResChkActPopup popup) {
        popup.nextProgressStep();
    }

    public static int getProgressIndex(PayResChkActPopup popup) {
        return popup.progressIndex;
    }

    public static ViewGroup getProgressContainer(PayResChkActPopup popup) {
        return popup.progressContainer;
    }

    public static String getTranDate(PayResChkActPopup popup) {
        return popup.tranDate;
    }

    public static void callStopPolling(PayResChkActPopup popup) {
        popup.stopPolling();
    }

    @Override
    public void showMessage(Context context, String msgCode, Object object) {
        // Only replies to the payment-result request are handled; every other message code is
        // ignored.
        if ( "ZERO_000007".equals(msgCode) ) {
            try {
                RecvMessage result    = new RecvMessage(object);

                // An empty message counts as a failed exchange: polling stops and a network error
                // alert is shown.
                if (TextUtils.isEmpty(result.getMessage())) {
                    stopPolling();

                    DialogUtil2.showAlert(this,
                            getString(R.string.err_tran_network_default_msg)
                            ,new FinishOnClickListener(this));
                } else {
                    // A non-success result that has a message leaves the timer running, so the
                    // next tick simply checks again.
                    if (result.isSuccess()) {
                        stopPolling();
                        // 결제 결과 조회 성공 리시브 처리
                        String url = MemoryPreferenceDelegator.getInstance().get(
                                "KEY_MEM_PREF_MG_ZERO_CMPL_URL");
                        // The URL is the base URL, a separator, tranDate, a separator, then
                        // tranSeq; if the preference is null, Java concatenation makes the string
                        // start with "null".
                        url += StringDecoder.decode("") + tranDate + TextDecoder.decode("") + tranSeq;

                        // 웹 호출
                        Intent webIntent = new Intent(this, WebActivity.class);
                        webIntent.putExtra("EXTRA_WEB_VIEW_URL", url);
                        startActivity(webIntent);
                        // Finishing takes this screen off the back stack once the web page opens.
                        finish();
                    }
                }
            } catch ( Exception exception ) {
                // A failure while reading the reply shows an error dialog, but polling is not
                // stopped here.
                DialogUtil.showErrorDialog(this, exception, null);
            }
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object object) {
        if ( "ZERO_000007".equals(msgCode) ) {
            // Any error reply to the result request stops polling before the message dialog is
            // shown.
            stopPolling();
            DialogUtil.showMessageDialog(this, NetworkRequester.buildErrorMessage(this, msgCode, errorCode, object), errorCode, new FinishOnClickListener(this));
        }
    }
}
