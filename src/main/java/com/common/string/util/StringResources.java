package com.common.string.util;

/** Hidden-string decoder of the mVaccine banner task: hands back what it is given. */
public final class StringResources {

	/**
	 * Returns its argument as is, so null in gives null out.
	 */
	public static String decodeString(String s) {
		return s;
	}
}
