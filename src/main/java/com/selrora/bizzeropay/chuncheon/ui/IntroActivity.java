/*
 * Drives app startup as a numbered chain of steps run one at a time. runStep records the current
 * step and launches its work, and each step's asynchronous result comes back through a callback
 * here that calls nextStep or goes through goNext, so the order of the STEP constants is the order
 * of the flow. The integrity session id and token wait in fields until the intro transaction sends
 * them. An exception thrown while launching a step shows an error dialog instead of advancing.
 */
package com.selrora.bizzeropay.chuncheon.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.pref.PreferenceDelegator;
import com.brilalin.sws.util.ComUtil;
import com.solrelia.smartmedic.core.Constants;

import unnamed.AppConstants;
import unnamed.AppIronCallback;
import unnamed.AppUpdateManager;
import unnamed.NoticesFinishedListener;
import unnamed.DialogUtil;
import unnamed.IntroCallback;
import unnamed.IntroDialogClickListener;
import unnamed.IntroDialogListener;
import unnamed.IntroExitListener;
import unnamed.LoadingController;
import unnamed.LoginManager;
import unnamed.MemPrefKeys;
import unnamed.NetworkRequester;
import unnamed.NoticePopupManager;
import unnamed.PrefKeys;
import unnamed.RecvInfoMessage;
import unnamed.ResultCallback;
import unnamed.SecurityScanHelper;
import unnamed.SessionMessage;

/**
 * 앱 시작 화면 (MAIN/LAUNCHER).
 * 설정과 버전 확인, 앱 무결성(AppIron) 확인, 보안 검사, 인트로 거래, 인트로 공지를 차례로 거친 뒤
 * 저장된 사용자로 로그인하거나 (성공하면 메인 화면) 웹 시작 화면(StartAppActivity)을 연다.
 */
public class IntroActivity extends BaseActivity implements ResultCallback, NoticesFinishedListener, AppIronCallback {
    private final String tag = getClass().getSimpleName();

    /**
     * The numbers must stay consecutive because nextStep only adds one: from STEP_SECURITY_SCAN
     * (2) it goes to STEP_INTRO_TX (3).
     */
    static final int STEP_CONFIG = 0;
    static final int STEP_APP_IRON = 1;
    static final int STEP_SECURITY_SCAN = 2;
    static final int STEP_INTRO_TX = 3;
    static final int STEP_NOTICE = 4;
    static final int STEP_START = 5;

    /**
     * -1 means no step has started yet.
     */
    private int step = -1;
    private String updateUrl;
    private String appIronSessionId;
    private String appIronToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ((TextView) findViewById(R.id.tv_intro_version)).setText(
                getString(R.string.intro_version, ComUtil.getCurrentAppVer(this, getPackageName())));
        // The chain starts only on a fresh launch; when the activity is recreated from saved
        // state, no step is started here and step stays -1.
        if (savedInstanceState == null) {
            runStep(STEP_CONFIG);
        }
    }

    public int getStep() {
        return step;
    }

    /**
     * 다음 단계로 넘어간다.
     */
    private void nextStep() {
        runStep(step + 1);
    }

    private void runStep(int next) {
        step = next;
        DevLog.iLog(tag, "step " + step);
        if (isFinishing()) {
            return;
        }
        try {
            switch (step) {
                case STEP_CONFIG:
                    AppUpdateManager.getInstance().checkUpdate(this, this);
                    break;
                // When activeFlag is false, the integrity check is skipped by advancing straight
                // to the security scan, which leaves the session id and token null for the intro
                // transaction.
                case STEP_APP_IRON:
                    if (AppConstants.activeFlag) {
                        LoadingController controller = new LoadingController(this, this);
                        controller.setProgressEnabled(true);
                        controller.startRequest();
                    } else {
                        nextStep();
                    }
                    break;
                // The scan's outcome comes back through onActivityResult, which advances the
                // chain.
                case STEP_SECURITY_SCAN:
                    new SecurityScanHelper(this).startScan();
                    break;
                case STEP_INTRO_TX:
                    // Sends the session id and token stored by onAppIronPassed together with the
                    // same activeFlag, so both are null when the integrity step was skipped.
                    SessionMessage session = new SessionMessage();
                    session.setSessionId(appIronSessionId);
                    session.setToken(appIronToken);
                    session.setSecurityFlag(AppConstants.activeFlag);
                    new NetworkRequester(this, new IntroCallback(this)).sendMessageRequest("", session, true);
                    break;
                case STEP_NOTICE:
                    new NoticePopupManager(this, AppUpdateManager.getInstance().getAppConfig().getActList(), this)
                            .showForActivity(IntroActivity.class);
                    break;
                case STEP_START:
                    startApp();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(this, e, new IntroDialogListener(this));
        }
    }

    /**
     * 저장된 사용자가 있으면 로그인하고, 없으면 웹 시작 화면으로 간다.
     */
    private void startApp() {
        // A stored login id starts a login with an empty second argument, and the outcome arrives
        // in onStatusChanged, which closes this screen on completion; with no id, the web start
        // screen opens and the intro finishes.
        String lgnId = PreferenceDelegator.getInstance(this).get(PrefKeys.PREF_LGN_USER_ID);
        if (!TextUtils.isEmpty(lgnId)) {
            requestLogin(lgnId, "");
        } else {
            startActivity(new Intent(this, StartAppActivity.class));
            finish();
        }
    }

    /**
     * 설정에서 받은 웹 주소들을 다른 화면이 읽는 메모리 키에 옮긴다.
     */
    private void storeWebUrls() throws Exception {
        // Copies the eight web URLs from the app configuration into memory preference keys; an
        // exception here, such as from a null configuration, is caught by onConfigReady.
        RecvInfoMessage urls = AppUpdateManager.getInstance().getAppConfig().getWebUrls();
        MemoryPreferenceDelegator memory = MemoryPreferenceDelegator.getInstance();
        memory.put(MemPrefKeys.KEY_INTRO_URL, urls.getIntroUrl());
        memory.put(MemPrefKeys.KEY_PHONE_CERT_URL, urls.getPhoneCertUrl());
        memory.put(MemPrefKeys.KEY_ZERO_APPROVE_URL, urls.getZeroApproveUrl());
        memory.put(MemPrefKeys.KEY_ZERO_GIFT_BUY_URL, urls.getZeroGiftBuyUrl());
        memory.put(MemPrefKeys.KEY_NOTI_URL, urls.getNotiUrl());
        memory.put(MemPrefKeys.KEY_ZERO_CMPL_URL, urls.getZeroCmplUrl());
        memory.put(MemPrefKeys.KEY_CUST_CENTER_URL, urls.getCsUrl());
        memory.put(MemPrefKeys.KEY_ZERO_GIFT_AUTH_URL, urls.getZeroGiftAuthUrl());
    }

    /**
     * 인트로 거래가 끝났다. (loaded: 응답을 받았으면 true, 공지를 보여준다)
     */
    public static void goNext(IntroActivity activity, boolean loaded) {
        // Example: loaded true runs STEP_NOTICE (4), while loaded false skips the notices and runs
        // STEP_START (5) directly.
        activity.runStep(loaded ? STEP_NOTICE : STEP_START);
    }

    /**
     * 안내 대화상자 다음: true면 시작을 이어가고, false면 시작 화면을 닫는다.
     */
    public static void proceedIntro(IntroActivity activity, boolean launchable) {
        if (launchable) {
            activity.nextStep();
        } else {
            activity.finish();
        }
    }

    // -- 설정과 버전 확인 (AppUpdateManager)

    @Override
    public void onConfigReady(String code) {
        // A failure to store the URLs is only logged; the chain still advances to the integrity
        // step.
        try {
            storeWebUrls();
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
        nextStep();
    }

    @Override
    public void onServerMessage(String code, String payload) {
        DialogUtil.showSimpleDialog(this, payload, new IntroDialogListener(this));
    }

    @Override
    public void onRequestError(String code, String data, String extra) {
        // Shows the generic unstable-network message, with data and extra joined by a space as the
        // detail.
        DialogUtil.showMessageDialog(this, getString(R.string.err_tran_network_connection_unstable_msg),
                data + " " + extra, new IntroExitListener(this));
    }

    /**
     * 새 버전: 강제면 업데이트만, 아니면 나중에 하고 시작을 이어갈 수 있다.
     */
    @Override
    public void onUpdateAvailable(String code, boolean force, String storeUrl, String version) {
        // Kept in a field because UpdateClickListener reads it when the user taps update.
        updateUrl = storeUrl;
        // The dialog cannot be cancelled, so the user must pick a button; a forced update offers
        // only the update button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(force ? R.string.msg_update_force : R.string.msg_update_optional, version))
                .setPositiveButton(R.string.btn_update, new UpdateClickListener());
        if (!force) {
            builder.setNegativeButton(R.string.btn_later, new LaterClickListener());
        }
        builder.show();
    }

    /** 업데이트: 스토어 주소를 열고 시작 화면을 닫는다. */
    private class UpdateClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            } catch (ActivityNotFoundException e) {
                DialogUtil.printStackTraceIfDebug(e);
            }
            // The intro closes whether or not an activity could be started for the store URL.
            proceedIntro(IntroActivity.this, false);
        }
    }

    /** 나중에: 설정 단계를 마치고 시작을 이어간다. */
    private class LaterClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Later continues just as a configuration result with a null code would: the URLs are
            // stored and the chain moves to the integrity step.
            onConfigReady(null);
        }
    }

    // -- 앱 무결성 확인 (LoadingController)

    /**
     * 무결성 확인 성공: 세션과 토큰을 받았다. (인트로 거래가 서버에 보낸다)
     */
    @Override
    public void onAppIronPassed(String sessionId, String token) {
        DevLog.devLog(tag, "app iron " + (sessionId != null) + " " + (token != null));
        appIronSessionId = sessionId;
        appIronToken = token;
        nextStep();
    }

    /**
     * 네트워크가 없어 무결성 확인을 못 했다.
     */
    @Override
    public void onAppIronNoNetwork(String sessionId, String token) {
        DialogUtil.showSimpleDialog(this, getString(R.string.err_tran_network_connection_unstable_msg), new IntroDialogClickListener(this));
    }

    // -- 보안 검사 (SecurityScanHelper, 요청 777): 앱 검사 뒤 기기 루팅 검사, 검사 알림 정리

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SecurityScanHelper.SCAN_REQUEST_CODE) {
            return;
        }
        // Either rooting result code closes the intro without advancing. Any other result runs the
        // rooting check with false, posts the notification cleanup and advances, from the scan
        // step to the intro transaction.
        if (resultCode == Constants.ROOTING_EXIT_APP || resultCode == Constants.ROOTING_YES_OR_NO) {
            finish();
            return;
        }
        new SecurityScanHelper(this).checkRooting(false);
        SecurityScanHelper.postNotificationCleanup(this);
        nextStep();
    }

    // -- 인트로 공지 (NoticePopupManager)

    @Override
    public void onFinished() {
        // Only the notice step advances here, so a notices-finished callback at any other step
        // leaves the chain where it is.
        if (step == STEP_NOTICE) {
            nextStep();
        }
    }

    // -- 로그인

    @Override
    public void onStatusChanged(LoginManager.LGN_STATUS_CODE status) {
        super.onStatusChanged(status);
        // Only a completed login closes the intro; every other status gets only the base class
        // handling.
        if (LoginManager.LGN_STATUS_CODE.COMPLETED == status) {
            finish();
        }
    }
}
