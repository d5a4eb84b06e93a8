/*
 * Chrome client for the jex web view that shows the page's alert() and confirm() as native
 * AlertDialogs, completing the JsResult from the dialog's buttons or from its cancel. Both
 * handlers return true, which tells the WebView the dialog is handled here, so the page's script
 * waits until the result is confirmed or cancelled.
 */
package com.brilalin.jex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brilalin.jex.ui.JexWebView;

import unnamed.JsConfirmListener;

/** The jex web view's chrome client: the page's alert() and confirm() as native dialogs. */
public class JexWebChromeClient extends WebChromeClient {

	public final JexWebView webView;

	public JexWebChromeClient(JexWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Dismissing an alert with back still confirms it, because an alert has no
						// cancel outcome and the script would otherwise keep waiting.
						result.confirm();
					}
				})
				.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result))
				.setNegativeButton(android.R.string.cancel, new JsConfirmListener(this, result))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Backing out of a confirm cancels it, so the page's confirm() returns
						// false.
						result.cancel();
					}
				})
				.show();
		return true;
	}
}
