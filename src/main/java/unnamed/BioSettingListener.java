package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.popup.PinTranSetCmplActPopup;

/**
 * 생체 인증 등록 제안: 설정하면 생체 인증 프롬프트, 사용 안 함이면 화면을 닫는다.
 */
public class BioSettingListener implements DialogInterface.OnClickListener {
	public final PinTranSetCmplActPopup popup;

	public BioSettingListener(PinTranSetCmplActPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button starts biometric authentication. Any other button closes the
		// popup.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			PinTranSetCmplActPopup.callStartBioAuthentication(popup);
		} else {
			PinTranSetCmplActPopup.callClosePopup(popup);
		}
	}
}
