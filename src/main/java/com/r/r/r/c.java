package com.r.r.r;

/** Hidden-string decoder of the mVaccine screens: hands back what it is given. */
public final class c {

	/**
	 * Returns s exactly as given, including null.
	 */
	public static String anyValidIdentifierName(String s) {
		return s;
	}
}
