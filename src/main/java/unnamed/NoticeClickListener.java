/*
 * Stores a hide window for the owner's current notice code through
 * NoticePopupManager.saveNoticeState. It then passes the same click to NoticeDismissListener, so
 * the flow goes on as it would for a plain confirm.
 */
package unnamed;

import android.content.DialogInterface;

import com.brilalin.sws.util.Convert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 공지 대화상자의 "다시 보지 않기": 오늘부터 하루 동안 이 공지를 보이지 않게 저장하고 다음으로 넘어간다.
 */
public class NoticeClickListener implements DialogInterface.OnClickListener {
	public final NoticePopupManager owner;
	public final boolean closeFlag;
	public final String group;

	public NoticeClickListener(NoticePopupManager owner, boolean closeFlag, String group) {
		this.owner = owner;
		this.closeFlag = closeFlag;
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(StringCodec.decode(""), Locale.KOREA);
			Calendar end = Calendar.getInstance();
			// The end is now plus one calendar day. At 14:00 on day 10 the end is 14:00 on day 11,
			// written with the pattern above.
			end.add(Calendar.DATE, 1);
			JSONObject state = new JSONObject();
			state.put(NoticePopupManager.START_DATE_KEY, Convert.ComDate.CurrDate(FcmUtils.decodeString("")));
			state.put(NoticePopupManager.END_DATE_KEY, sdf.format(end.getTime()));
			NoticePopupManager.saveNoticeState(NoticePopupManager.getContext(this.owner), NoticePopupManager.getNoticeCode(this.owner), state);
		} catch (Exception e) {
			// A failure while building or saving the state is only printed. The dismissal below
			// still runs, but nothing is stored.
			DialogUtil.printStackTraceIfDebug(e);
		}
		new NoticeDismissListener(this.owner, this.closeFlag, this.group).onClick(dialog, which);
	}
}
