package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.brilalin.jex.JexWebChromeClient;

public class JsConfirmListener
   implements DialogInterface.OnClickListener
{
   public final JexWebChromeClient client;
   public final JsResult result;

   public JsConfirmListener(JexWebChromeClient client, JsResult result)
   {
      this.client = client;
      this.result = result;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      if (which == DialogInterface.BUTTON_POSITIVE)
      {
         result.confirm();
      }
   }
}
