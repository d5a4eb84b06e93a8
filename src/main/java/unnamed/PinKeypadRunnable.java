/*
 * Opens the PIN activity's keypad with 4, then posts PinKeypadDelayedTask to run 250 ms later on
 * the Looper of the current thread.
 */
package unnamed;

import android.os.Handler;

import com.selrora.bizzeropay.chuncheon.ui.pin.PinPwdActivity;

public class PinKeypadRunnable
   implements Runnable
{
   public final PinPwdActivity activity;

   @Override
   public void run()
   {
      activity.keypad.showKeypad(4);

      new Handler().postDelayed(new PinKeypadDelayedTask(this), 250);
   }

   public PinKeypadRunnable(PinPwdActivity activity)
   {
      super();
      this.activity = activity;
   }
}
