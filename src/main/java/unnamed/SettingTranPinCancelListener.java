package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.setting.SettingTranPinActivity;

public class SettingTranPinCancelListener implements DialogInterface.OnClickListener {
	public final SettingTranPinActivity mActivity;

	public SettingTranPinCancelListener(SettingTranPinActivity activity) {
		this.mActivity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		SettingTranPinActivity.requestBioSettingFor(this.mActivity, false, (MessageSink)null);
	}
}
