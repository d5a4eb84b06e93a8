package com.resources.text.codec;

/** Hidden-string decoder of the mVaccine rooting check: hands back what it is given. */
public final class StringResources {

	/**
	 * Returns s exactly as given, including null.
	 */
	public static String decode(String s) {
		return s;
	}
}
