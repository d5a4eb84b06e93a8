/*
 * Dialog button handler that closes the franchise search screen for any button, because the which
 * argument is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.map.FranchisesSearchActivity;

public class FranchisesSearchFinishListener
   implements DialogInterface.OnClickListener
{
   public final FranchisesSearchActivity activity;

   public FranchisesSearchFinishListener(FranchisesSearchActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      this.activity.finish();
   }
}
