/*
 * Received message parsed from the given object. getFirst and getSecond read string fields whose
 * key names come from a ValueHolder. CfgRecvMessage extends it.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class RecvHolderMessage
   extends TxMessage
{
   private ValueHolder keys = new ValueHolder(this, null);

   public RecvHolderMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }

   public String getSecond()
         throws JSONException
   {
      return getString(ValueHolder.getSecond(keys));
   }

   public String getFirst()
         throws JSONException
   {
      return getString(ValueHolder.getFirst(keys));
   }
}
