/*
 * Logs elapsed wall-clock seconds through DebugLog.info using a singleton created on first
 * request; start sets the start time and the lap base, and logElapsed reports the time since the
 * lap base, adding the total since start when the description matches one marker.
 */
package com.quarira.transkey.logging;

import com.me.zhanghai.android.patternlock.z;

public class PerfTimer {

	private long startTime;
	private long lastTime = 0;
	private long currentTime;
	
	private static String TAG = "";
	
	public void logElapsed(String description) {
		
		currentTime = System.currentTimeMillis();
		
		
		// Dividing by 1000.0 turns milliseconds into fractional seconds, so 1500 ms prints as 1.5.
		DebugLog.info(TAG, 
				z.i_8("") + ((currentTime - lastTime) / 1000.0) + z.i_8("") + description);
		
		// lastTime advances only after start has set it, so a call before start measures from
		// epoch time zero.
		if(lastTime != 0) lastTime = currentTime;
		
		if(description.equals(z.i_8(""))) {
			
			DebugLog.info(TAG, 
					z.i_8("") + ((currentTime - startTime) / 1000.0) + z.i_8(""));
			
		}
		
	}
	
	public void start() {
		
		if(lastTime == 0) {
			DebugLog.info(TAG, z.i_8(""));
			startTime = System.currentTimeMillis();
		}
		lastTime = System.currentTimeMillis();
	
		
	}
	
	private static PerfTimer instance;
	private PerfTimer() { }
	
	public static PerfTimer getInstance() {
		
		if(instance == null) {
			instance = new PerfTimer();
		}
		
		return instance;
		
	}
	
}
