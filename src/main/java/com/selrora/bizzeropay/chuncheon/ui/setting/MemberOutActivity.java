/*
 * Screen for withdrawing membership. It fills three message views with the app name and asks for
 * confirmation through a dialog when the resign button is tapped. When a result arrives for
 * request code 8449 with RESULT_OK, it removes the stored user id and the PIN-lock and biometric
 * flags, closes itself and opens a completion popup. The confirmation dialog's listener receives
 * this activity, and the cleanup runs only in onActivityResult.
 */
package com.selrora.bizzeropay.chuncheon.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.popup.MemberResignCmplPopup;
import com.brilalin.sws.pref.PreferenceDelegator;

import unnamed.DialogUtil2;
import unnamed.MemberResignListener;

public class MemberOutActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 8449:
                if (resultCode == RESULT_OK) {

                    // Preferences are cleared before the popup starts, so the popup runs with the
                    // user id and lock flags already removed.
                    clearLoginPrefs();

                    finish();

                    // The popup is launched after finish(), which works because finish only
                    // schedules the activity's destruction.
                    startActivity(new Intent(MemberOutActivity.this, MemberResignCmplPopup.class));
                }
                break;

            default:
                // Any other request code goes to the base class unchanged.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void initViews() {

        bindTitleBarDefault(R.id.comm_title_bar);

        TextView msgTextView = findViewById(R.id.tv_member_resign_msg);
        // Each message string is a format template whose placeholder receives the app name.
        msgTextView.setText(String.format(getString(R.string.msg_member_resign), getString(R.string.app_name)));

        TextView memberInfo1TextView = findViewById(R.id.tv_msg_memb_resign_info_1);
        memberInfo1TextView.setText(String.format(getString(R.string.msg_member_resign_info_1), getString(R.string.app_name)));

        TextView memberInfo2TextView = findViewById(R.id.tv_msg_memb_resign_info_2);
        memberInfo2TextView.setText(String.format(getString(R.string.msg_member_resign_info_2), getString(R.string.app_name)));

        // The activity itself is the listener, and onClick routes this id to the confirmation
        // dialog.
        findViewById(R.id.btn_member_resign).setOnClickListener(this);

    }

    /**
     * Removes each key with its own call on the shared delegator instance.
     */
    private void clearLoginPrefs() {

        PreferenceDelegator.getInstance(MemberOutActivity.this).remove("KEY_PREF_LGN_USER_ID");
        PreferenceDelegator.getInstance(MemberOutActivity.this).remove("KEY_PREF_APP_CONF_PIN_LOCK_YN");
        PreferenceDelegator.getInstance(MemberOutActivity.this).remove("KEY_PREF_APP_CONF_BIO_AUTH_YN");
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.btn_member_resign:
                final String confirmMessage = String.format(getString(R.string.msg_member_resign_confirm), getString(R.string.app_name));
                // On confirm, control passes to MemberResignListener, which is given this
                // activity; this method does nothing more.
                DialogUtil2.showConfirmDialog(MemberOutActivity.this, getString(R.string.title_popup_dlg), confirmMessage, new MemberResignListener(this),
                        getString(R.string.btn_confirm), getString(R.string.btn_cancel));
                break;

            default:
                // Clicks on any other id fall through to BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memeber_out);

        initViews();
    }
}
