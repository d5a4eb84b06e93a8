/*
 * Dialog button handler that, for any button, forwards the stored title, message and object to the
 * requester's message callback together with the requester's context.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final NetworkRequester requester;
	public final String title;
	public final String message;
	public final Object obj;

	public ConfirmClickListener(NetworkRequester requester, String title, String message, Object obj) {
		this.requester = requester;
		this.title = title;
		this.message = message;
		this.obj = obj;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The requester may have no callback; the click is then ignored.
		if (NetworkRequester.getCallbackFrom(this.requester) == null) {
			return;
		}
		NetworkRequester.getCallbackFrom(this.requester).showMessageWithTitle(NetworkRequester.getContextFrom(this.requester), this.title, this.message, this.obj);
	}
}
