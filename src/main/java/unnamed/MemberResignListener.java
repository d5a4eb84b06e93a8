/*
 * Sends the member from the resign confirmation dialog to the transaction PIN check, and the
 * screen later gets the outcome in its activity result under request code 8449.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;
import com.selrora.bizzeropay.chuncheon.ui.setting.MemberOutActivity;

/**
 * 회원 탈퇴 확인: 확인을 누르면 거래 비밀번호 확인(8449)으로 간다.
 */
public class MemberResignListener implements DialogInterface.OnClickListener {
    public final MemberOutActivity activity;

    public MemberResignListener(MemberOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one, such as cancel, closes the dialog without
        // starting the PIN check.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        Intent intent = new Intent(activity, PinTranVerifyActivity.class);
        intent.setAction(String.valueOf(8449));
        activity.startActivityForResult(intent, 8449);
    }
}
