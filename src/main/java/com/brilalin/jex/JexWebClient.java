package com.brilalin.jex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilalin.jex.ui.JexWebView;
import com.brilalin.sws.log.DevLog;

import java.util.Timer;

import unnamed.ActionErrorMessages;
import unnamed.MessageDialogTask;
import unnamed.SessionTimerTask;

/**
 * The jex web view's client: it keeps the page's URL, runs the session timer (a SessionTimerTask a second, counting
 * down from the session timeout once a page has finished) and shows a page's load error, or the session's end, in a
 * dialog whose button loads the page again.
 */
public class JexWebClient extends WebViewClient {

	/** The session's length when the server sets none. */
	public static final long DEFAULT_SESSION_TIMEOUT = 600000L;

	public String logTag = getClass().getSimpleName();
	public JexWebView webView;

	/** The URL of the last page that started loading; read off the UI thread by the session timer. */
	public volatile String pageUrl;

	/**
	 * This is volatile because startTimer and the setter write it while the session timer's thread
	 * reads and writes it.
	 */
	private volatile long mRemainingTime = DEFAULT_SESSION_TIMEOUT;
	private Timer mTimer = null;
	/**
	 * The Handler is bound to the main looper, so reportError shows its dialog on the UI thread
	 * from any thread, the timer's included.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public JexWebClient(JexWebView webView) {
		this.webView = webView;
	}

	public static long getRemainingTime(JexWebClient client) {
		return client.mRemainingTime;
	}

	public static void setRemainingTime(JexWebClient client, long remainingTime) {
		client.mRemainingTime = remainingTime;
	}

	/** Shows the error on the UI thread; a failing page (or the session's end, ERROR_TIMEOUT) can be loaded again. */
	public static void reportError(JexWebClient client, String failingUrl, int errorCode, String description) {
		DevLog.eLog(client.logTag, errorCode + " " + description + " " + failingUrl);
		Activity activity = client.webView.getActivity();
		// Without an Activity no dialog can be shown, so the error is only logged.
		if (activity == null) {
			return;
		}
		client.mHandler.post(new MessageDialogTask(client.webView, ActionErrorMessages.MSG_SERVICE_CONNECT_FAIL,
				"(" + errorCode + ") " + description, failingUrl, activity));
	}

	public synchronized void startTimer() {
		// Cancelling the old timer first keeps a single countdown. Each finished page restarts it
		// from 600000 ms, ten minutes.
		stopTimer();
		mRemainingTime = DEFAULT_SESSION_TIMEOUT;
		mTimer = new Timer(true);
		// The Timer is a daemon, so it does not keep the process alive. The first tick comes after
		// one second, then one every second.
		mTimer.schedule(new SessionTimerTask(this), 1000L, 1000L);
	}

	public synchronized void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The URL is kept for retry() and for getUrl() off the UI thread.
		pageUrl = url;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		startTimer();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// A load error stops the countdown, and only the next finished page starts it again.
		stopTimer();
		reportError(this, failingUrl, errorCode, description);
	}
}
