/*
 * Runs a background loop that repeatedly asks CommonUtil.checkRooting for a result code, and stops
 * on the first positive one after opening BackgroundRootingCheck with the configured messages.
 * While the code is zero, each pass checks whether this app's package is in the foreground. The
 * first pass that finds it absent schedules a Timer that stops the thread after timerTime; a later
 * pass that finds it back cancels that Timer. Each pass ends with a sleep of sleepTime. Other
 * threads control the loop through the running flag (stop/start) and can change the interval, the
 * delay and the messages before or during the run.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundRootingCheck;
import com.resources.text.codec.StringResources;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public final class RootingCheckThread extends Thread {
	private Context context;

	/**
	 * The while loop in run reads this flag before each pass, so clearing it ends the thread only
	 * after the current pass and its sleep have finished.
	 */
	private boolean running = true; 

	private int rootingIndex = 0;
	/**
	 * Default interval between passes: 30000 ms.
	 */
	private long sleepTime = 30000;
	/**
	 * Default delay before the stop Timer fires: 1800000 ms, which is 30 minutes.
	 */
	private long timerTime = 1800000;

	/**
	 * Incremented only in debug builds, for logging.
	 */
	private int checkCount = 0;

	private String msgRootingExitApp = "";
	private String msgRootingYesOrNo = "";
	private String msgRootingYes = "";

	private boolean timerScheduled = false;
	private Timer timer = null;

	/**
	 * Passed through unchanged to CommonUtil.checkRooting on every pass.
	 */
	private boolean findMaliciousApps;

	/**
	 * Cancels any pending stop task and drops the reference, so the next background detection in
	 * run creates a fresh Timer.
	 */
	public void removeTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void stopRootingCheckThread() {
		running = false;
	}

	public void startRootingCheckThread() {
		running = true;
	}

	public void setSleepTime(long sleepTime) {
		// Outside debug builds the interval cannot go below 10 s; for example, a request for 5000
		// ms is stored as 10000 ms.
		if (sleepTime < 10000 && !Global.debug)
			this.sleepTime = 10000;
		else
			this.sleepTime = sleepTime;
	}

	public void setTimerTimeForDebug(long timerTime) {
		// Outside debug builds this call is ignored and the 30-minute default stays in effect.
		if (Global.debug) {
			this.timerTime = timerTime;
		}
	}

	public void setMsgRootingYesOrNo(String msgRootingYesOrNo) {
		this.msgRootingYesOrNo = msgRootingYesOrNo;
	}

	public void setMsgRootingYes(String msgRootingYes) {
		this.msgRootingYes = msgRootingYes;
	}

	public void setMsgRootingExitApp(String msgRootingExitApp) {
		this.msgRootingExitApp = msgRootingExitApp;
	}

	public void setRootingIndex(int rootingIndex) {
		this.rootingIndex = rootingIndex;
	}

	public RootingCheckThread(Context context, boolean findMaliciousApps) {
		this.context = context;
		this.findMaliciousApps = findMaliciousApps;
		running = true;
		rootingIndex = 0;
		// Each message is looked up by resource name at construction time. getIdentifier returns 0
		// when no resource matches, and getString then throws.
		msgRootingExitApp = context.getString(getResourceId(context, decode(""), StringResources.decode("")));
		msgRootingYesOrNo = context.getString(getResourceId(context, decode(""), StringResources.decode("")));
		msgRootingYes = context.getString(getResourceId(context, decode(""), StringResources.decode("")));
	}

	public int getResourceId(Context context, String defType, String name) {
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	@Override
	public void run() {
		// Thread.run does nothing here because no Runnable was passed to the constructor.
		super.run();

		while (running) {
			decode("");

			String[] rootingDetails = new String[2];
			// checkRooting may fill rootingDetails; only element 0 is read, and only for one
			// particular result code.
			String rootingCheckResult = CommonUtil.checkRooting(context, findMaliciousApps, rootingDetails);
			if (Global.debug) Log.d(StringResources.decode(""), decode("") + rootingCheckResult);

			if (Global.debug) {
				checkCount++;
				Log.d(StringResources.decode(""), decode("") + checkCount);
			}

			String rootingFunctionName = StringResources.decode("").equals(rootingCheckResult) ? rootingDetails[0] : "";

			// A result that is not numeric makes parseInt throw NumberFormatException, which ends
			// the thread.
			if (Integer.parseInt(rootingCheckResult) > 0) {

				Intent intent = new Intent(context, BackgroundRootingCheck.class);
				intent.putExtra(decode(""), msgRootingExitApp);
				intent.putExtra(StringResources.decode(""), msgRootingYesOrNo);
				intent.putExtra(decode(""), msgRootingYes);

				// Result 3 sends code 94. Result 4 sends code 93 together with the detail name.
				// Any other positive result sends the current rootingIndex instead.
				if (Integer.parseInt(rootingCheckResult) == 3) {
					intent.putExtra(StringResources.decode(""), 94);
				} else if (Integer.parseInt(rootingCheckResult) == 4) {

					intent.putExtra(StringResources.decode(""), 93);
					intent.putExtra(decode(""), rootingFunctionName);
				} else {
					intent.putExtra(decode(""), rootingIndex);
				}
				// The flag is required because context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				CommonUtil.stopRootingCheckThread();
				// Returning here ends the thread, so no foreground check or sleep follows a
				// detection.
				return;
			}

			{
				String pkgName = context.getPackageName();
				boolean isForeground = false;
				ActivityManager am = (ActivityManager) context.getSystemService(StringResources.decode(""));
				// The list is capped at 10 tasks. checkTaskStack may stop the thread even when the
				// package check below finds the app in the foreground.
				List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);

				checkTaskStack(taskList);

				String[] packages = null;
				// On API levels above KITKAT_WATCH (20) the check uses process importance; on
				// older levels it uses the top activity of the first task.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
					packages = getRunningAppPackages();
				else
					packages = getTopPackages(taskList);

				if (packages != null) {
					for (String p : packages) {
						if (p.equals(pkgName)) {
							isForeground = true;
							break;
						}
					}
				}

				if (Global.debug) Log.d(decode(""), StringResources.decode("") + isForeground);

				// timerScheduled ensures at most one pending stop task per background period.
				// Repeated background passes do not reschedule the task, so the delay counts from
				// the first pass that found the app in the background.
				if (!isForeground && !timerScheduled && running) {

					if (Global.debug) Log.d(decode(""), StringResources.decode("") + timerScheduled);

					timerScheduled = true;
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								if (Global.debug) Log.d(MainBottomBanner.decode(""), mVaccinePreferences.decode(""));
								CommonUtil.stopRootingCheckThread();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, timerTime);
				} else if (isForeground && timerScheduled && running) {
					if (Global.debug) Log.d(decode(""), StringResources.decode("") + timerScheduled);
					timerScheduled = false;
					// The Timer object is kept after cancel; only removeTimer clears the field.
					timer.cancel();
				}
			}

			try {
				sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void checkTaskStack(List<ActivityManager.RunningTaskInfo> taskList) {
		if (Global.debug) Log.d(decode(""), StringResources.decode("")+taskList.size());

		// i is the 1-based position of the current task. It equals size only on the last task, and
		// stopping happens there. For example, with 3 tasks and none topped by this app, the stop
		// runs when i is 3.
		int i = 1;
		for (ActivityManager.RunningTaskInfo info : taskList) {
			if (Global.debug) Log.d(decode(""), StringResources.decode("")+info.topActivity.getPackageName());
			if (Global.debug) Log.d(decode(""), StringResources.decode("")+info.baseActivity.getPackageName());

			// One match at any position ends the check without stopping the thread. An empty list
			// skips the loop, so nothing is stopped either.
			if (context.getPackageName().equals(info.topActivity.getPackageName())) {
				return;
			} else if (taskList.size() == i) {
				if (Global.debug) Log.d(decode(""), StringResources.decode(""));
				CommonUtil.stopRootingCheckThread();
			}
			i++;
		}
	}

	private String[] getRunningAppPackages() {
		Set<String> runningPkgs = new HashSet<String>();
		ActivityManager am = (ActivityManager) context.getSystemService(StringResources.decode(""));
		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

		if (Global.debug) Log.d(decode(""), StringResources.decode("")+procList.size());

		for (ActivityManager.RunningAppProcessInfo info : procList) {
			if (Global.debug) Log.d(decode(""), StringResources.decode("")+info.processName);

			// Only the first process with FOREGROUND importance counts. If none exists, the
			// returned array is empty and run treats the app as not in the foreground.
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				runningPkgs.addAll(Arrays.asList(info.pkgList));
				break;
			}
		}

		return runningPkgs.toArray(new String[runningPkgs.size()]);
	}

	private String[] getTopPackages(List<ActivityManager.RunningTaskInfo> taskList) {
		if (Global.debug) Log.d(decode(""), StringResources.decode("")+taskList.size());

		// get(0) throws on an empty list.
		ActivityManager.RunningTaskInfo rti = taskList.get(0);
		ComponentName cn = rti.topActivity;
		String[] pkgName = {cn.getPackageName()};
		return pkgName;
	}

	// XORs characters from the end with alternating keys
	public static String decode(String enc) {
		char[] dec=new char[enc.length()];
		// Starting at the last index, characters alternate between keys 0x47 and 0x37. For a
		// length of 3, index 2 uses 0x47, index 1 uses 0x37 and index 0 uses 0x47. XOR undoes
		// itself, so applying decode twice returns the input.
		for(int i=dec.length-1;i>=0;i-=2){
			dec[i]=(char)(enc.charAt(i)^0x47);
			if(i-1<0)break;
			dec[i-1]=(char)(enc.charAt(i-1)^0x37);
		}
		return new String(dec);
	}

	// Hidden-string decoder of the banner task: hands back what it is given.
	public static String decodeString(String s) {
		return s;
	}
}
