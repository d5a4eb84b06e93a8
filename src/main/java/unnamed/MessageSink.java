package unnamed;

import android.content.Context;

public interface MessageSink {
    void showMessage(Context context, String requestId, Object response);
    void showMessageWithTitle(Context context, String requestId, String errorCode, Object error);
}
