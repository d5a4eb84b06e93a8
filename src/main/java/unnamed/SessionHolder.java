/*
 * Keeps a reference to its RecvTxMessage2 owner, which is stored when either constructor runs.
 */
package unnamed;

public class SessionHolder
{
   public final RecvTxMessage2 owner;

   private SessionHolder(RecvTxMessage2 owner)
   {
      this.owner = owner;
   }

   public SessionHolder(RecvTxMessage2 owner, SessionHolderAccess access)
   {
      this(owner);
   }
}
