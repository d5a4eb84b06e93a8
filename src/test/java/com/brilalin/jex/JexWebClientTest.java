/*
 * Tests JexWebClient, the WebViewClient that a JexWebView installs, together with the confirm
 * dialog from its chrome client. The session test records a finished page, loads another URL and
 * sets the remaining time to 1000 ms. It then runs SessionTimerTask once on its own thread. The
 * error dialog appears on the main looper, and its positive button must reload the page that
 * onPageFinished recorded.
 */
package com.brilalin.jex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JsResult;

import com.brilalin.jex.ui.JexWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SessionTimerTask;

@RunWith(RobolectricTestRunner.class)
public class JexWebClientTest {

	/**
	 * Each test gets a fresh web view on a set-up activity, because the dialogs need an activity
	 * window.
	 */
	private final JexWebView webView = new JexWebView(Robolectric.buildActivity(Activity.class).setup().get());

	@Test
	public void sessionEndShowsTheErrorDialogWhoseButtonLoadsThePageAgain() throws Exception {
		JexWebClient client = (JexWebClient) shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, "http://127.0.0.1/page", null);
		client.onPageFinished(webView, "http://127.0.0.1/page");
		// Loading a second URL shows that the reload goes to the recorded page rather than to the
		// last URL loaded.
		webView.loadUrl("http://127.0.0.1/other");
		JexWebClient.setRemainingTime(client, 1000L);

		// The timer's task runs off the UI thread; the dialog comes on it.
		Thread timer = new Thread(new SessionTimerTask(client));
		timer.start();
		timer.join();
		// The timer thread only posts the dialog, and idling the main looper is what shows it.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void pageConfirmCanBeCancelled() {
		// The receiver does nothing; cancellation is read back from the shadow instead.
		JsResult result = new JsResult(r -> { });
		shadowOf(webView).getWebChromeClient().onJsConfirm(webView, "", "pay?", result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is the cancel choice, so the page's confirm gets cancel.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(result).wasCancelled());
	}
}
