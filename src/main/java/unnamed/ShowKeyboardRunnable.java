/*
 * Asks the input method service to show the soft keyboard for the given EditText.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable
   implements Runnable
{
   public final Context context;
   public final EditText input;

   public ShowKeyboardRunnable(Context context, EditText text)
   {
      super();
      this.context = context;
      this.input = text;
   }

   @Override
   public void run()
   {
      String service = StringDecoder.decodeString("");

      // The service name comes from a decoder, and if getSystemService returns null the request is
      // skipped.
      InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(service);

      if (inputMethodManager != null)
      {
         // SHOW_IMPLICIT marks the request as not explicitly made by the user.
         inputMethodManager.showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
      }
   }
}
