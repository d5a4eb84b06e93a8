/*
 * Process-wide singleton that keeps the server-sent configuration and the latest version reply,
 * applies that configuration to the session timeout and to global constants, and asks the update
 * server for version information. requestUpdateInfo and fetchVersionInfo send a request through
 * NetworkRequester, and callback objects holding this manager receive the reply.
 * checkVersionResult then compares the installed version with the server's bounds and reports
 * through ResultCallback. reset clears both stored values, and init and startUpdateFlow fill them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.ComUtil;

import org.json.JSONException;

/**
 * 서버에서 제공되는 설정 정보와 앱 업데이트 정보를 저장 및 관리하는 클래스<br/>
 */

public class AppUpdateManager {
    private static final String TAG = AppUpdateManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and never cleared once set.
     */
    private static AppUpdateManager instance = null;

    private ServerConfigMessage appConfig;
    private LoginResponse versionReply;

    /**
     * Checks instance outside the class lock and again inside it, so the first caller to get the
     * lock constructs the object; later calls return the same object without locking.
     */
    public static AppUpdateManager getInstance() {

        DevLog.iLog(TAG, new StringBuilder().insert(0, SessionInfo.decodeString((Object) "")).append(instance == null).toString());
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                DevLog.iLog(TAG, new StringBuilder().insert(0, ServerNoticeInfo.decodeString((Object) "")).append(instance == null).toString());
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in; reset leaves both stored values null until init
     * or startUpdateFlow runs.
     */
    private AppUpdateManager() {
        DevLog.iLog(TAG, SessionInfo.decodeString((Object) ""));
        reset();
    }

    public void reset() {
        this.appConfig = null;
        this.versionReply = null;
    }

    /**
     * Stores configInfo before the try block, so getAppConfig returns it even if a later step
     * throws. Any failure, including a context that is not an Activity, is printed, and the
     * remaining steps are skipped.
     */
    public void init(Context context, ServerConfigMessage configInfo) {
        this.appConfig = configInfo;
        try {
            Activity activity = (Activity) context;

            SessionManager.getInstance(activity).setTimeout(configInfo.getSessionTimeMillis());

            // Overwrites a process-wide flag that other code reads through AppConstants.
            AppConstants.activeFlag = configInfo.isAppIronCheck();

            RecvInfoMessage infoForm = configInfo.getWebUrls();

            if (infoForm != null) {
                String url = infoForm.getSiteUrl();

                // A missing or empty site URL keeps the current serverUrl, which NetworkRequester
                // puts in front of request paths.
                if (!TextUtils.isEmpty(url)) {
                    AppConstants.serverUrl = url;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a body-less request, with no loading dialog, to the update server URL plus a fixed
     * path. The reply goes to a ServiceCallbackAdapter holding this manager, the callback and
     * requestId. Exceptions thrown while building or sending are reported through onRequestError
     * with the exception's simple class name and message.
     */
    public void requestUpdateInfo(Context context, String requestId, ResultCallback callback) {
        try {
            new UpdateRequest();
            new NetworkRequester(context, new ServiceCallbackAdapter(this, callback, requestId)).sendRequestWithoutMessage(requestId, new StringBuilder().insert(0, AppConstants.updateServerUrl).append(ServerNoticeInfo.decodeString((Object) "")).append("").toString(), false);
        } catch (Exception e) {
            callback.onRequestError(requestId, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Same request as requestUpdateInfo, but the reply is routed to ServiceCallback instead of
     * ServiceCallbackAdapter.
     */
    public void fetchVersionInfo(Context context, String requestId, ResultCallback callback) {
        try {
            new NetworkRequester(context, new ServiceCallback(this, callback, requestId)).sendRequestWithoutMessage(requestId, new StringBuilder().insert(0, AppConstants.updateServerUrl).append(ServerNoticeInfo.decodeString((Object) "")).append("").toString(), false);
        } catch (Exception e) {
            callback.onRequestError(requestId, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * checkUpdate and checkUpdateDefault both start requestUpdateInfo with a fixed request id.
     */
    public void checkUpdate(Context context, ResultCallback callback) {
        requestUpdateInfo(context, "", callback);
    }

    public void checkUpdateDefault(Context context, ResultCallback callback) {
        requestUpdateInfo(context, "", callback);
    }

    public ServerConfigMessage getAppConfig() {
        return this.appConfig;
    }

    public LoginResponse getVersionReply() {
        return this.versionReply;
    }

    /**
     * Records the reply first, then initialises ConfigStore and loads the AppConstants config
     * data. A JSONException is printed, and the stored reply is kept.
     */
    public void startUpdateFlow(Context context, LoginResponse loginResponse) {
        this.versionReply = loginResponse;
        try {
            ConfigStore.init(context);
            ConfigStore.load(AppConstants.getConfigData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the app may go on without an update prompt. A server error text goes
     * to onServerMessage. A compareVersions result of 1 means a required update and 0 an optional
     * one; both are reported through onUpdateAvailable with the flag true or false, the update URL
     * and the version. A result of -1 falls through. Parse failures from compareVersions reach the
     * caller.
     */
    private boolean checkVersionResult(Context context, String requestId, RecordWrapper recordWrapper, ResultCallback callback) throws Exception {
        String errorText = getErrorText(recordWrapper);
        if (!TextUtils.isEmpty(errorText)) {
            callback.onServerMessage(requestId, errorText);
            return false;
        }
        int compareResult = compareVersions(context, recordWrapper);
        String newVersionUrl = recordWrapper.getUpdateUrl();
        String version = recordWrapper.getVersion();

        if (compareResult == 1) {
            callback.onUpdateAvailable(requestId, true, newVersionUrl, version);
            return false;
        } else if (compareResult == 0) {
            callback.onUpdateAvailable(requestId, false, newVersionUrl, version);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Strips the same two fixed substrings from the installed, minimum and maximum version
     * strings, trims them and parses each as an int; leftover non-digits throw
     * NumberFormatException. Example with max 110, min 100 and force off: installed 105 gives 0,
     * installed 95 gives 1, and installed 110 or more gives -1. With force on, any installed value
     * below 110 gives 1.
     */
    public int compareVersions(Context context, RecordWrapper recordWrapper) throws Exception {
        String maxVersion = recordWrapper.getMaxVersion();
        String minVersion = recordWrapper.getMinVersion();
        boolean isForceUpdate = recordWrapper.isForceUpdate();
        DevLog.devLog((String) "", new StringBuilder().insert(0, SessionInfo.decodeString((Object) "")).append(maxVersion).toString());
        DevLog.devLog((String) "", new StringBuilder().insert(0, ServerNoticeInfo.decodeString((Object) "")).append(minVersion).toString());
        DevLog.devLog((String) "", new StringBuilder().insert(0, SessionInfo.decodeString((Object) "")).append(ComUtil.getCurrentAppVer(context, context.getPackageName())).toString());
        int currentVersionIntValue = Integer.parseInt(ComUtil.getCurrentAppVer(context, context.getPackageName()).replace(ServerNoticeInfo.decodeString((Object) ""), "").replace(SessionInfo.decodeString((Object) ""), "").trim());
        int minVersionIntValue = Integer.parseInt(minVersion.replace(ServerNoticeInfo.decodeString((Object) ""), "").replace(SessionInfo.decodeString((Object) ""), "").trim());
        int maxVersionIntValue = Integer.parseInt(maxVersion.replace(ServerNoticeInfo.decodeString((Object) ""), "").replace(SessionInfo.decodeString((Object) ""), "").trim());

        if (currentVersionIntValue < maxVersionIntValue) {
            return (isForceUpdate == false && minVersionIntValue <= currentVersionIntValue) ? 0 : 1;
        }
        return -1;
    }

    public boolean isSuccessResult(RecordWrapper recordWrapper) throws JSONException {
        return recordWrapper.isServiceAvailable();
    }

    /**
     * On success returns a value that TextUtils.isEmpty accepts, so checkVersionResult sees no
     * error; otherwise returns the record's error message.
     */
    public String getErrorText(RecordWrapper recordWrapper) throws JSONException {
        return isSuccessResult(recordWrapper) ? "" : recordWrapper.getErrorMessage();
    }

    /**
     * These static accessors let other classes in the package reach the private fields and
     * checkVersionResult.
     */
    public static ServerConfigMessage getAppConfigFrom(AppUpdateManager manager) {
        return manager.appConfig;
    }

    public static LoginResponse getVersionReplyFrom(AppUpdateManager manager) {
        return manager.versionReply;
    }

    public static boolean checkVersionResultFrom(AppUpdateManager manager, Context context, String requestId, RecordWrapper recordWrapper, ResultCallback callback) throws Exception {
        return manager.checkVersionResult(context, requestId, recordWrapper, callback);
    }
}
