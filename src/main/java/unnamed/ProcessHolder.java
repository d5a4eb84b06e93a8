/*
 * Keeps a reference to its ConfigMessage owner, which is stored when either constructor runs.
 */
package unnamed;

public class ProcessHolder
{
   public final ConfigMessage holder;

   private ProcessHolder(ConfigMessage holder)
   {
      this.holder = holder;
   }

   public ProcessHolder(ConfigMessage holder, ProcessHolderAccess access)
   {
      this(holder);
   }
}
