/*
 * Closes the PayResChkActPopup activity when any dialog button is clicked; the button index is not
 * read.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.popup.PayResChkActPopup;

/**
 * 다이얼로그 버튼 클릭 시 액티비티 종료를 처리하는 리스너
 */
public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final PayResChkActPopup popup;

    public FinishOnClickListener(PayResChkActPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        popup.finish();
    }
}
