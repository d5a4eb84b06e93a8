/*
 * Limit-time screen: a switch enables a start time and an end time, each picked with a
 * TimePickerDialog. initViews starts from the flag and times that the push settings screen cached
 * in the in-memory store. Each toggle sends the flag and both times with CFG_000007, and the reply
 * updates the switch, the times, the views and the cache. The picker's TimeSetListener receives
 * this activity and the clicked row id, and the static accessors at the end expose the time
 * fields, the views and the save to listener classes.
 */
package com.selrora.bizzeropay.chuncheon.ui.setting.push;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.util.Convert;

import java.util.Calendar;

import unnamed.CfgSendMessage7;
import unnamed.DialogUtil;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.SettingsReply;
import unnamed.StringCipher;
import unnamed.TextCipher;
import unnamed.TimeSetListener;

public class SettingPushLimitTimeActivity extends BaseActivity implements MessageSink {

    private LinearLayout limitTimeItem;
    private LinearLayout startTimeItem;
    private LinearLayout endTimeItem;

    private TextView startTimeView;
    private TextView endTimeView;

    /**
     * Time strings as stored by the server; an empty string shows a placeholder instead of a
     * formatted time.
     */
    private String startTime, endTime;

    private Switch limitTimeSwitch;

    private NetworkRequester configSender;

    @Override
    public void showMessage(Context context, String msgCode, Object response) {
        try {
            if (msgCode.equals("CFG_000007")) {
                SettingsReply message = new SettingsReply(response);
                // The switch is on when the flag matches the marker, compared without regard to
                // case.
                limitTimeSwitch.setChecked(message.getLimitTimeYn().equalsIgnoreCase(StringCipher.decode("")));

                startTime = message.getLimitStartTime();
                endTime = message.getLimitEndTime();

                // The views refresh after the times are assigned, because refreshLimitTimeViews
                // reads them.
                refreshLimitTimeViews();

                // Writes the same cache keys that SettingPushActivity reads, so its status text
                // matches after returning.
                MemoryPreferenceDelegator.getInstance().put("", message.getLimitTimeYn());
                MemoryPreferenceDelegator.getInstance().put("KEY_PUSH_LMT_STR_TM", startTime);
                MemoryPreferenceDelegator.getInstance().put("KEY_PUSH_LMT_END_TM", endTime);
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(SettingPushLimitTimeActivity.this, e, getString(R.string.err_msg_tran_network_response), null);
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object error) {

    }

    private void refreshLimitTimeViews() {
        // When the switch is on, both rows are clickable and the times are shown; an empty time
        // shows a decoded placeholder, and any other value is formatted by convertKorTime.
        if (limitTimeSwitch.isChecked()) {
            startTimeItem.setEnabled(true);
            endTimeItem.setEnabled(true);
            startTimeView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);

            startTimeView.setText(startTime.equals("") ? StringCipher.decode("") : Convert.ComDate.strTime.convertKorTime(startTime));
            endTimeView.setText(endTime.equals("") ? TextCipher.decode("") : Convert.ComDate.strTime.convertKorTime(endTime));
        } else {
            // When the switch is off, the rows stop responding and the time texts are removed from
            // the layout.
            startTimeItem.setEnabled(false);
            endTimeItem.setEnabled(false);
            startTimeView.setVisibility(View.GONE);
            endTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_limit_time_setting: {
                // Flip, refresh, then save, so the request reads the new switch state and the
                // current times.
                limitTimeSwitch.setChecked(!limitTimeSwitch.isChecked());
                refreshLimitTimeViews();
                saveLimitTime();
                break;
            }

            case R.id.ll_start_time:
            case R.id.ll_end_time: {
                // Both rows share one picker, and the row id tells the listener which time to set.
                showTimePicker(v.getId());
                break;
            }
        }
        // The base handler runs after this activity's own handling.
        super.onClick(v);
    }

    private void initViews() {

        limitTimeItem = findViewById(R.id.ll_limit_time_setting);
        limitTimeSwitch = findViewById(R.id.btn_switch_limit_time_setting);

        startTimeItem = findViewById(R.id.ll_start_time);
        endTimeItem = findViewById(R.id.ll_end_time);

        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);

        limitTimeItem.setOnClickListener(this);
        startTimeItem.setOnClickListener(this);
        endTimeItem.setOnClickListener(this);

        // No request is sent on create, so the screen shows the cached values until a save reply
        // arrives.
        limitTimeSwitch.setChecked(MemoryPreferenceDelegator.getInstance().get("").equalsIgnoreCase(TextCipher.decode("")));

        startTime = MemoryPreferenceDelegator.getInstance().get("KEY_PUSH_LMT_STR_TM");
        endTime = MemoryPreferenceDelegator.getInstance().get("KEY_PUSH_LMT_END_TM");

        refreshLimitTimeViews();
    }

    private void saveLimitTime() {
        try {
            CfgSendMessage7 message = new CfgSendMessage7();
            // Sends the flag with the current times, which stay empty if never set.
            message.setLimitTimeYn(limitTimeSwitch.isChecked() ? TextCipher.decode("") : StringCipher.decode(""));
            message.setStartTime(startTime);
            message.setEndTime(endTime);

            configSender.sendMessageRequest("CFG_000007", message, true);
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(SettingPushLimitTimeActivity.this, e, getString(R.string.err_msg_tran_network_request), null);
        }
    }

    private void showTimePicker(int timeId) {
        // The picker opens at the current local time, not at the stored time, in 12-hour mode
        // because the last argument is false.
        final Calendar c = Calendar.getInstance();

        new TimePickerDialog(SettingPushLimitTimeActivity.this, new TimeSetListener(this, timeId),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push_limit_time);
        // The requester is built before initViews, though only saveLimitTime uses it.
        configSender = new NetworkRequester(SettingPushLimitTimeActivity.this, SettingPushLimitTimeActivity.this);

        bindTitleBarDefault(R.id.comm_title_bar);

        initViews();
    }

    // Accessors used by the time picker listener.
    public static TextView getStartTimeView(SettingPushLimitTimeActivity activity) {
        return activity.startTimeView;
    }

    public static String getStartTime(SettingPushLimitTimeActivity activity) {
        return activity.startTime;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setStartTime(SettingPushLimitTimeActivity activity, String startTime) {
        activity.startTime = startTime;
        return startTime;
    }

    public static TextView getEndTimeView(SettingPushLimitTimeActivity activity) {
        return activity.endTimeView;
    }

    public static String getEndTime(SettingPushLimitTimeActivity activity) {
        return activity.endTime;
    }

    public static String setEndTime(SettingPushLimitTimeActivity activity, String endTime) {
        activity.endTime = endTime;
        return endTime;
    }

    public static void accessSaveLimitTime(SettingPushLimitTimeActivity activity) {
        activity.saveLimitTime();
    }
}
