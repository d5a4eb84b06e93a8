/*
 * Construction must come before any request, because it installs the default cookie handler and
 * picks the shared queue. Each instance holds its own listener, timeout and copy of the common
 * headers, while the queue and the cookie store are shared by all instances. As a result, cookies
 * set by one response go out with later requests from any instance.
 */
package com.brilalin.sws.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.network.internal.OnNetworkListener;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests through Volley: a form POST (or a GET) whose reply text, or the VolleyError, reaches the
 * listener on the main thread together with the request's id. One request queue serves the application; the session
 * cookie is kept by a process-wide java.net.CookieManager and can be handed to the WebView.
 */
public class VolleyNetwork {

	private static final String TAG = "VolleyNetwork";

	/**
	 * The process-wide queue and the application context it was made for. Both change only inside
	 * queueFor, under the class lock.
	 */
	private static RequestQueue sQueue = null;
	private static Context sQueueContext = null;

	private final RequestQueue mQueue;
	private final OnNetworkListener mListener;
	private final int mTimeoutMs;
	private HashMap<String, String> mComHeaders = new HashMap<String, String>();

	public VolleyNetwork(Context context, OnNetworkListener listener, int timeoutMs) {
		mListener = listener;
		mTimeoutMs = timeoutMs;
		mQueue = queueFor(context.getApplicationContext());
	}

	private static synchronized RequestQueue queueFor(Context appContext) {
		// URL connections store and send cookies through the default CookieHandler. A handler of
		// another type is replaced here, while an existing CookieManager is kept along with its
		// cookies.
		if (!(CookieHandler.getDefault() instanceof CookieManager)) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
		// A call with a different application context stops the old queue and replaces it, so
		// requests still waiting in the old queue are not run. The same context reuses the
		// existing queue.
		if (sQueue == null || sQueueContext != appContext) {
			if (sQueue != null) {
				sQueue.stop();
			}
			sQueue = Volley.newRequestQueue(appContext);
			sQueueContext = appContext;
		}
		return sQueue;
	}

	/** Headers sent with every request (the app's common headers and its User-Agent). */
	public void setComHeaders(HashMap<String, String> headers) {
		// The map is copied, so later changes to the caller's map do not reach requests. Passing
		// null means no common headers.
		mComHeaders = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);
	}

	public void requestVolleyNetwork(String requestId, boolean isPost, String url, boolean shouldCache) {
		requestVolleyNetwork(requestId, isPost, url, null, shouldCache);
	}

	/**
	 * @param params form fields of the request's body
	 */
	public void requestVolleyNetwork(final String requestId, boolean isPost, String url,
			final HashMap<String, String> params, boolean shouldCache) {
		DevLog.iLog(TAG, requestId + " " + url);

		// Headers are copied per request, so a setComHeaders call made while this request waits
		// does not change what it sends.
		final Map<String, String> headers = new HashMap<String, String>(mComHeaders);
		StringRequest request = new StringRequest(isPost ? Request.Method.POST : Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mListener.onNetworkResponse(requestId, response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mListener.onNetworkError(requestId, error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// A null map, as the four-argument overload passes, leaves the body empty.
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// The body is decoded with the Content-Type charset, falling back to UTF-8
					// when none is given instead of Volley's ISO-8859-1 default.
					String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
					return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					// An unsupported charset name falls back to StringRequest's own parsing.
					return super.parseNetworkResponse(response);
				}
			}
		};
		// With zero retries, a request that times out after mTimeoutMs goes to the error listener
		// once and is never resent, so a form is not posted twice.
		request.setRetryPolicy(new DefaultRetryPolicy(mTimeoutMs, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(shouldCache);
		// Tagging the request with its id lets the queue cancel requests by that id.
		request.setTag(requestId);
		mQueue.add(request);
	}

	/** Copies the session cookies kept for url into the WebView's cookie store. */
	public void syncSessionWithWebView(String url) {
		CookieHandler handler = CookieHandler.getDefault();
		if (!(handler instanceof CookieManager) || url == null) {
			return;
		}
		android.webkit.CookieManager webCookies = android.webkit.CookieManager.getInstance();
		// The store returns the cookies that match the URL. Each is written as name=value with its
		// path, or "/" when it has none; other attributes, such as expiry, are not copied.
		for (HttpCookie cookie : ((CookieManager) handler).getCookieStore().get(URI.create(url))) {
			String path = cookie.getPath() == null ? "/" : cookie.getPath();
			webCookies.setCookie(url, cookie.getName() + "=" + cookie.getValue() + "; path=" + path);
		}
		// flush persists the WebView's cookies at once, so a page loaded right after sees the
		// session.
		webCookies.flush();
	}
}
