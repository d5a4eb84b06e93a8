/*
 * Dialog button handler that, for any button, continues the intro screen by calling
 * IntroActivity.proceedIntro with false.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;

public class IntroDialogListener
   implements DialogInterface.OnClickListener
{
   public final IntroActivity activity;

   public IntroDialogListener(IntroActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      IntroActivity.proceedIntro(this.activity, false);
   }
}
