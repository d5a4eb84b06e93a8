package unnamed;

public class TxFieldHolder2
{
   public final SingleFieldTxMessage owner;

   private String EMPTY;

   private TxFieldHolder2(SingleFieldTxMessage owner)
   {
      this.owner = owner;
      this.EMPTY = "";
   }

   public TxFieldHolder2(SingleFieldTxMessage owner, TxFieldHolderAccess access)
   {
      this(owner);
   }

   public static String getEmpty(TxFieldHolder2 holder)
   {
      return holder.EMPTY;
   }
}
