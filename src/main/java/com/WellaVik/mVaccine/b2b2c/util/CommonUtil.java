package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.common.string.util.StringResources;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** Helpers shared by the mVaccine screens: the engine's rooting check, scan state, apps, network and banner files. */
public final class CommonUtil {

	static String TAG = "CommonUtil";

	// true when the last scan was asked for in the foreground (ScanActivity), false for the background scan
	public static boolean isRunFgOrBg = false;

	// true while a scan runs
	public static boolean isRun = false;

	// set by the scan threads while ScanActivity or BackgroundScanActivity scans
	public static boolean isRunFromScanActivity = false;
	public static boolean isRunFromBackgroundScanActivity = false;

	// keeps a rooting check from running while the engine updates
	public static Lock checkRootLock = new ReentrantLock();

	// the Y/N switch of the real-time check of installed apps
	private static String realtimeCheckYN = "";

	private static RootingCheckThread rootingCheckThread;

	// The engine's rooting check: a digit code, "0" when clean; out[0] is the rooting app or function found.
	public static String checkRooting(Context context, boolean findMaliciousApps, String[] out) {
		// The lock is taken before the engine is built, so a check waits while an update holds
		// checkRootLock. finally releases it even when the engine throws.
		checkRootLock.lock();
		try {
			return new SmartMedicScannerImpl(context).checkRooting(findMaliciousApps, out);
		} finally {
			checkRootLock.unlock();
		}
	}

	// The rooting check of the device alone; out[0] is the function found, out[1] the device.
	public static void checkDevice(Context context, boolean findMaliciousApps, String[] out) {
		checkRootLock.lock();
		try {
			String result = new SmartMedicScannerImpl(context).checkRootingStatus(findMaliciousApps, out);
			// out needs at least two entries. The engine fills out[0], and out[1] is overwritten
			// here with maker, model and Android release.
			out[1] = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
			if (Global.debug)
				Log.d(TAG, "checkDevice " + result + " " + out[0] + " " + out[1]);
		} finally {
			checkRootLock.unlock();
		}
	}

	public static CharSequence getAppLable(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager());
	}

	public static boolean getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, and no manager counts as offline.
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getLibraryDir(Context context) {
		return context.getApplicationInfo().nativeLibraryDir;
	}

	// The label of an installed app, or null when the package is not installed.
	public static String findRootingAppName(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 are enough, since only whether the package is installed matters, plus its
			// label.
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			return ai.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	// A banner links to an app by its market address (id=package) or by the package name; true when that app is installed.
	public static boolean isBannerUrlPkgInstalled(Context context, String url) {
		if (url == null || url.length() == 0)
			return false;
		String packageName = url;
		try {
			String id = Uri.parse(url).getQueryParameter("id");
			if (id != null)
				packageName = id;
		} catch (Exception e) {
			// not a hierarchical address: the url is the package name
		}
		return findRootingAppName(context, packageName) != null;
	}

	public static String getRealtimeCheckYN() {
		return realtimeCheckYN;
	}

	public static boolean isAllExsitInCache(Context context, String[] fileNames) {
		// Every name must exist in the cache dir. An empty array gives true.
		for (String name : fileNames) {
			if (!new File(context.getCacheDir(), name).exists())
				return false;
		}
		return true;
	}

	// The slide banners' image files, split as MainBannerAsyncTask.splitBannerList splits the list.
	public static String[] getSlideBannerArray(String data) {
		// Null or empty data gives null, not an empty array, so callers must check.
		if (data == null || data.equalsIgnoreCase(""))
			return null;
		return data.split(StringResources.decodeString(""));
	}

	// Starts the periodic rooting check once; it ends through stopRootingCheckThread.
	public static synchronized void startRootingCheckThread(Context context, boolean findMaliciousApps) {
		// This is synchronized with stopRootingCheckThread, so a start and a stop never
		// interleave. A live thread is kept rather than a second one started.
		if (rootingCheckThread != null && rootingCheckThread.isAlive())
			return;
		// The application context is kept, so the thread holds no Activity.
		rootingCheckThread = new RootingCheckThread(context.getApplicationContext(), findMaliciousApps);
		rootingCheckThread.start();
	}

	public static synchronized void stopRootingCheckThread() {
		if (rootingCheckThread != null) {
			// The field is cleared after both stop calls, so the next start builds a new thread.
			rootingCheckThread.stopRootingCheckThread();
			rootingCheckThread.removeTimer();
			rootingCheckThread = null;
		}
	}

	public static String getLocalPatternVersion(Context context) {
		return new SmartMedicUpdaterImpl(context).getPatternVersion();
	}

	public static String getDualEngineDate(Context context) {
		return new SmartMedicUpdaterImpl(context).getDualEngineVersion();
	}
}
