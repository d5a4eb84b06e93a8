/*
 * Passes a server reply on to AppUpdateManager and a ResultCallback. On a plain message it parses
 * the data as a LoginResponse and starts the update flow. It reports onConfigReady only when the
 * version check returns true. Any exception, including a parse failure, is reported through
 * onRequestError with the stored requestId. A titled message is reported as an error straight
 * away.
 */
package unnamed;

import android.content.Context;

public class ServiceCallback implements MessageSink {

    public final AppUpdateManager manager;
    public final ResultCallback resultCallback;
    public final String requestId;

    public ServiceCallback(AppUpdateManager manager, ResultCallback resultCallback, String requestId) {
        this.manager = manager;
        this.resultCallback = resultCallback;
        this.requestId = requestId;
    }

    @Override
    public void showMessage(Context context, String code, Object data) {
        try{
            manager.startUpdateFlow(context, new LoginResponse(data));
            // Runs after startUpdateFlow and passes the common head of the manager's version
            // reply, together with resultCallback, to the check.
            if (AppUpdateManager.checkVersionResultFrom(manager, context, code, AppUpdateManager.getVersionReplyFrom(manager).getCommonHead(), resultCallback)) {
                resultCallback.onConfigReady(code);
            }
        }catch(Exception e){
            // The exception's simple class name serves as the error code and its message, which
            // may be null, as the text.
            resultCallback.onRequestError(requestId, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String title, String code, Object data) {
        // A null data becomes an empty message instead of the text "null".
        resultCallback.onRequestError(title, code, data == null ? "" : data.toString());
    }
}
