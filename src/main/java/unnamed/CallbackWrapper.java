package unnamed;

import android.content.Context;

public class CallbackWrapper implements MessageSink {
	final public ResponseReceiver handler;
	final public MessageSink next;

	public CallbackWrapper(ResponseReceiver handler, MessageSink another){
		this.handler = handler;
		this.next = another;
	}

	@Override
	public void showMessage(Context context, String s, Object o) {
		if("".equals(s)) {
			try {
				ResponseReceiver.setResponse(handler, new MemberReply(o));
				if(next == null) {
					return;
				}
				next.showMessage(context, s, o);
			} catch(Exception e) {
				DialogUtil.showErrorDialog(context, e, null);
			}
		}
	}

	@Override
	public void showMessageWithTitle(Context context, String type, String message, Object o) {
		if(next == null) {
			return;
		}
		next.showMessageWithTitle(context, type, message, o);
	}
}
