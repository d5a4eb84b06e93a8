/*
 * Holds the fixed key names used to read account-related fields of a TransactionMessage, each
 * returned by a static getter that takes the holder instance. The private constructor sets every
 * value once and nothing reassigns them, so each getter returns the same string for the life of
 * the holder.
 */
package unnamed;

public class AccountInfoHolder
{

   public final TransactionMessage owner;

   private String EMPTY_A;
   private String EMPTY_B;
   private String ACCT_NO;
   private String BANK_NM;
   private String EMPTY_C;
   private String MEMB_NM;
   private String EMPTY_D;

   private AccountInfoHolder(TransactionMessage owner)
   {
      this.owner = owner;
      this.EMPTY_A = "";
      this.EMPTY_B = "";
      this.ACCT_NO = "ACCT_NO";
      this.BANK_NM = "BANK_NM";
      this.EMPTY_C = "";
      this.MEMB_NM = "MEMB_NM";
      this.EMPTY_D = "";

   }

   /**
    * Delegates to the private constructor, which stores the owner and sets all seven key fields.
    */
   public AccountInfoHolder(TransactionMessage owner, AccountInfoHolderAccess access)
   {
      this(owner);
   }

   /**
    * The getters are static and take the holder as an argument, so passing null throws
    * NullPointerException.
    */
   public static String getMembNm(AccountInfoHolder holder)
   {
      return holder.MEMB_NM;
   }

   public static String getAcctNo(AccountInfoHolder holder)
   {
      return holder.ACCT_NO;
   }

   public static String getEmptyD(AccountInfoHolder holder)
   {
      return holder.EMPTY_D;
   }

   public static String getEmptyC(AccountInfoHolder holder)
   {
      return holder.EMPTY_C;
   }

   public static String getBankNm(AccountInfoHolder holder)
   {
      return holder.BANK_NM;
   }

   public static String getEmptyA(AccountInfoHolder holder)
   {
      return holder.EMPTY_A;
   }

   public static String getEmptyB(AccountInfoHolder holder)
   {
      return holder.EMPTY_B;
   }
}
