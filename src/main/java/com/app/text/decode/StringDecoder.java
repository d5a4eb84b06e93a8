package com.app.text.decode;

/** Hidden-string decoder of the mVaccine scan screen: hands back what it is given. */
public final class StringDecoder {

	/**
	 * The argument comes back unchanged, null included.
	 */
	public static String resource(String s) {
		return s;
	}
}
