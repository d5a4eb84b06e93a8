/*
 * Holds the two key names read by RecvHolderMessage.getFirst and getSecond. The private
 * constructor sets both once, and static getters return them.
 */
package unnamed;

public class ValueHolder
{
   public final RecvHolderMessage owner;

   private String first;
   private String second;

   private ValueHolder(RecvHolderMessage owner)
   {
      this.owner = owner;
      this.first = "";
      this.second = "";
   }

   public ValueHolder(RecvHolderMessage owner, ValueHolderAccess access)
   {
      this(owner);
   }

   public static String getFirst(ValueHolder holder)
   {
      return holder.first;
   }

   public static String getSecond(ValueHolder holder)
   {
      return holder.second;
   }
}
