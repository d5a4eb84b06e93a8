/*
 * Dialog button handler that, whichever button is pressed, calls retry on the web view held by its
 * owning MessageDialogTask.
 */
package unnamed;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final MessageDialogTask owner;

    public RetryClickListener(MessageDialogTask task) {
        this.owner = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.webView.retry();
    }
}
