/*
 * Preference key names for member data: member and organisation names, corporate and push
 * registration flags, badge count, three main-screen notice flags and user type. Readers and
 * writers must use the same constant, because a different key reads a different entry.
 */
package unnamed;

public class MemberPrefKeys
{
   public static final String EMPTY = "";

   public static final String KEY_MEM_PREF_MEMB_NM = "KEY_MEM_PREF_MEMB_NM";
   public static final String KEY_MEM_PREF_ORG_NM = "KEY_MEM_PREF_ORG_NM";
   public static final String KEY_MEM_PREF_CORP_REG_YN = "KEY_MEM_PREF_CORP_REG_YN";
   public static final String KEY_MEM_PREF_PUSH_REG_YN = "KEY_MEM_PREF_PUSH_REG_YN";
   public static final String KEY_MEM_PREF_BADGE_CNT = "KEY_MEM_PREF_BADGE_CNT";
   public static final String KEY_MEM_PREF_MAIN_PRVT_NOTI = "KEY_MEM_PREF_MAIN_PRVT_NOTI";
   public static final String KEY_MEM_PREF_MAIN_COPR_NOTI = "KEY_MEM_PREF_MAIN_COPR_NOTI";
   public static final String KEY_MEM_PREF_MAIN_GFCD_NOTI = "KEY_MEM_PREF_MAIN_GFCD_NOTI";
   public static final String KEY_MEM_PREF_USER_TP = "KEY_MEM_PREF_USER_TP";

}
