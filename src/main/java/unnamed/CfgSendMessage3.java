/*
 * Builds the outgoing CFG_000003 request. The constructor prepares the send message, then each
 * setter puts its value under a key name taken from the StringHolder.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class CfgSendMessage3
   extends TxMessage
{
   public static final String CONFIG_ID = "CFG_000003";

   private StringHolder keys = new StringHolder(this);

   public CfgSendMessage3()
      throws Exception
   {
      super.initSendMessage();
   }

   public void setPin(String value)
      throws JSONException
   {
      mSendMessage.put(StringHolder.getPinKey(keys), value);
   }

   public void setPinConfirm(String value)
      throws JSONException
   {
      mSendMessage.put(StringHolder.getPinConfirmKey(keys), value);
   }
}
