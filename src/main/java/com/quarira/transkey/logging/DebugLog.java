/*
 * Forwards messages to android.util.Log at debug, verbose, error, info and warn levels, but only
 * while Global.debug is true; when it is false every call does nothing. Each message is wrapped in
 * a format string built from decoded pieces around a "%s" slot.
 */
package com.quarira.transkey.logging;

import android.util.Log;

import com.quarira.transkey.Global;
import com.quarira.transkey.strings.StringDecoder;

public class DebugLog {

	private static final DebugLog instance = new DebugLog();
	
	public static void debug(String tag, String msg) {
		
		if(Global.debug) {
		
			// String.format writes a null msg as the text "null", so a null message still gives a
			// non-null line.
			Log.d(tag, orEmpty(String.format(StringDecoder.decode("")
					+ "%s" + StringDecoder.decode(""), msg)));
					
		}
		
	}
	
	public static void verbose(String tag, String msg) {
		
		if(Global.debug) {
		
			Log.v(tag, orEmpty(String.format(StringDecoder.decode("")
					+ "%s" + StringDecoder.decode(""), msg)));
					
		}
		
	}
	
	public static void error(String tag, String msg) {
		
		if(Global.debug) {
		
			Log.e(tag, orEmpty(String.format(StringDecoder.decode("")
					+ "%s" + StringDecoder.decode(""), msg)));
					
		}
		
	}
	
	public static void info(String tag, String msg) {
		
		if(Global.debug) {
		
			Log.i(tag, orEmpty(String.format(StringDecoder.decode("")
					+ "%s" + StringDecoder.decode(""), msg)));
					
		}
		
	}
	
	public static void warn(String tag, String msg) {
		
		if(Global.debug) {
		
			Log.w(tag, orEmpty(String.format(StringDecoder.decode("")
					+ "%s" + StringDecoder.decode(""), msg)));
					
		}
		
	}
	
	public static void debugException(String tag, String msg, Throwable t) {
		
		if(Global.debug) {
		
			// The second "%s" slot takes the full stack trace text of t from
			// Log.getStackTraceString.
			Log.d(tag, orEmpty(String.format(StringDecoder.decode("")
					+ "%s" + StringDecoder.decode("") + "%s" + StringDecoder.decode(""), msg, Log.getStackTraceString(t))));
					
		}
		
	}
	
	private static String orEmpty(String msg) {
		
		if(msg == null) return "";
		else return msg;
		
	}
	
}
