/*
 * Wraps android.util.Log behind one static DEBUG switch: every method except the two largeLog
 * overloads returns without logging once setDebug(false) has run. devLog sends text through
 * largeLog at verbose level, so long text is split into chunks rather than cut off. The other
 * helpers pass a single message to Log.e, Log.w, Log.d or Log.i, and String.valueOf turns a null
 * message into "null".
 */
package com.brilalin.sws.secure.Dev;

import android.util.Log;


public class CipherLog {

	/**
	 * Starts true, so logging is on until setDebug(false) is called; it is one static flag shared
	 * by every caller.
	 */
	private static boolean DEBUG = true;
	
	public static void setDebug(boolean aBln) {
		DEBUG = aBln;
	}
	
	private static final String DEFAULT_TAG="DEV_LOG";
	public static void devLog(String aStrLog){		
		if( DEBUG==false )	return;
		largeLog(DEFAULT_TAG, aStrLog );
	}
	
	public static void devLog(String aStrTag, String aStrLog) {
		if (DEBUG == false)
			return;
		largeLog(aStrTag, aStrLog);
	}

	
	public static void eLog( Class<?> cls, String aStrLog) {
		if(DEBUG==false)	return;
		Log.e(cls.getSimpleName(), String.valueOf(aStrLog));
	}
	public static void eLog( String aStrTag, String aStrLog) {
		if(DEBUG==false)	return;
		Log.e(aStrTag, String.valueOf(aStrLog));
	}
	/**
	 * Logs only the exception's message under DEV_LOG, not its stack trace; a null message is
	 * logged as "null".
	 */
	public static void e(Exception ae) {
		if (DEBUG)
			Log.e(DEFAULT_TAG, String.valueOf(ae.getMessage()));
		return;
	}

	public static void wLog( String aStrTag, String aStrLog) {
		if(DEBUG==false)	return;
		Log.w(aStrTag, String.valueOf(aStrLog));
	}

	public static void dLog(String tagStr, String messageStr) {
		if( DEBUG==false )	return;
		Log.d(tagStr, String.valueOf(messageStr));
	}

	public static void iLog(String tagStr, String messageStr) {
		if( DEBUG==false )	return;
		Log.i(tagStr, String.valueOf(messageStr));
	}

	// Logs the content in chunks of 3000 characters
	public static void largeLog(String tag, String content) {
		// Splits recursively, one call per 3000-character slice; 7000 characters log as 3000, 3000
		// and 1000. A null content logs as "null"; these calls are not gated by DEBUG.
		content = String.valueOf(content);
		if (content.length() > 3000) {
			android.util.Log.v(tag, content.substring(0, 3000));
			largeLog(tag, content.substring(3000));
		} else {
			android.util.Log.v(tag, content);
		}
	}


	/**
	 * Only the first chunk carries the "aString : " label; the rest recurses into the two-argument
	 * largeLog, so later 3000-character chunks are logged without it.
	 */
	public static void largeLog(String aTag, String aString, String aValue){
		aValue = String.valueOf(aValue);
		if (aValue.length() > 3000) {
			Log.v(aTag, aString.toString() + " : " +  aValue.substring(0, 3000));
			largeLog(aTag, aValue.substring(3000));
		} else {
			android.util.Log.v(aTag, aString.toString() + " : " + aValue);
		}
	}
}
