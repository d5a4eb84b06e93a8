/*
 * Each instance serves one screen: exactly one of the two activity fields is set, and every event
 * branches on which one it is. Counts and flags go straight into that activity's fields.
 * ScanActivity also gets handler messages 0 and 1 for progress, and the background screen gets 97
 * at the end. A file start and the file end after it are paired through currentFile, which names
 * the file a detection is recorded for.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.solrelia.smartmedic.core.SmartMedicJni;

import java.util.List;

/**
 * The engine's scan events for BackgroundScanActivity or ScanActivity: start (details: the number of files),
 * file start (the file), file end (the virus name, empty when clean) and end. Detections go to the VList.
 */
final class ScanCallback implements SmartMedicJni.Callback {

	/**
	 * The kind recorded with each VList entry this callback inserts.
	 */
	static final String KIND_SCAN = "scan";

	final BackgroundScanActivity backgroundActivity;
	final ScanActivity activity;

	/**
	 * Set on each file start and read on the next file end, so a detection is recorded for the
	 * most recent file started.
	 */
	private String currentFile;

	ScanCallback(BackgroundScanActivity backgroundscanactivity) {
		super();
		backgroundActivity = backgroundscanactivity;
		activity = null;
	}

	ScanCallback(ScanActivity scanactivity) {
		super();
		backgroundActivity = null;
		activity = scanactivity;
	}

	@Override
	public void onEvent(int code, String details) {
		if (code == SmartMedicJni.CB_START) {
			// parseCount turns a missing or non-numeric count into 0 instead of failing the
			// callback.
			int total = parseCount(details);
			if (backgroundActivity != null) {
				backgroundActivity.totalCount = total;
				// The banner width is set to the same total as the file count.
				backgroundActivity.bannerTotalWidth = total;
				backgroundActivity.scannedCount = 0;
				backgroundActivity.scanRunning = true;
				backgroundActivity.scanInProgress = true;
			} else {
				activity.maxProgress = total;
				activity.currentProgress = 0;
				activity.scanRunning = true;
				activity.finished = false;
				// Message 0 makes MessageHandler refresh the progress, but only once maxProgress
				// is above 0.
				activity.handler.sendEmptyMessage(0);
			}
		} else if (code == SmartMedicJni.CB_FILE_START) {
			currentFile = details;
			if (backgroundActivity != null) {
				backgroundActivity.scanTarget = details;
			} else {
				activity.currentProgress++;
				activity.handler.sendEmptyMessage(1);
			}
		} else if (code == SmartMedicJni.CB_FILE_END) {
			if (backgroundActivity != null)
				backgroundActivity.scannedCount++;
			// A null or empty virus name means the file was clean, so nothing is recorded.
			if (details != null && details.length() > 0)
				found(currentFile, details);
		} else if (code == SmartMedicJni.CB_END) {
			if (backgroundActivity != null) {
				backgroundActivity.scanRunning = false;
				backgroundActivity.scanInProgress = false;
				backgroundActivity.handler.sendEmptyMessage(97);
			} else {
				// Progress is set to the maximum, so the final message 1 shows it complete
				// whatever count was reached.
				activity.currentProgress = activity.maxProgress;
				activity.scanRunning = false;
				activity.finished = true;
				activity.handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onStatus(int code, String details) {
		// the engine's status texts are not shown
	}

	// Puts an infected file's app into the VList once.
	private void found(String file, String virusName) {
		Context context = backgroundActivity != null ? backgroundActivity.getApplicationContext() : activity.getApplicationContext();
		DBManager db = backgroundActivity != null ? BackgroundScanActivity.dbManager : ScanActivity.dbManager;
		String packageName = findPackage(context.getPackageManager(), file);
		// A file that maps to no installed package is dropped, and an app already in the VList is
		// not inserted again. Two infected files of one app therefore give one entry.
		if (packageName != null && !db.checkVList(packageName))
			db.insertVList(file, packageName, virusName, KIND_SCAN);
	}

	// The file is an app's package name or its installed archive.
	static String findPackage(PackageManager pm, String file) {
		if (file == null)
			return null;
		try {
			// The file is first tried as a package name. If that lookup fails, it is compared with
			// each installed app's sourceDir, the path of its installed archive.
			pm.getPackageInfo(file, 0);
			return file;
		} catch (PackageManager.NameNotFoundException e) {
			// not a package name
		}
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo pi : packages) {
			if (pi.applicationInfo != null && file.equals(pi.applicationInfo.sourceDir))
				return pi.packageName;
		}
		return null;
	}

	private static int parseCount(String details) {
		try {
			// trim accepts padded numbers such as " 42 ". Null, text or an out-of-range value all
			// return 0.
			return Integer.parseInt(details.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
