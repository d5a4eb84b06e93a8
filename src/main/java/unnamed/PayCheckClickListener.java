/*
 * Sets the PayActivity's payment check status to RECHECK through changePayCheckStatus, whichever
 * dialog button was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pay.PayActivity;

/**
 * 결제 확인 상태를 변경하는 다이얼로그 클릭 리스너
 */
public class PayCheckClickListener implements DialogInterface.OnClickListener {
    
    /**
     * The activity whose status changes; it is passed as the first argument to the static
     * changePayCheckStatus.
     */
    public final PayActivity activity;
    
    public PayCheckClickListener(PayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
            PayActivity.changePayCheckStatus(activity, PayActivity.PAY_CHK_STATUS.RECHECK);
     
    }
}
