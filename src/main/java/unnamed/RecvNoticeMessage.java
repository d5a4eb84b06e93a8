package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class RecvNoticeMessage
   extends TxMessage
{
   private RecvNoticeHolder keys = new RecvNoticeHolder(this, null);

   public RecvNoticeMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }
}
