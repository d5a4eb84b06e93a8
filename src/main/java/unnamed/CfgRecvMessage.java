/*
 * Received message parsed by RecvHolderMessage, with its own VgHolder instance.
 */
package unnamed;

public class CfgRecvMessage
   extends RecvHolderMessage
{
   private VgHolder keys = new VgHolder(this, null);

   public CfgRecvMessage(Object o)
      throws Exception
   {
      super(o);
   }
}
