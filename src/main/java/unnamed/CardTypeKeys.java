/*
 * String constants for the card type codes used by other code.
 */
package unnamed;

public class CardTypeKeys
{
   public static final String CARD = "CARD";
   public static final String EMPTY = "";
   public static final String CORP = "CORP";

}
