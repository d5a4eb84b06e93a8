/*
 * Holds the PIN field key name for a SingleFieldTxMessage, returned by the static getPinKey. The
 * value is set once in the private constructor.
 */
package unnamed;

public class PinFieldKeys
{
   public final SingleFieldTxMessage owner;

   private String pinKey;

   private PinFieldKeys(SingleFieldTxMessage owner)
   {
      this.owner = owner;
      this.pinKey = "";
   }

   public PinFieldKeys(SingleFieldTxMessage owner, TxFieldHolderAccess access)
   {
      this(owner);
   }

   public static String getPinKey(PinFieldKeys holder)
   {
      return holder.pinKey;
   }
}
