package com.strings.resources.decoder;

/** Hidden-string decoder of the mVaccine install receiver: hands back what it is given. */
public final class StringResources {

	/**
	 * Returns its argument unchanged, null included.
	 */
	public static String getResourceString(String s) {
		return s;
	}
}
