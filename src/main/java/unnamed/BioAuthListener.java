/*
 * Handles a successful biometric-registration reply. It stores the bio-auth setting in app
 * preferences, then delivers a positive result to the activity held by BioAuthRegisterCallback,
 * passing along that activity's own intent. Titled messages are ignored.
 */
package unnamed;

import android.content.Context;

import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;
import com.brilalin.sws.pref.PreferenceDelegator;

public class BioAuthListener implements MessageSink {

    public final BioAuthRegisterCallback activityHolder;

    public BioAuthListener(BioAuthRegisterCallback holder) {
        this.activityHolder = holder;
    }

    @Override
    public void showMessage(Context context, String code, Object data) {
        final PreferenceDelegator delegator = PreferenceDelegator.getInstance(context);
        // Written before deliverResult, so the setting is already stored by the time the result
        // reaches the activity.
        delegator.put("KEY_PREF_APP_CONF_BIO_AUTH_YN", PermissionHelper.decodeXor(""));
        PinTranVerifyActivity.deliverResult(activityHolder.activity, true, activityHolder.activity.getIntent());
    }

    @Override
    public void showMessageWithTitle(Context context, String code, String title, Object data) {
    }
}
