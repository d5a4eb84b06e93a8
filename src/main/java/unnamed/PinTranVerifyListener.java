/*
 * Connects PIN verification outcomes to PinTranVerifyActivity. Success reports true with the
 * activity's own intent through notifyResult. An error shows a message built from the text and the
 * code. Cancel does nothing.
 */
package unnamed;

import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;

public class PinTranVerifyListener implements PinVerifyCallback {

    public final PinTranVerifyActivity activity;

    public PinTranVerifyListener(PinTranVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PinTranVerifyActivity.notifyResult(activity, true, activity.getIntent());
    }

    @Override
    public void onError(int errorCode, String msg) {
        // The shown text is msg, then a decoded string, the error code and a second decoded
        // string, in that order.
        DialogUtil2.showMessage(activity, msg + BiometricAuthHelper.decodeXor("") + errorCode + DialogUtil2.decodeText(""));
    }

    @Override
    public void onCancel() {
        // 별도 처리 없음
    }
}
