package unnamed;

import android.content.Context;

public interface MessageSink {
    void showMessage(Context context, String message, Object params);
    void showMessageWithTitle(Context context, String required, String message, Object params);
}
