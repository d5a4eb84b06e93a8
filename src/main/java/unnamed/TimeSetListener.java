/*
 * Time picker callback for the do-not-disturb start or end time. It formats the chosen time,
 * stores it on SettingPushLimitTimeActivity, shows the converted text and then calls
 * accessSaveLimitTime, so each change is sent at once.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.setting.push.SettingPushLimitTimeActivity;
import com.brilalin.sws.util.Convert;

import java.util.Locale;

/**
 * 방해 금지 시작/종료 시각 선택: HHmm 으로 저장하고 화면에 보인 뒤 설정을 전송한다.
 */
public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingPushLimitTimeActivity activity;
    public final int viewId;

    public TimeSetListener(SettingPushLimitTimeActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Locale.ROOT keeps ASCII digits, so 9:05 becomes "0905" and 21:30 becomes "2130".
        String time = String.format(Locale.ROOT, "%02d%02d", hourOfDay, minute);
        // Only the start row's id selects the start time; any other viewId updates the end time.
        if (viewId == R.id.ll_start_time) {
            SettingPushLimitTimeActivity.setStartTime(activity, time);
            SettingPushLimitTimeActivity.getStartTimeView(activity).setText(Convert.ComDate.strTime.convertKorTime(time));
        } else {
            SettingPushLimitTimeActivity.setEndTime(activity, time);
            SettingPushLimitTimeActivity.getEndTimeView(activity).setText(Convert.ComDate.strTime.convertKorTime(time));
        }
        SettingPushLimitTimeActivity.accessSaveLimitTime(activity);
    }
}
