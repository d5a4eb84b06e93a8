package unnamed;

import java.security.SecureRandom;

/**
 * Plain Text(일반문자) - Encoded Text(난독화된 문자) Wrapper Class<br>
 * (난독화 XOR 변환방식)
 */
public class XorString {
	private byte[] key = new byte[64]; // Secure Key
	public byte[] data = null; // Encoded Data

	/**
	 * Convert(Encode, Decode String).<br>
	 * XOR Convert SecureRandom Key from Source.<br>
	 * Encode -> Decode<br>
	 * Decode -> Encode
	 * @param source original palin text
	 * @return encoding or decoding XOR String (encoding -> palin, decoding
	 *         palin -> encoding)
	 */
	private final byte[] xorWithKey(byte[] source) {
		int keylen = key.length;
		int pos = 0;
		byte[] result = new byte[source.length];
		for(int i = 0, len = source.length; i < len; i++) {
			result[i] = (byte)(source[i] ^ key[pos]);
			pos++;
			if(pos >= keylen) {
				pos = 0;
			}
		}
		return result;
	}
	@Override
	public String toString() {
		return new String(xorWithKey(data));
	}
	
	
	
	
	
	/**
	 * BuildKey(Secure Random Key, 64byte)
	 */
	private final void generateKey() {
		SecureRandom random = new SecureRandom();
		random.nextBytes(key);
	}
	public XorString(String aString) {
		generateKey();
		data = xorWithKey(aString.getBytes());
	}
	
	
	/** Hidden-string decoder under the name some screens call: hands back what it is given. */
	public static String decode(final Object obj) {
		return (String) obj;
	}

	public static String decodeString(final Object obj) {
		String in = (String) obj;
		final char[] arr = new char[in.length()];
		for (int dec = arr.length-1; dec >= 0; dec=dec-2) {
			arr[dec] = (char) (in.charAt(dec) ^ 0x7D);
			if((dec-1) < 0) {
				break;
			}
			arr[dec-1] = (char) (in.charAt(dec-1) ^ 0x60);
		}
		return new String(arr);
	}
}
