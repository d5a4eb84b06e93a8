/*
 * Lets a WebView page trigger app authentication and receive the outcome. authCheck calls
 * AppIron.authApp on the calling thread and keeps the session id and token after a "0000" result.
 * It then posts a call to the page's appIronAuthCheckCallBack function with both values onto the
 * handler's thread.
 */
package com.ixvivia.appiron.android.bridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.ixvivia.appiron.android.AppIron;

public class AppIronBridge {
	private WebView webView;
	private Context context;
	private String appironUrl;
	private String appironId;
	private String appironVer;
	private String sessionId;
	private String token;

	/**
	 * A no-argument Handler uses the Looper of the thread that builds this object, so the WebView
	 * call runs on that thread.
	 */
	private Handler handler = new Handler();
	
	public AppIronBridge(Context context, WebView webView, String appironUrl){
		this.webView = webView;
		this.context = context;
		this.appironUrl = appironUrl;
		this.sessionId = "";
		this.token = "";
	}
	
	@Deprecated
	public AppIronBridge(Context context, WebView webView, String appironUrl, String appironId, String appironVer){
		this.webView = webView;
		this.context = context;
		this.appironUrl = appironUrl;
		this.appironId = appironId;
		this.appironVer = appironVer;
		this.sessionId = "";
		this.token = "";
	}

	public void authCheck(){
		AppIron appiron = AppIron.getInstance(context);
		String resultCode = null;
		
		// The deprecated overload is used only when both the id and the version are non-empty.
		if(appironId == null || "".equals(appironId) || appironVer == null || "".equals(appironVer)){
			resultCode = appiron.authApp(appironUrl);
		}else{
			resultCode = appiron.authApp(appironUrl, appironId, appironVer);
		}
		
		// For any other result, the previous values are sent; these start as empty strings.
		if("0000".equals(resultCode)){
			this.sessionId = appiron.getSessionId();
			this.token = appiron.getToken();
		}
		
		authCheckCallBack();
	}
	
	private void authCheckCallBack(){
		handler.post(new Runnable(){
			public void run(){
				callJavaScript(webView, "appIronAuthCheckCallBack", sessionId, token);
			}
		});
	}
	
	/**
	 * For example, function f with the values "a'b" and "c" loads javascript:f('a\'b','c').
	 * Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
	 * again.
	 */
	private void callJavaScript(WebView view, String function, String... params){
		StringBuffer buffer = new StringBuffer();
		buffer.append("javascript:");
		buffer.append(function);
		buffer.append("(");
		
		for(int i = 0; i < params.length; i++){
			// escape so the value stays inside its single-quoted JS literal
			String param = params[i] == null ? null : params[i].replace("\\", "\\\\").replace("'", "\\'");
			buffer.append("'");
			buffer.append(param);
			buffer.append("'");
			
			if(i != params.length - 1){
				buffer.append(",");
			}
		}
		
		buffer.append(")");
		view.loadUrl(buffer.toString());
	}
	
}
