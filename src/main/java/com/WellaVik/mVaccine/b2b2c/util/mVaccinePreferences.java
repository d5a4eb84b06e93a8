/*
 * Wraps one private SharedPreferences file with typed put/get overloads for strings, ints, longs
 * and booleans. The bottom-banner helpers use these overloads under two fixed keys. The class also
 * holds a static decode routine and pass-through string helpers.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class mVaccinePreferences {

	private static final String PREF_NAME = "mvaccine_pref";

	private static final String BTM_BANNER_CNT_KEY = "BTM_BANNER_CNT";
	private static final String BTM_BANNER_TOP_NUM_KEY = "BTM_BANNER_TOP_NUM";

	/**
	 * Every put overload commits with apply(), which updates the in-memory values at once and
	 * writes to disk asynchronously. A get right after a put sees the new value.
	 */
	public static void put(Context context, String pref_key, String value) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(pref_key, value);
		editor.apply();
	}

	public static void put(Context context, String pref_key, int value) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(pref_key, value);
		editor.apply();
	}

	public static void put(Context context, String pref_key, long value) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(pref_key, value);
		editor.apply();
	}

	public static void put(Context context, String pref_key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(pref_key, value);
		editor.apply();
	}

	public static String get(Context context, String pref_key, String defValue) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Any failure, such as a ClassCastException when the key was stored as another type,
		// yields defValue. For example, after put(ctx, k, "x"), calling get(ctx, k, 5) returns 5.
		try {
			return pref.getString(pref_key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int get(Context context, String pref_key, int defValue) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		try {
			return pref.getInt(pref_key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static long get(Context context, String pref_key, long defValue) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		try {
			return pref.getLong(pref_key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static boolean get(Context context, String pref_key, boolean defValue) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		try {
			return pref.getBoolean(pref_key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int getBtmBannerCnt(Context context) {
		// Returns 2 when the count was never stored or has the wrong type.
		return get(context, BTM_BANNER_CNT_KEY, 2);
	}

	public static void setBtmBannerCnt(Context context, int cnt) {
		put(context, BTM_BANNER_CNT_KEY, cnt);
	}

	public static int getLastBtmBannerTopNum(Context context) {
		// Returns -1 when the value was never stored or has the wrong type.
		return get(context, BTM_BANNER_TOP_NUM_KEY, -1);
	}

	public static void setLastBtmBannerTopNum(Context context, int num) {
		put(context, BTM_BANNER_TOP_NUM_KEY, num);
	}

	// XORs characters from the end with alternating keys
	public static String decode(String enc) {
		char[] dec=new char[enc.length()];
		// The last index uses key 0x6c and the one before it 0x75, alternating toward the start. A
		// one-character input therefore uses only 0x6c. An empty input returns an empty string.
		for(int i=dec.length-1;i>=0;i-=2){
			dec[i]=(char)(enc.charAt(i)^0x6c);
			if(i-1<0)break;
			dec[i-1]=(char)(enc.charAt(i-1)^0x75);
		}
		return new String(dec);
	}

	// Hidden-string decoders of the scan screens, receiver and banner task: they hand back what they are given.
	public static String anyValidIdentifierName(String s) {
		return s;
	}

	public static String getPreference(String s) {
		return s;
	}

	public static String decodeString(String s) {
		return s;
	}
}
