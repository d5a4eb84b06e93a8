package unnamed;

import android.content.Context;

public class ServiceCallback implements MessageSink {

    public final AppUpdateManager outerThis;
    public final ResultCallback resultCallback;
    public final String msgKey;

    public ServiceCallback(AppUpdateManager outerThis, ResultCallback resultCallback, String msgKey) {
        this.outerThis = outerThis;
        this.resultCallback = resultCallback;
        this.msgKey = msgKey;
    }

    @Override
    public void showMessage(Context context, String code, Object data) {
        try{
            outerThis.startUpdateFlow(context, new LoginResponse(data));
            if (AppUpdateManager.checkVersionResultFrom(outerThis, context, code, AppUpdateManager.getCallbackFrom(outerThis).getCommonHead(), resultCallback)) {
                resultCallback.onConfigReady(code);
            }
        }catch(Exception e){
            resultCallback.onRequestError(msgKey, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void showMessageWithTitle(Context context, String title, String code, Object data) {
        resultCallback.onRequestError(title, code, data == null ? "" : data.toString());
    }
}
