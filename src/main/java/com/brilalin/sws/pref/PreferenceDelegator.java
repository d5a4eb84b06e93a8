package com.brilalin.sws.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings that outlive the process (login id, PIN lock, biometric flag, notice states):
 * one SharedPreferences file for the whole application. A missing key reads as "".
 */
public class PreferenceDelegator {

	private static final String PREF_NAME = "sws_preferences";

	private static PreferenceDelegator mInstance = null;

	private final Context mAppContext;
	private final SharedPreferences mPreferences;

	private PreferenceDelegator(Context appContext) {
		mAppContext = appContext;
		mPreferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceDelegator getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A new instance is made whenever the application context differs, so the singleton never
		// keeps an older context.
		if (mInstance == null || mInstance.mAppContext != appContext) {
			mInstance = new PreferenceDelegator(appContext);
		}
		return mInstance;
	}

	public boolean contains(String key) {
		return mPreferences.contains(key);
	}

	public String get(String key) {
		return mPreferences.getString(key, "");
	}

	public void put(String key, String value) {
		// apply() writes to disk in the background, but get sees the new value at once.
		mPreferences.edit().putString(key, value).apply();
	}

	public void remove(String key) {
		mPreferences.edit().remove(key).apply();
	}
}
