/*
 * Adapts network message callbacks to a ResultCallback for one AppUpdateManager request. An error
 * message is passed to onRequestError. A result is loaded into the manager as a
 * ServerConfigMessage and version-checked, and onConfigReady is reported only when that check
 * returns true.
 */
package unnamed;

import android.content.Context;

public class ServiceCallbackAdapter implements MessageSink {
    public final AppUpdateManager manager;
    public final ResultCallback callback;
    public final String requestId;

    public ServiceCallbackAdapter(AppUpdateManager manager, ResultCallback callback, String requestId) {
        this.manager = manager;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void showMessageWithTitle(Context context, String requestId, String message, Object detail) {
        // A null detail becomes an empty string, so the callback gets a string here.
        this.callback.onRequestError(requestId, message, detail == null ? "" : detail.toString());
    }

    @Override
    public void showMessage(Context context, String requestId, Object result) {
        try {
            this.manager.init(context, new ServerConfigMessage(result));
            if (AppUpdateManager.checkVersionResultFrom(this.manager, context, requestId, AppUpdateManager.getAppConfigFrom(this.manager).getCommonHead(), this.callback)) {
                this.callback.onConfigReady(requestId);
            }
        } catch (Exception e) {
            // Any failure while loading or checking is reported as an error with the exception's
            // class name and message, under the id stored at construction.
            this.callback.onRequestError(this.requestId, e.getClass().getSimpleName(), e.getMessage());
        }

    }
}
