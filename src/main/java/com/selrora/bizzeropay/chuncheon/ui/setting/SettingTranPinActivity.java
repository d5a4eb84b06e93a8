/*
 * Transaction PIN settings screen: it opens the change-PIN screen and a web page for resetting the
 * PIN, and it toggles biometric login on the server. On create it requests the current status with
 * CFG_000006, and the reply sets the switch and persists the flag. Turning biometrics on first
 * requires PIN verification (request 8448), after which a SettingTranPinTask is posted 500 ms
 * later. Turning it off sends CFG_000004 directly. The CFG_000004 reply flips the switch and
 * stores the new flag, so the switch changes only after the server answers. The static methods at
 * the end let helper classes reach the private methods.
 */
package com.selrora.bizzeropay.chuncheon.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranSettingActivity;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;
import com.brilalin.jex.WebActionBridge;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.pref.PreferenceDelegator;

import unnamed.BiometricHelper;
import unnamed.CfgSendMessage4;
import unnamed.CharDecoder;
import unnamed.DialogUtil;
import unnamed.DialogUtil2;
import unnamed.MessageSink;
import unnamed.NetworkRequester;
import unnamed.PinVerifyCallback;
import unnamed.SettingsReply;
import unnamed.SettingTranPinCancelListener;
import unnamed.SettingTranPinTask;

/**
 * Serves as its own network MessageSink and as the PinVerifyCallback for biometric prompts started
 * by startBioAuthentication.
 */
public class SettingTranPinActivity extends BaseActivity implements MessageSink, PinVerifyCallback {

    private ViewGroup changeTranNumberItem;
    private ViewGroup resetTranNumberItem;

    /**
     * Set from server replies in showMessage; taps on the surrounding row are handled in onClick.
     */
    private Switch bioSwitch;

    @Override
    public void showMessage(Context context, String msgCode, Object response) {
        try {
            if (msgCode.equals("CFG_000006")) {
                SettingsReply message = new SettingsReply(response);
                // Status reply: the switch and the persistent flag both take the server's values.
                bioSwitch.setChecked(message.isBioAuthOn());

                PreferenceDelegator.getInstance(this).put("KEY_PREF_APP_CONF_BIO_AUTH_YN", message.getBioAuthYn());

            } else if (msgCode.equals("CFG_000004")) {
                // Update reply: the request asked for the opposite of the switch state, so
                // flipping it here matches what was sent, and the flag is then stored from the new
                // state.
                bioSwitch.setChecked(!bioSwitch.isChecked());

                PreferenceDelegator.getInstance(this).put("KEY_PREF_APP_CONF_BIO_AUTH_YN",
                        bioSwitch.isChecked() ? WebActionBridge.decode((Object) "") : CharDecoder.decode(""));
            }
        } catch (Exception e) {
            // A null msgCode or a reply that fails to parse ends here in an error dialog.
            DialogUtil.showErrorDialogWithTitle(this, e, getString(R.string.err_msg_tran_network_response), null);
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String msgCode, String errorCode, Object error) {

    }

    @Override
    public void onError(final int code, final String message) {
        // Shows the message text and the numeric code in one alert; the switch is left as it was.
        DialogUtil2.showAlert(SettingTranPinActivity.this, message + WebActionBridge.decode((Object) "") + code + CharDecoder.decode(""));
    }

    @Override
    public void onSuccess() {
        // A successful biometric check sends the opposite of the current switch state, the same
        // request the switch-off path sends.
        requestBioSetting(!bioSwitch.isChecked(), this);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_item_change_tran_number: {
                Intent intent = new Intent(SettingTranPinActivity.this, PinTranSettingActivity.class);
                // The action string carries 8465 for PinTranSettingActivity to read.
                intent.setAction(String.valueOf(8465));
                startActivity(intent);
                break;
            }

            case R.id.ll_item_reset_tran_number: {
                Intent intent = new Intent(SettingTranPinActivity.this, WebActivity.class);
                // The reset page URL is read from the in-memory preference store; result 9216 is
                // handled in onActivityResult.
                intent.putExtra("EXTRA_WEB_VIEW_URL", MemoryPreferenceDelegator.getInstance().get("KEY_MEM_PREF_MG_PHONE_CERT_URL"));
                startActivityForResult(intent, 9216);
                break;
            }

            case R.id.ll_bio_setting: {
                // Biometrics are offered only on API 23 or later and only when the helper reports
                // the device can authenticate; otherwise the helper's current error message is
                // shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricHelper.getInstance(this).canAuthenticate()) {
                    // Off to on requires the transaction PIN first; on to off goes straight to the
                    // server.
                    if (!bioSwitch.isChecked()) {
                        verifyTranPinForBio();
                    } else {
                        requestBioSetting(!bioSwitch.isChecked(), this);
                    }
                } else {
                    DialogUtil2.showAlert(SettingTranPinActivity.this, BiometricHelper.getInstance(this).getErrorMessageNow(), new SettingTranPinCancelListener(this));
                }

                break;
            }
        }
    }

    private void verifyTranPinForBio() {
        Intent pinVerifyIntent = new Intent(this, PinTranVerifyActivity.class);
        pinVerifyIntent.setAction(String.valueOf(8448));
        pinVerifyIntent.putExtra("EXTRA_CHECK_BIO", true);
        // The action and the request code are both 8448, which onActivityResult matches.
        startActivityForResult(pinVerifyIntent, 8448);
    }

    private void startBioAuthentication() {
        // Passes this activity both as host and as callback, so onSuccess, onError and onCancel
        // here receive the outcome.
        BiometricHelper.getInstance(this).authenticateActivity(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9216:
                if (resultCode == RESULT_OK) {
                    // After the reset page succeeds, the PIN setting screen opens with action
                    // 8467.
                    Intent intent = new Intent(SettingTranPinActivity.this, PinTranSettingActivity.class);
                    intent.setAction(String.valueOf(8467));
                    startActivity(intent);
                }
                break;

            case 8448:
                if (resultCode == RESULT_OK) {
                    // The task runs 500 ms after the verify screen returns; the new Handler binds
                    // to the looper of the thread running onActivityResult.
                    new Handler().postDelayed(new SettingTranPinTask(SettingTranPinActivity.this), 500);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void initViews() {

        bindTitleBarDefault(R.id.comm_title_bar);

        changeTranNumberItem = findViewById(R.id.ll_item_change_tran_number);
        changeTranNumberItem.setOnClickListener(this);

        resetTranNumberItem = findViewById(R.id.ll_item_reset_tran_number);
        resetTranNumberItem.setOnClickListener(this);

        bioSwitch = findViewById(R.id.btn_switch_bio_setting);

        findViewById(R.id.ll_bio_setting).setOnClickListener(this);
    }

    private void requestBioStatus() {
        // This activity is both the context and the MessageSink, so the reply arrives in
        // showMessage.
        new NetworkRequester(SettingTranPinActivity.this, SettingTranPinActivity.this).sendSimpleRequest("CFG_000006", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_tran_pin);
        initViews();

        // Runs after initViews because the reply handler writes to bioSwitch.
        requestBioStatus();
    }

    /**
     * Sends CFG_000004 with the requested biometric state; the reply goes to the given listener,
     * which need not be this activity.
     */
    private void requestBioSetting(final boolean isChecked, final MessageSink listener) {
        try {
            CfgSendMessage4 message = new CfgSendMessage4();
            message.setBioAuth(isChecked);

            new NetworkRequester(SettingTranPinActivity.this, listener).sendMessageRequest("CFG_000004", message, true);
        } catch (Exception e) {
            DialogUtil.showErrorDialogWithTitle(SettingTranPinActivity.this, e, getString(R.string.err_msg_tran_network_request), null);
        }
    }

    // Accessors used by the listener classes.
    public static void startBioAuthenticationFor(SettingTranPinActivity activity) {
        activity.startBioAuthentication();
    }

    public static void requestBioSettingFor(SettingTranPinActivity activity, boolean isChecked, MessageSink listener) {
        activity.requestBioSetting(isChecked, listener);
    }

}
