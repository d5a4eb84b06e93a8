/*
 * Handles any dialog button by continuing the intro flow of the IntroCallback's activity, passing
 * launchableApp as the flag; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;

/**
 * 다이얼로그 버튼을 누를 경우 발생하는 동작을 정의한 class
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final IntroCallback owner;
    /**
     * Fixed at construction; it decides which branch onClick takes.
     */
    public final boolean launchableApp;

    public ConfirmDialogListener(IntroCallback owner, boolean launchableApp) {
        this.owner = owner;
        this.launchableApp = launchableApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only this branch catches exceptions from proceedIntro and shows them in DialogUtil's
        // error dialog; in the other branch, exceptions propagate to the caller.
        if (launchableApp) {
            try {
                IntroActivity.proceedIntro(owner.activity, true);
            } catch (Exception e) {
                DialogUtil.showErrorDialog(owner.activity, e, null);
            }
        } else {
            IntroActivity.proceedIntro(owner.activity, false);
        }
    }
}
