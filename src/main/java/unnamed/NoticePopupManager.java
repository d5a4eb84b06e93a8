/*
 * Shows a list of server notices one at a time as popups, for either the intro screen or the main
 * screen. A manager is built with the notice list and a finished listener. showForActivity picks
 * the display group from the calling screen class and starts showNotice at the current index.
 * showNotice skips a notice when it is suppressed in preferences, belongs to another group, is out
 * of its period, or has neither text nor URL, and it calls the listener once the index passes the
 * end. Text notices open a confirm dialog and URL notices a web-view dialog; those dialogs'
 * listeners receive this manager and can use the static helpers.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;
import com.selrora.bizzeropay.chuncheon.web.ui.CommWebView;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.pref.PreferenceDelegator;
import com.brilalin.sws.ui.DlgAlert;
import com.brilalin.sws.util.ComUtil;
import com.brilalin.sws.util.Convert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticePopupManager {
    private final String logTag = this.getClass().getSimpleName();

    private Context             context;
    private NoticesFinishedListener listener;
    private EventRecvMessage    noticeList;
    /**
     * Position of the next notice to consider; showNotice and incrementIndex share it, and the
     * shown code only ever increases it after construction.
     */
    private int                 index;

    /**
     * These are the field names inside the JSON saved per key by saveNoticeState and read back by
     * isNoticeVisible.
     */
    public static final String START_DATE_KEY             = "KEY_PREF_NOT_DSPL_NOTI_START_DT";    // 공지사항 조회 시작일자 key
    public static final String END_DATE_KEY               = "KEY_PREF_NOT_DSPL_NOTI_END_DT";      // 공지사황 조회 종료일자 key


    public NoticePopupManager(Context context, EventRecvMessage data, NoticesFinishedListener listener){
        try {
            this.context = context;
            this.listener = listener;
            this.noticeList = data;
            this.index = 0;
        } catch (Exception e) {
            DevLog.e(e);
        }
    }

    /**
     * A screen class other than IntroActivity or MainActivity shows nothing and never calls the
     * listener.
     */
    public void showForActivity(Class clazz) {
        DevLog.devLog(logTag, FcmUtils.decodeString(""));
        if (clazz == IntroActivity.class) {
            showNotice(StringCodec.decode(""), index);
        } else if(clazz == MainActivity.class) {
            showNotice(FcmUtils.decodeString(""), index);
        }
    }

    private void showNotice(String group, int i) {
        DevLog.devLog(logTag, (StringCodec.decode("") + i));
        try {
            // Past the last notice the walk ends and the listener, if set, is told; an empty list
            // reaches this branch on the first call.
            if (i >= noticeList.getLength()) {
                DevLog.devLog(logTag, StringCodec.decode(""));
                if (listener != null) {
                    listener.onFinished();
                }
                return;
            }
            DevLog.devLog(logTag, FcmUtils.decodeString(""));
            // Selects notice i, so that the getters below read that notice's fields.
            noticeList.move(i);
            String code = noticeList.getActId();
            String posCode = noticeList.getActPosCd();
            int width = noticeList.getWidth();
            int height = noticeList.getHeight();

            if(!isNoticeVisible(context, code)) {
                // Each skip advances the shared index and recurses, so a run of skipped notices
                // adds one stack frame per notice.
                showNotice(group, ++index);
                return;
            }

            if(!group.equals(posCode)) {
                showNotice(group, ++index);
                return;
            }
            String mainMsg = noticeList.getActText();
            String noticeUrl = noticeList.getActUrl();

            boolean closeFlag = noticeList.isActClose();
            boolean inPeriod = noticeList.isWithinPeriod();
            DevLog.eLog(logTag, StringCodec.decode("") + code + FcmUtils.decodeString("") + inPeriod);
            if (!inPeriod) {
                showNotice(group, ++index);
                return;
            }

            // When a notice has text, its text dialog is shown and its URL is not used.
            if (!TextUtils.isEmpty(mainMsg)) {
                AlertDialog dlgNotice = DialogUtil2.showConfirmDialog(context, context.getString(R.string.title_popup_dlg), noticeList.getActText(),
                        new NoticeDismissListener(this, closeFlag, group),
                        new NoticeClickListener(this, closeFlag, group), context.getString(R.string.btn_confirm));
                // A width and a height of 0 together keep the dialog's own size.
                if (width == 0 && height == 0) {
                    return;
                }
                Window window = dlgNotice.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(window.getAttributes());
                    // A side given as 0 keeps the window's current value; for example, width 600
                    // with height 0 sets 600 by the current height.
                    int l_width = width == 0 ? layoutParams.width : width;
                    int l_height = height == 0 ? layoutParams.height : height;
                    window.setLayout(l_width, l_height);
                }
                return;
            } else {
                // With no text and no URL there is nothing to show, so the walk moves to the next
                // notice.
                if (TextUtils.isEmpty(noticeUrl)) {
                    showNotice(group, ++index);
                    return;
                } else {
                    AlertDialog.Builder dlgNoticeWeb = DlgAlert.getDialogCreate(context);
                    // Cancelling the web dialog and the page's confirm callback both receive this
                    // manager, the close flag and the group.
                    dlgNoticeWeb.setOnCancelListener(new CancelListener(this, closeFlag, group));
                    AlertDialog dlgView = dlgNoticeWeb.create();

                    CommWebView webView = new CommWebView(context);
                    webView.getBridge().setListener(new ConfirmCallback(this, dlgView, closeFlag, group));
                    dlgView.setView(webView);
                    dlgView.show();

                    Window wd = dlgView.getWindow();
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    int l_width = width == 0 ? layoutParams.width : width;
                    // Default height is 80% of the display height, so a display height of 2000
                    // gives 1600; this runs after show(), once the dialog has a window.
                    int l_height = height == 0 ? (int) (ComUtil.getDisplayHeight(context) * 0.8) : height;
                    if(wd != null) {
                        wd.setLayout(l_width, l_height);
                    }
                    // The web view gets the same size as the window it sits in.
                    layoutParams.width = l_width;
                    layoutParams.height = l_height;
                    webView.setLayoutParams(layoutParams);
                    webView.loadUrl(noticeUrl);
                    return;
                }
            }
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
        // Reached only after an exception, because every other path returns; the failed notice is
        // logged and the walk moves on to the next one.
        showNotice(group, ++index);
    }

    public static int incrementIndex(NoticePopupManager manager) {
        // Pre-increment returns the new value: an index of 2 becomes 3, and 3 is returned.
        return ++manager.index;
    }

    public static String getNoticeCode(NoticePopupManager manager) throws Exception {
        // Reads the code of the notice currently selected in the list.
        return manager.noticeList.getActId();
    }

    public static Context getContext(NoticePopupManager manager) {
        return manager.context;
    }

    public static void showNoticeOf(NoticePopupManager manager, String group, int i) {
        // Lets a holder of a manager run showNotice for any group and starting index.
        manager.showNotice(group, i);
    }

    /**
     * 입력한 시작 일자 이후 종료일자가 속해있는지 체크
     */
    public static boolean isNoticeVisible(Context context, String key) throws JSONException, ParseException {
        PreferenceDelegator preferences = PreferenceDelegator.getInstance(context);
        // When nothing is saved under this key, the notice has never been suppressed, so it is
        // shown.
        if(!preferences.contains(key)) {
            return true;
        } else {
            String noticeStr = preferences.get(key);
            // The saved JSON must hold START_DATE_KEY and END_DATE_KEY. A missing key throws
            // JSONException and an unparsable date throws ParseException, and both go to the
            // caller.
            JSONObject jObj = new JSONObject(noticeStr);
            FcmUtils.decodeString("");
            SimpleDateFormat sdf = new SimpleDateFormat(StringCodec.decode(""), Locale.KOREA);
            Date today = sdf.parse(Convert.ComDate.CurrDate(FcmUtils.decodeString("")));
            Date start = sdf.parse(jObj.getString(NoticePopupManager.START_DATE_KEY));
            Date end = sdf.parse(jObj.getString(NoticePopupManager.END_DATE_KEY));
            if (today != null && start != null && end != null) {
                DevLog.devLog("PAYAPP", StringCodec.decode("") + today.getTime());
                DevLog.devLog("PAYAPP", FcmUtils.decodeString("") + start.getTime());
                DevLog.devLog("PAYAPP", StringCodec.decode("") + end.getTime());
                // The notice shows only when start is before end and end is before today. With
                // start day 1 and end day 7, today day 10 gives true, while today day 5 or day 7
                // gives false.
                if (start.getTime() < end.getTime() && end.getTime() < today.getTime()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public static void saveNoticeState(Context context, String key, JSONObject jObj) {
        // Stores the JSON as text under the given key; isNoticeVisible later reads it back from
        // that same key.
        PreferenceDelegator pref = PreferenceDelegator.getInstance(context);
        pref.put(key, jObj.toString());
    }

    public static String decode(Object encoded) {
        // Only casts; a non-String argument throws ClassCastException.
        return (String) encoded;
    }

    /**
     * Walks from the last character towards the first in pairs, XOR-ing characters at an even
     * distance from the end with 0x6B and the others with 0x56. For length 3, indexes 2 and 0 use
     * 0x6B and index 1 uses 0x56. Applying the method twice restores the input, and a null
     * argument throws NullPointerException.
     */
    public static String decodeString(Object obj) {
        String s = (String) obj;
        int len = s.length();
        char[] chars = new char[len];

        for (int i = len - 1; i >= 0; i--) {
            chars[i] = (char)(s.charAt(i) ^ 0x6B);
            if (i - 1 >= 0) {
                chars[i - 1] = (char)(s.charAt(i - 1) ^ 0x56);
                i--;
            }
        }
        return new String(chars);
    }
}
