/*
 * Dialog button handler that, whichever button is pressed, calls
 * SettingTranPinActivity.requestBioSettingFor for its activity with false and null.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.setting.SettingTranPinActivity;

public class SettingTranPinCancelListener implements DialogInterface.OnClickListener {
	public final SettingTranPinActivity activity;

	public SettingTranPinCancelListener(SettingTranPinActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SettingTranPinActivity.requestBioSettingFor(this.activity, false, null);
	}
}
