/*
 * Key names for the stored start and end times of the push limit window.
 */
package unnamed;

public class PushLimitKeys
{
   public static final String EMPTY = "";

   public static final String KEY_PUSH_LMT_STR_TM = "KEY_PUSH_LMT_STR_TM";
   public static final String KEY_PUSH_LMT_END_TM = "KEY_PUSH_LMT_END_TM";
}
