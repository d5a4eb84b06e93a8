/*
 * Shared base for the app's screens that hooks each screen into login status, push broadcasts, a
 * common title bar and slide transitions. onCreate and onResume fetch the LoginManager singleton.
 * onResume also adds this activity as a login listener when needsLogin() is true, and registers a
 * PushReceiver that onPause unregisters and clears, so the receiver is registered while the screen
 * is in the foreground. Login results come back through onStatusChanged: a failure runs
 * LoginFailureTask on the UI thread, and completion sends the login-complete action to
 * MainActivity. Title-bar buttons reach onClick, which closes the screen or opens settings.
 */
package com.selrora.bizzeropay.chuncheon.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.push.PushReceiver;
import com.selrora.bizzeropay.chuncheon.ui.comm.CommTitleBar;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;
import com.selrora.bizzeropay.chuncheon.ui.setting.SettingMainActivity;
import com.brilalin.sws.log.DevLog;

import unnamed.DialogUtil;
import unnamed.LogTextDecoder;
import unnamed.LoginFailureTask;
import unnamed.LoginManager;
import unnamed.LoginStatusListener;
import unnamed.TextDecoder;

/**
 * Activity 클래스 추상화
 */
public class BaseActivity extends AppCompatActivity implements LoginStatusListener, View.OnClickListener  {
    /**
     * Fetched in onCreate and again in every onResume; registerLoginListener reads it, so it must
     * be set before that call.
     */
    private LoginManager loginManager;

    /**
     * Public, and null until bindTitleBar runs, so getTitleBar returns null before then.
     */
    public CommTitleBar titleBar;
    public CommTitleBar getTitleBar() {
        return titleBar;
    }

    public void onEmptyHook() {
        //no-op
    }

    /**
     * 공통 타이블 바를 초기화한다. (타이틀 및 타이블 타입을 변경 가능)
     * @param res CommTitleBar res id
     * @param listener 버튼 리스너
     */
    public void bindTitleBar(int res, View.OnClickListener listener) {
        // res must name a CommTitleBar in the current content view, so call this after
        // setContentView.
        titleBar = findViewById(res);
        titleBar.setOnClickListener(listener);

        // The launching intent may override the title text and the bar type. Each extra is applied
        // only when its key is present; with no extras the bar keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_CONTENT_TITLE")) {
                titleBar.setTitle(bundle.getString("EXTRA_CONTENT_TITLE"));
            }
            if (bundle.containsKey("EXTRA_CONTENT_TITLE_TYPE")) {
                titleBar.setTitleBarType(bundle.getString("EXTRA_CONTENT_TITLE_TYPE"));
            }
        }
    }

    /**
     * 로그인 요청
     */
    public void requestLogin(String lgnId, String btp) {
        // Passes this activity as the listener, so the result arrives through onStatusChanged.
        LoginManager.getInstance(this).login(lgnId, btp, this);
    }

    /**
     * 메인화면 실행 요청
     * @param action 메인화면에 보낼 액션 값
     * @param requestExtras 메인화면에 보낼 파라미터
     */
    public void startMainActivity(String action, Bundle requestExtras) {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the activities
        // above it are finished and the existing instance receives the intent instead of a new
        // instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        // A null action or null extras are simply left off the intent.
        if (action != null)
            intent.setAction(action);
        if (requestExtras != null)
            intent.putExtras(requestExtras);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start made through this class gets the slide-in-from-right animation;
        // overridePendingTransition must come right after the start call to apply to it.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void finish() {
        DevLog.eLog("SELRORA", TextDecoder.decode(""));
        super.finish();
        // Plays the reverse slide on close; it is called after super.finish() so it applies to
        // this closing transition.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * App 정상 종료
     */
    public void exitApp() {
        DevLog.eLog("SELRORA", TextDecoder.decode(""));
        // Logs out before finishing every activity in the task, then ends the process with status
        // 0, so nothing after System.exit runs.
        LoginManager.getInstance(this).logout();
        finishAffinity();
        System.runFinalization();
        System.exit(0);
    }

    @Override
    public void onStatusChanged(LoginManager.LGN_STATUS_CODE status) {
        // A failure is posted to the UI thread through LoginFailureTask. Completion opens
        // MainActivity with the login-complete action and no extras. Any other status is ignored.
        if (status == LoginManager.LGN_STATUS_CODE.FAILED) {
            runOnUiThread(new LoginFailureTask(this));
        } else if(LoginManager.LGN_STATUS_CODE.COMPLETED == status) {
            startMainActivity("com.selrora.bizzeropay.action_cmpl_login", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle log tagged with the concrete subclass name, not BaseActivity.
        DevLog.iLog("SELRORA", getClass().getSimpleName() + LogTextDecoder.decode(""));
        super.onCreate(savedInstanceState);

        loginManager = LoginManager.getInstance(this);
    }

    @Override
    public void onClick(View view) {
        // Back and close both finish the screen, and settings opens SettingMainActivity; other ids
        // do nothing here. Subclasses call super first and then handle their own ids.
        switch (view.getId()) {
            case R.id.btn_title_back:
            case R.id.btn_title_close:
                finish();
                break;
            case R.id.btn_title_setting:
                startActivity(new Intent(BaseActivity.this, SettingMainActivity.class));
                break;
        }
    }

    /**
     * 안내 대화상자(무결성 오류 등)의 확인: 화면을 닫는다.
     */
    public void onDialogConfirm() {
        finish();
    }

    /**
     * 닫기 공지를 취소로 닫았다.
     */
    public void onDialogCancelled() {
        // Cancelling the closing notice is treated the same as confirming it.
        onNoticeClosed();
    }

    /**
     * 닫기 공지(앱을 끝내는 공지)를 닫았다: 앱을 끝낸다.
     */
    public void onNoticeClosed() {
        // Unlike exitApp, this finishes the task's activities without logging out or ending the
        // process.
        finishAffinity();
    }

    /**
     * 이 화면의 조각이 다시 보이게 되었다.
     */
    public void onFragmentResumed() {
    }

    /**
     * 로그인 실패: 알리고 웹 시작 화면으로 간다.
     */
    public void handleLoginFailure() {
        // The dialog's button opens StartAppActivity and then finishes this screen.
        DialogUtil.showSimpleDialog(this, getString(R.string.msg_login_failure), new LoginFailureClickListener());
    }

    private class LoginFailureClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(BaseActivity.this, StartAppActivity.class));
            finish();
        }
    }

    /**
     * 메인 화면에 액션을 보낸다. (자동 로그아웃 등)
     */
    public void sendAction(String action, Bundle requestExtras) {
        // Same as startMainActivity: CLEAR_TOP and SINGLE_TOP deliver the action to the existing
        // main screen.
        startMainActivity(action, requestExtras);
    }

    public void bindTitleBarDefault(int res) {
        // Uses this activity's own onClick as the title-bar listener.
        bindTitleBar(res, this);
    }

    @Override
    public void onResume() {
        DevLog.iLog("SELRORA", getClass().getSimpleName() + LogTextDecoder.decode(""));
        super.onResume();
        // Fetched again on every resume so that registerLoginListener below reads a current
        // instance.
        loginManager = LoginManager.getInstance(this);
        registerLoginListener();
        registerPushReceiver();
    }

    @Override
    public void onPause() {
        DevLog.iLog("SELRORA", getClass().getSimpleName() + TextDecoder.decode(""));
        super.onPause();
        unregisterPushReceiver();
    }

    public void registerLoginListener() {
        // When needsLogin() returns false, this activity is not added and receives no login status
        // callbacks.
        if (loginManager.needsLogin()) {
            loginManager.addListener(this);
        }
    }

    private void registerPushReceiver() {
        // A fresh receiver is made on each resume and paired with unregisterPushReceiver in
        // onPause, so registrations do not pile up across resumes.
        pushReceiver = new PushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selrora.bizzeropay.action_receive_push");
        this.registerReceiver(pushReceiver, intentFilter);
    }

    private void unregisterPushReceiver() {
        // The null check makes this a no-op when nothing is registered; nulling the field lets the
        // next onResume create a new receiver.
        if (pushReceiver != null) {
            this.unregisterReceiver(pushReceiver);
            pushReceiver.clear();
            pushReceiver = null;
        }
    }
    private PushReceiver pushReceiver;


    // -- 상태표시줄 색상 설정
    private static int darkenColor(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value by 0.8. White (value 1.0, saturation 0) becomes value 0.8, a grey
        // whose channels are each 204 (0xCC).
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    /**
     * 흰색일 때 M 이상은 밝은 상태표시줄 모드, 그 이전은 어두운 색으로 설정한다.
     */
    public void setStatusBarColorCompat(int statusBarColor) {
        // On M and later, white gets the light-status-bar flag so the icons draw dark. From
        // Lollipop up to M, which lack that flag, white is darkened instead so light icons stay
        // visible. Below Lollipop nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (statusBarColor != Color.WHITE) {
                getWindow().setStatusBarColor(statusBarColor);
            } else {
                // This call replaces the whole system UI visibility flag set with only the
                // light-status-bar flag.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(statusBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarColor != Color.WHITE) {
                getWindow().setStatusBarColor(statusBarColor);
            } else {
                getWindow().setStatusBarColor(BaseActivity.darkenColor(statusBarColor));
            }
        }

    }

}
