package com.brilalin.sws.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brilalin.sws.log.DevLog;

/**
 * Small device helpers the screens share: app version, display height, network state, soft keyboard, text style.
 */
public class ComUtil {

	private static final String TAG = "ComUtil";

	/** The versionName of the given package, "" when it cannot be read. */
	public static String getCurrentAppVer(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// versionName can be null, so callers always get a non-null string.
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DevLog.eLog(TAG, String.valueOf(e.getMessage()));
			return "";
		}
	}

	/** The display's height in pixels. */
	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Whether a network is connected. */
	public static boolean getNetworkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network (null) counts as offline, and so does a network that is still
		// connecting.
		return info != null && info.isConnected();
	}

	public static void softkeyboardHide(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skipped without a view, because hiding the keyboard needs that view's window token.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@SuppressWarnings("deprecation")
	public static void setTextAppearance(TextView view, Context context, int resId) {
		// The one-argument setTextAppearance exists only from API 23 (M); older devices need the
		// deprecated form that takes a Context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			view.setTextAppearance(resId);
		} else {
			view.setTextAppearance(context, resId);
		}
	}
}
