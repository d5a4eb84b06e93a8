/*
 * Handles the positive button of a marketing dialog in SettingPushActivity. It shows a message
 * built from the app name, the current date and time formatted with a pattern, and a result
 * string, then flips the marketing switch and saves the push settings. A checked switch shows the
 * marketing_cmpl_n text before it is turned off, and an unchecked one shows marketing_cmpl_y
 * before it is turned on.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.setting.push.SettingPushActivity;
import com.brilalin.jex.action.JexBaseWebAction;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PushSettingClickListener implements DialogInterface.OnClickListener {

    public final SettingPushActivity activity;

    public PushSettingClickListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative or neutral presses leave the switch and the stored settings unchanged.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            if (SettingPushActivity.getMarketingSwitch(activity).isChecked()) {
                DialogUtil2.showMessage(activity, activity.getString(R.string.app_name1) + XorString.decodeString("") + (new SimpleDateFormat(JexBaseWebAction.decodeText("")).format(new Date())) + XorString.decodeString("") + activity.getString(R.string.marketing_cmpl_n));
                // The message text was chosen from the switch state before this toggle.
                SettingPushActivity.getMarketingSwitch(activity).setChecked(!SettingPushActivity.getMarketingSwitch(activity).isChecked());
                // Saving runs after the toggle in both branches.
                SettingPushActivity.savePushSettingsFor(activity);
            } else {
                DialogUtil2.showMessage(activity, activity.getString(R.string.app_name1) + JexBaseWebAction.decodeText("") + (new SimpleDateFormat(XorString.decodeString("")).format(new Date())) + JexBaseWebAction.decodeText("") + activity.getString(R.string.marketing_cmpl_y));
                SettingPushActivity.getMarketingSwitch(activity).setChecked(!SettingPushActivity.getMarketingSwitch(activity).isChecked());
                SettingPushActivity.savePushSettingsFor(activity);
            }
        }
    }

}
