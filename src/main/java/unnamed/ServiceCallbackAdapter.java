package unnamed;

import android.content.Context;

public class ServiceCallbackAdapter implements MessageSink {
    public final AppUpdateManager m;
    public final ResultCallback mCallback;
    public final String mUrl;

    public ServiceCallbackAdapter(AppUpdateManager m, ResultCallback mCallback, String mUrl) {
        this.m = m;
        this.mCallback = mCallback;
        this.mUrl = mUrl;
    }

    @Override
    public void showMessageWithTitle(Context context, String segId, String message, Object detail) {
        this.mCallback.onRequestError(segId, message, detail == null ? "" : detail.toString());
    }

    @Override
    public void showMessage(Context context, String segId, Object result) {
        try {
            this.m.init(context, new ServerConfigMessage(result));
            if (AppUpdateManager.checkVersionResultFrom(this.m, context, segId, AppUpdateManager.getAppConfigFrom(this.m).getCommonHead(), this.mCallback)) {
                this.mCallback.onConfigReady(segId);
            }
        } catch (Exception e) {
            this.mCallback.onRequestError(this.mUrl, e.getClass().getSimpleName(), e.getMessage());
        }

    }
}
