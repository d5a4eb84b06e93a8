/*
 * Redraws the waiting dots of the payment result popup from the popup's progress index. It reads
 * the container and the index through PayResChkActPopup's static accessors.
 */
package unnamed;

import android.view.ViewGroup;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.popup.PayResChkActPopup;

/**
 * 결과 대기 진행 점 표시: 현재 위치까지의 점을 켠다. 마지막 점을 지나면 처음부터 다시 그린다.
 */
public class ProgressTask implements Runnable {
    public final PayResChkActPopup popup;

    public ProgressTask(PayResChkActPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        ViewGroup container = PayResChkActPopup.getProgressContainer(popup);
        int index = PayResChkActPopup.getProgressIndex(popup);
        // Once the index reaches the dot count, the dots are rebuilt instead of lit.
        if (index >= container.getChildCount()) {
            PayResChkActPopup.callBuildProgressDots(popup);
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // With index 2 and five dots, the first three are selected and the last two are
            // cleared.
            container.getChildAt(i).findViewById(R.id.iv_progress_dot).setSelected(i <= index);
        }
    }
}
