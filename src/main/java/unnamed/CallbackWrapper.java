/*
 * MessageSink decorator: for the single code it matches, showMessage wraps data in a MemberReply,
 * stores it on the ResponseReceiver and then forwards the call to the next sink, showing an error
 * dialog if any step throws; other codes are dropped. Titled messages go straight to next when one
 * is set.
 */
package unnamed;

import android.content.Context;

public class CallbackWrapper implements MessageSink {
	final public ResponseReceiver handler;
	final public MessageSink next;

	public CallbackWrapper(ResponseReceiver handler, MessageSink next){
		this.handler = handler;
		this.next = next;
	}

	@Override
	public void showMessage(Context context, String code, Object data) {
		if("".equals(code)) {
			try {
				ResponseReceiver.setResponse(handler, new MemberReply(data));
				if(next == null) {
					return;
				}
				next.showMessage(context, code, data);
			} catch(Exception e) {
				DialogUtil.showErrorDialog(context, e, null);
			}
		}
	}

	@Override
	public void showMessageWithTitle(Context context, String type, String message, Object data) {
		if(next == null) {
			return;
		}
		next.showMessageWithTitle(context, type, message, data);
	}
}
