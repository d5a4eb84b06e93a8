package unnamed;

public class TxFieldHolder2
{
   public final SingleFieldTxMessage owner;

   private String pinKey;

   private TxFieldHolder2(SingleFieldTxMessage owner)
   {
      this.owner = owner;
      this.pinKey = "";
   }

   public TxFieldHolder2(SingleFieldTxMessage owner, TxFieldHolderAccess access)
   {
      this(owner);
   }

   public static String getPinKey(TxFieldHolder2 holder)
   {
      return holder.pinKey;
   }
}
