/*
 * Holds one process-wide result code and Intent in a singleton that the static initializer builds
 * eagerly, so getInstance never returns null; values stay until they are overwritten or reset.
 */
package com.quarira.transkey.helpers;

import android.content.Intent;

public class IntentHolder {

	
	private int resultCode = 0;
	private Intent intent;
	private static IntentHolder instance;
	
	public void reset() {
		
		resultCode = 0;
		intent = null;
		
	}
	
	public Intent getIntent() {
		return intent;
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	private IntentHolder() {
		intent = null;
	}
	
	public static IntentHolder getInstance() {
		return instance;
	}
	
	static {
		instance = new IntentHolder();
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
}
