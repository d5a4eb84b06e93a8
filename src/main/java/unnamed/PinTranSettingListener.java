/*
 * Dialog button handler that reports true with no extra data to the PIN transaction setting
 * screen, for any button pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranSettingActivity;

public class PinTranSettingListener
   implements DialogInterface.OnClickListener
{
   public final PinTranSettingActivity activity;

   public PinTranSettingListener(PinTranSettingActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      PinTranSettingActivity.notifyResult(this.activity, true, null);
   }
}
