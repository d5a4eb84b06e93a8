/*
 * Push notification settings screen with switches for push, payment notices and marketing, plus a
 * row that opens the limit-time screen. On create it requests CFG_000006. That reply sets the
 * three switches, shows or hides a status text according to the limit-time flag, and caches the
 * limit-time values in the in-memory store, which SettingPushLimitTimeActivity also reads. Tapping
 * push or payment flips that switch and sends all three states at once with CFG_000004. Marketing
 * first asks for confirmation through PushSettingClickListener, and the static accessors expose
 * the marketing switch and the save to that listener.
 */
package com.selrora.bizzeropay.chuncheon.ui.setting.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

import unnamed.CfgSendMessage4;
import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PushSettingClickListener;
import unnamed.SettingsReply;
import unnamed.StringDecoder;
import unnamed.XorString;

public class SettingPushActivity extends BaseActivity implements MessageSink {

    private LinearLayout pushSettingItem;
    private LinearLayout paymentItem;
    private LinearLayout marketingItem;
    private LinearLayout limitTimeItem;
    private TextView statusText;

    private Switch pushSwitch, marketingSwitch, paymentSwitch;

    /**
     * Shared by the status and save requests; replaced on each onResume.
     */
    private NetworkRequester configSender;

    private void requestPushStatus() {
        configSender.sendSimpleRequest("CFG_000006", true);
    }

    @Override
    public void showMessage(Context context, String msgCode, Object response) {
        try {
            if (msgCode.equals("CFG_000006")) {
                SettingsReply message = new SettingsReply(response);

                // Each switch is on when its reply field equals the decoded marker, compared
                // without regard to case.
                pushSwitch.setChecked(message.getPushRegYn().equalsIgnoreCase(StringDecoder.decode("")));
                marketingSwitch.setChecked(message.getMarketingYn().equalsIgnoreCase(XorString.decode("")));
                paymentSwitch.setChecked(message.getPushAprNotiYn().equalsIgnoreCase(StringDecoder.decode("")));

                // The status text is hidden when the limit-time flag matches the marker and shown
                // otherwise.
                statusText.setVisibility(message.getLimitTimeYn().equalsIgnoreCase(XorString.decode("")) ? View.GONE : View.VISIBLE);

                // The flag's key here is the same one read in onActivityResult and in
                // SettingPushLimitTimeActivity, which starts from these cached values.
                MemoryPreferenceDelegator.getInstance().put("", message.getLimitTimeYn());
                MemoryPreferenceDelegator.getInstance().put("KEY_PUSH_LMT_STR_TM", message.getLimitStartTime());
                MemoryPreferenceDelegator.getInstance().put("KEY_PUSH_LMT_END_TM", message.getLimitEndTime());

            }
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(SettingPushActivity.this, e, getString(R.string.err_msg_tran_network_response), null);
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object error) {

    }

    private void savePushSettings() {
        try {
            CfgSendMessage4 message = new CfgSendMessage4();
            // All three flags are sent together, so changing one switch resends the current states
            // of the other two.
            message.setPushRegYn(pushSwitch.isChecked() ? XorString.decode("") : StringDecoder.decode(""));
            message.setMarketingYn(marketingSwitch.isChecked() ? XorString.decode("") : StringDecoder.decode(""));
            message.setPushAprNotiYn(paymentSwitch.isChecked() ? XorString.decode("") : StringDecoder.decode(""));

            // showMessage has no branch for the CFG_000004 reply, so the switches keep the state
            // set by the tap.
            configSender.sendMessageRequest("CFG_000004", message, true);
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(SettingPushActivity.this, e, getString(R.string.err_msg_tran_network_request), null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_push_setting: {
                // The switch flips before the save so the request carries the new value.
                pushSwitch.setChecked(!pushSwitch.isChecked());
                savePushSettings();
                break;
            }

            case R.id.ll_payment_setting: {
                paymentSwitch.setChecked(!paymentSwitch.isChecked());
                savePushSettings();
                break;
            }

            case R.id.ll_marketing_setting:
                // The message depends on the current marketing state: the _n text when it is on,
                // the _y text when it is off; this branch itself leaves the switch unchanged.
                DialogUtil2.showConfirmDialog(SettingPushActivity.this, getString(R.string.marketing_title),
                        getString(marketingSwitch.isChecked() ? R.string.marketing_msg_n : R.string.marketing_msg_y), new PushSettingClickListener(this),
                        getString(R.string.btn_yes), getString(R.string.btn_no));
                break;

            case R.id.ll_limit_time_setting: {
                Intent intent = new Intent(SettingPushActivity.this, SettingPushLimitTimeActivity.class);
                // Result 8960 refreshes the status text from the cache, whatever the result code.
                startActivityForResult(intent, 8960);
                break;
            }
        }
    }

    private void initViews() {

        bindTitleBarDefault(R.id.comm_title_bar);

        pushSettingItem = findViewById(R.id.ll_push_setting);
        pushSwitch = findViewById(R.id.btn_switch_push_setting);

        paymentItem = findViewById(R.id.ll_payment_setting);
        marketingItem = findViewById(R.id.ll_marketing_setting);
        marketingSwitch = findViewById(R.id.btn_switch_marketing_setting);

        paymentSwitch = findViewById(R.id.btn_switch_payment_setting);

        limitTimeItem = findViewById(R.id.ll_limit_time_setting);

        pushSettingItem.setOnClickListener(this);
        marketingItem.setOnClickListener(this);
        paymentItem.setOnClickListener(this);
        limitTimeItem.setOnClickListener(this);

        statusText = findViewById(R.id.tv_status);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 8960:
                // Reads the flag cached by either screen and compares it, ignoring case, with the
                // marker.
                statusText.setVisibility(MemoryPreferenceDelegator.getInstance().get("").equalsIgnoreCase(XorString.decode(""))
                        ? View.GONE : View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);

        initViews();

        configSender = new NetworkRequester(SettingPushActivity.this, SettingPushActivity.this);

        // Runs after configSender is built, because requestPushStatus uses it.
        requestPushStatus();
    }

    // Accessors used by the listener classes.
    public static Switch getMarketingSwitch(SettingPushActivity activity) {
        return activity.marketingSwitch;
    }

    public static void savePushSettingsFor(SettingPushActivity activity) {
        activity.savePushSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new requester is built on every resume, replacing the one from onCreate.
        configSender = new NetworkRequester(SettingPushActivity.this, SettingPushActivity.this);
    }
}
