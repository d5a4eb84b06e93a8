/*
 * Runnable that shows a load-error message for a web view. It joins decoded prefixes with the
 * title and body, and appends the failing URL only in debug builds. It then shows the text either
 * as a toast or as a web view dialog whose button listener is a RetryClickListener built on this
 * task.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.brilalin.jex.ui.JexWebView;

public class MessageDialogTask implements Runnable {
	public final JexWebView webView;
	public final String title;
	public final String body;
	public final String failingUrl;
	public final Activity activity;

	public MessageDialogTask(JexWebView webView, String title, String body, String failingUrl, Activity activity) {
		this.webView = webView;
		this.title = title;
		this.body = body;
		this.failingUrl = failingUrl;
		this.activity = activity;
	}

	@Override
	public void run() {
		String message = TextDecoder.decode("") + title + EditTextUtil.decodeText("") + body;

		if (BuildConfig.DEBUG) {
			message += TextDecoder.decode("") + failingUrl;
		}

		// A finishing activity should not host a new dialog, so a short toast is used instead.
		if (this.activity.isFinishing()) {
			Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
		} else {
			webView.showMessageDialog("", message, false, null, new RetryClickListener(this), webView.getActivity().getString(android.R.string.ok));
		}
	}
}
