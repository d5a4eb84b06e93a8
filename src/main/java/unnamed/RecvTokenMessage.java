/*
 * Received message that exposes two string fields, read with the key names held in its ParamFields
 * instance after initRecvMessage has parsed the given object.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class RecvTokenMessage
   extends TxMessage
{
   private ParamFields keys = new ParamFields(this, null);

   public String getKeyOne()
      throws JSONException
   {
      return getString(ParamFields.getKeyOne(keys));
   }

   public String getKeyTwo()
      throws JSONException
   {
      return getString(ParamFields.getKeyTwo(keys));
   }

   public RecvTokenMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }
}
