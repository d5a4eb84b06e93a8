/*
 * Received message parsed from the given object by initRecvMessage, with a WiRef instance.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class RecvBaseMessage
   extends TxMessage
{
   private WiRef keys = new WiRef(this, null);

   public RecvBaseMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }
}
