/*
 * Cancel listener bound to a PushReceiver. Its onCancel returns at once, so cancelling the dialog
 * does nothing further here.
 */
package unnamed;

import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.push.PushReceiver;

public class PushCancelListener implements DialogInterface.OnCancelListener {

    public final PushReceiver receiver;

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        return;
    }

    public PushCancelListener(final PushReceiver receiver) {

        this.receiver = receiver;
    }
}
