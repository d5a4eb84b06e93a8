/*
 * A Runnable that cancels the notifications carrying SecurityScanHelper's start and result IDs,
 * then shows a short toast. It uses the stored Context both to look up the NotificationManager and
 * to build the toast. Because it shows a Toast, it has to run on a thread that can display one.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

public final class NotificationCleaner implements Runnable {

    public final Context context;

    public NotificationCleaner(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        final NotificationManager nm = (NotificationManager) context.getSystemService(RefreshTimer.unscramble(""));
        nm.cancel(SecurityScanHelper.START_NOTIFICATION_ID);
        nm.cancel(SecurityScanHelper.RESULT_NOTIFICATION_ID);

        Toast.makeText(context, DialogUtil2.decode(""), Toast.LENGTH_SHORT).show();
    }
}
