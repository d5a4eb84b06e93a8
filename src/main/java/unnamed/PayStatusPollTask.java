/*
 * TimerTask that, on each run, sends a pay-status check request for the activity's pay key through
 * the given NetworkRequester. Once the request has been handed to the requester, the activity's
 * check status is set to REQUESTED. If building or sending fails, the exception is logged and the
 * status stays as it was.
 */
package unnamed;

import com.selrora.bizzeropay.chuncheon.ui.pay.PayActivity;
import com.brilalin.sws.log.DevLog;

import java.util.TimerTask;

public class PayStatusPollTask extends TimerTask {
    public final PayActivity activity;
    public final NetworkRequester requester;

    @Override
    public void run() {
        checkPayStatus(PayActivity.getPayKey(this.activity));
    }

    private void checkPayStatus(String key) {
        DevLog.iLog("PAYAPP", SessionInfo.decodeString("") + key);
        try {
            SendTxMessage msg = new SendTxMessage();
            msg.putPayKey(key);
            this.requester.sendMessageRequest(SendTxMessage.txCode, msg, false);
            PayActivity.setPayChkStatus(this.activity, PayActivity.PAY_CHK_STATUS.REQUESTED);
        } catch (Exception exception) {
            DialogUtil.printStackTraceIfDebug(exception);
        }
    }

    public PayStatusPollTask(PayActivity activity, NetworkRequester requester) {
        super();
        this.activity = activity;
        this.requester = requester;
    }
}
