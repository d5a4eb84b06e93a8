package unnamed;

public class PinFieldKeys
{
   public final SingleFieldTxMessage owner;

   private String EMPTY;

   private PinFieldKeys(SingleFieldTxMessage owner)
   {
      this.owner = owner;
      this.EMPTY = "";
   }

   public PinFieldKeys(SingleFieldTxMessage owner, TxFieldHolderAccess access)
   {
      this(owner);
   }

   public static String getEmpty(PinFieldKeys holder)
   {
      return holder.EMPTY;
   }
}
