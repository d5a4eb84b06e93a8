/*
 * Runnable that, when run, starts biometric authentication for its SettingTranPinActivity through
 * the activity's static startBioAuthenticationFor.
 */
package unnamed;

import com.selrora.bizzeropay.chuncheon.ui.setting.SettingTranPinActivity;

public class SettingTranPinTask implements Runnable {

    /* 객체 접근자 */
    public final SettingTranPinActivity activity;

    public SettingTranPinTask(final SettingTranPinActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        SettingTranPinActivity.startBioAuthenticationFor(this.activity);
        return;
    }
}
