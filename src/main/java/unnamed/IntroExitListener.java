/*
 * Dialog button handler that exits the app through the held IntroActivity. The which argument is
 * not checked, so every button exits.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;

public class IntroExitListener implements DialogInterface.OnClickListener
{
    public final IntroActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }

    public IntroExitListener(IntroActivity activity)
    {
        this.activity = activity;
    }
}
