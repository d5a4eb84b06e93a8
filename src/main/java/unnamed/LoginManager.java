/*
 * Singleton that tracks whether the app is logged in. login registers the caller's listener and
 * starts a new thread with a HandlerNotifier wrapping a LoginHandler. The static updateLoginStatus
 * turns the given code into COMPLETED or FAILED. On COMPLETED it stores the member reply in the
 * memory preferences and starts the session. It then hands the result to every registered listener
 * on the main thread and empties the list. The last Activity given to getInstance is the one
 * passed to SessionManager by both logout and a completed login.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

import java.util.ArrayList;
import java.util.List;

// Login state of the app: sends the login request with the push token,
// keeps the member reply in the memory preferences, starts the session and tells its listeners.
public class LoginManager {
    // Codes given to updateLoginStatus (CODE_SUCCESS, CODE_FAILURE, COMPLETE) and the statuses that the
    // listeners receive (COMPLETED, FAILED).
    public enum LGN_STATUS_CODE { CODE_SUCCESS, CODE_FAILURE, COMPLETE, COMPLETED, FAILED }

    private static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Created on first use under the class lock and never reset, so every caller shares one
     * listener list and one login flag.
     */
    private static LoginManager instance;
    /**
     * Replaced only when getInstance receives an Activity; a non-Activity context keeps the
     * previous one, which this static field keeps reachable.
     */
    private static Activity activity;
    /**
     * addListener skips null and any listener already equal to one in the list, so a listener is
     * told at most once per report.
     */
    private final List<LoginStatusListener> listeners = new ArrayList<>();
    /**
     * Set only on a completed status whose member store succeeded; logout clears it.
     */
    private boolean loggedIn;

    public static synchronized LoginManager getInstance(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String getLogTag() {
        return TAG;
    }

    public void login(String lgnId, String btp, LoginStatusListener listener) {
        addListener(listener);
        // login returns at once, and each call starts its own thread, so two calls in a row start
        // two requests.
        new Thread(new HandlerNotifier(this, new LoginHandler(this, lgnId, btp))).start();
    }

    public void logout() {
        loggedIn = false;
        SessionManager.getInstance(activity).stop();
    }

    public boolean needsLogin() {
        return !loggedIn;
    }

    public void addListener(LoginStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void updateLoginStatus(LoginManager manager, LGN_STATUS_CODE code, MemberReply member) {
        // CODE_FAILURE and FAILED map to FAILED; CODE_SUCCESS, COMPLETE, COMPLETED and even a null
        // code map to COMPLETED, since == on null simply fails both tests.
        LGN_STATUS_CODE status = code == LGN_STATUS_CODE.CODE_FAILURE || code == LGN_STATUS_CODE.FAILED
                ? LGN_STATUS_CODE.FAILED : LGN_STATUS_CODE.COMPLETED;
        if (status == LGN_STATUS_CODE.COMPLETED) {
            try {
                // A null member still counts as a completed login, and the preferences keep
                // whatever values they held before.
                if (member != null) {
                    // store runs before loggedIn is set, so if storing throws, the flag stays
                    // false and listeners hear FAILED.
                    manager.store(member);
                }
                manager.loggedIn = true;
                SessionManager.getInstance(activity).start();
            } catch (Exception e) {
                DevLog.e(e);
                status = LGN_STATUS_CODE.FAILED;
            }
        }
        final LGN_STATUS_CODE result = status;
        // a login's listeners are told once: a screen that still needs a login registers again as it resumes
        final List<LoginStatusListener> told = new ArrayList<>(manager.listeners);
        // The copy is taken before the clear, so a listener that registers again from
        // onStatusChanged waits for the next report instead of being told this one twice.
        manager.listeners.clear();
        // Posted to the main looper, so listeners run on the UI thread after this method has
        // returned, even when it is called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (LoginStatusListener listener : told) {
                listener.onStatusChanged(result);
            }
        });
    }

    private void store(MemberReply member) throws Exception {
        MemoryPreferenceDelegator pref = MemoryPreferenceDelegator.getInstance();
        pref.put(MemberPrefKeys.KEY_MEM_PREF_MEMB_NM, member.getMemberName());
        pref.put(MemberPrefKeys.KEY_MEM_PREF_ORG_NM, member.getOrgName());
        pref.put(MemberPrefKeys.KEY_MEM_PREF_USER_TP, member.getUserType());
        pref.put(MemberPrefKeys.KEY_MEM_PREF_CORP_REG_YN, member.getCorpRegYn());
        pref.put(MemberPrefKeys.KEY_MEM_PREF_PUSH_REG_YN, member.getPushRegYn());
        // The badge count is stored as its decimal string, for example 3 becomes "3"; the other
        // values go in just as the getters return them.
        pref.put(MemberPrefKeys.KEY_MEM_PREF_BADGE_CNT, String.valueOf(member.getBadgeCount()));
        pref.put(MemberPrefKeys.KEY_MEM_PREF_MAIN_COPR_NOTI, member.getCorpNotice());
        pref.put(MemberPrefKeys.KEY_MEM_PREF_MAIN_PRVT_NOTI, member.getPrvtNotice());
        pref.put(MemberPrefKeys.KEY_MEM_PREF_MAIN_GFCD_NOTI, member.getGiftCardNotice());
        // These two keys come from MemPrefKeys, unlike the MemberPrefKeys entries above.
        pref.put(MemPrefKeys.KEY_MAIN_TAB_LIST, member.getMainTabMenuList());
        pref.put(MemPrefKeys.KEY_SET_MNU_LIST, member.getSetMenuList());
    }
}
