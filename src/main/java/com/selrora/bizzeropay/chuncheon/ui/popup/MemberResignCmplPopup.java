/*
 * Shows the resignation-complete message with the app name filled in, and sends both the confirm
 * button and the back key to exitApp.
 */
package com.selrora.bizzeropay.chuncheon.ui.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

public class MemberResignCmplPopup extends BaseActivity {


    @Override
    public void onBackPressed() {
        // Back does the same as confirm, so this screen's own handling has no path back to the
        // previous screen.
        exitApp();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.btn_confirm:
                exitApp();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pupup_memeber_resign_cmpl);


        TextView tv_msg_memb_resign_cmpl = findViewById(R.id.tv_msg_memb_resign_cmpl);
        // The app name is passed twice, so the string resource may hold up to two placeholders;
        // with more, String.format throws, and unused arguments are ignored.
        tv_msg_memb_resign_cmpl.setText(String.format(getString(R.string.msg_member_resign_cmpl), getString(R.string.app_name), getString(R.string.app_name)));

        // Only confirm is wired here; any other click falls through to the base class in onClick.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

}
