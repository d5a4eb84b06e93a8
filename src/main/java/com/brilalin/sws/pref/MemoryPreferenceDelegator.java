package com.brilalin.sws.pref;

import java.util.HashMap;
import java.util.Map;

import unnamed.XorSecureStore;

/**
 * Values that live only as long as the process (the config's URLs, push quiet hours, the banner list).
 * Strings are kept masked in an XorSecureStore, other objects in a plain map. A missing string reads as "".
 */
public class MemoryPreferenceDelegator {

	private static MemoryPreferenceDelegator mInstance = null;

	private final XorSecureStore mStrings = new XorSecureStore();
	private final Map<String, Object> mObjects = new HashMap<String, Object>();

	private MemoryPreferenceDelegator() {
	}

	/**
	 * Created lazily under the class lock, so every caller shares one instance for the life of the
	 * process.
	 */
	public static synchronized MemoryPreferenceDelegator getInstance() {
		if (mInstance == null) {
			mInstance = new MemoryPreferenceDelegator();
		}
		return mInstance;
	}

	public synchronized String get(String key) {
		String value = mStrings.get(key);
		return value == null ? "" : value;
	}

	/** An object put under the key (the banner list, the menus), null when there is none. */
	public synchronized Object getObject(String key) {
		return mObjects.get(key);
	}

	/**
	 * Both stores are cleared first, so a key lives in at most one of them. A null value only
	 * removes the key, and a String never reaches the object map.
	 */
	public synchronized void put(String key, Object value) {
		mStrings.remove(key);
		mObjects.remove(key);
		if (value instanceof String) {
			mStrings.put(key, (String) value);
		} else if (value != null) {
			mObjects.put(key, value);
		}
	}
}
