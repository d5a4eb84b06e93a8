package com.brilalin.jex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.brilalin.jex.JexWebChromeClient;
import com.brilalin.jex.JexWebClient;
import com.brilalin.jex.WebActionBridge;

/**
 * A WebView whose pages talk to the app through a WebActionBridge: it enables JavaScript, creates the bridge and
 * registers it under the bridge's name, and sets the jex web and chrome clients (session timer, error and JS dialogs).
 */
public class JexWebView extends WebView {

	private WebActionBridge mBridge;
	private JexWebClient mWebClient;

	public JexWebView(Context context) {
		super(context);
		init();
	}

	public JexWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * JavaScript must be on for pages to call the bridge registered below.
	 */
	private void init() {
		getSettings().setJavaScriptEnabled(true);

		mBridge = new WebActionBridge(this);
		// Every page loaded in this view can call the bridge's exposed methods under this name.
		addJavascriptInterface(mBridge, mBridge.getBridgeName());

		mWebClient = new JexWebClient(this);
		setWebViewClient(mWebClient);
		setWebChromeClient(new JexWebChromeClient(this));
	}

	public WebActionBridge getBridge() {
		return mBridge;
	}

	/** Called before the bridge hands an error reply to its listener. */
	public void prepareResponse() {
	}

	/** The Activity this view is shown in, null when its context is none. */
	public Activity getActivity() {
		Context context = getContext();
		// Unwraps wrapped contexts down to an Activity. A chain that ends in a non-wrapper context
		// returns null.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/** Loads the last page again (the error dialog's button). */
	public void retry() {
		// With no URL recorded by the client, the current page is reloaded instead.
		String url = mWebClient.pageUrl;
		if (TextUtils.isEmpty(url)) {
			reload();
		} else {
			loadUrl(url);
		}
	}

	/**
	 * The URL of the page. Off the UI thread (the session timer), where WebView may not be called, it is the URL of the
	 * last page that started loading.
	 */
	@Override
	public String getUrl() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			return mWebClient.pageUrl;
		}
		return super.getUrl();
	}

	/** Shows a message dialog with one button. */
	public void showMessageDialog(String title, String message, boolean cancelable, DialogInterface.OnCancelListener onCancel,
			DialogInterface.OnClickListener onOk, String okLabel) {
		Activity activity = getActivity();
		// Falls back to the view's own context when no Activity is found.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity != null ? activity : getContext());
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		// The dialog has a single positive button; onCancel applies only when cancelable is true.
		builder.setMessage(message)
				.setCancelable(cancelable)
				.setOnCancelListener(onCancel)
				.setPositiveButton(okLabel, onOk)
				.show();
	}

	@Override
	public void destroy() {
		// The timer is stopped first, so it does not read the URL or fire after the WebView is
		// destroyed.
		mWebClient.stopTimer();
		super.destroy();
	}
}
