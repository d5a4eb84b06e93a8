/*
 * Dialog click listener that calls onDialogConfirm on its IntroActivity for whichever button is
 * pressed. The which argument is not consulted.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;

public class IntroDialogClickListener implements DialogInterface.OnClickListener {

    /* 객체 접근자 */
    public final IntroActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {

        this.activity.onDialogConfirm();
    }

    public IntroDialogClickListener(final IntroActivity activity) {

        this.activity = activity;
    }
}
