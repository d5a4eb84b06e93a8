package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.widget.Toast;

import com.selrora.bizzeropay.chuncheon.R;

import java.util.ArrayList;
import java.util.List;

/** Settings shared by the mVaccine screens, the receiver and the rooting check. */
public final class Global {

	/**
	 * This is also the default of OnInstallService's debug extra when the intent lacks it.
	 */
	public static boolean debug = false;

	// the result broadcast of a background scan
	public static boolean useBroadcast = false;

	public static boolean bDualEngine = false;

	public static boolean bShowToast = true;
	public static boolean bShowWarning = true;

	// whether a rooting result found by the engine's process check counts
	public static boolean checkRootProcess = false;

	// -1 until the first scan screen sets them from its extras
	public static int bBackgroundScan = -1;
	public static int bShowAbout = -1;

	// bottom banners of the about screen, as read by MainBannerAsyncTask
	public static List mainBtmBanners = new ArrayList();

	// Shows the toast of a scan step: 5 no scan, 9 apps checked, 13 patterns checked, 14 scan stopped, 15 rooting check.
	public static void ToastMessage(Context context, int code) {
		// With bShowToast off, no code shows anything. Codes other than the five listed also show
		// nothing.
		if (!bShowToast)
			return;
		int resId;
		switch (code) {
		case 5:
			resId = R.string.mvaccine_toast_no_scan;
			break;
		case 9:
			resId = R.string.mvaccine_toast_apps_checked;
			break;
		case 13:
			resId = R.string.mvaccine_toast_pattern_checked;
			break;
		case 14:
			resId = R.string.mvaccine_toast_scan_stopped;
			break;
		case 15:
			resId = R.string.mvaccine_toast_root_check;
			break;
		default:
			return;
		}
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}
}
