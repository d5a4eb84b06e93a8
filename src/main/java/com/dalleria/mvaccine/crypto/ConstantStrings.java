/*
 * Runs an AES round trip through AesCipher using the key and iv fields. encrypt stores the cipher
 * text of a string and its decryption, and getValue, which needs encrypt to have run first,
 * decrypts again and builds a String. The static helpers return their input, or unmask it in
 * decode.
 */
package com.dalleria.mvaccine.crypto;

import java.io.UnsupportedEncodingException;

public final class ConstantStrings {
	String key = "";
	String iv = "";
	byte[] encrypted;
	byte[] decrypted;

	public void encrypt(String input) {
		byte[] data = input.getBytes();

		AesCipher ae = new AesCipher();
		try {
			encrypted = ae.encryptData(data, key.getBytes(), iv.getBytes());
			ae.encryptData(data, key.getBytes(), iv.getBytes());
			decrypted = ae.decryptData(encrypted, key.getBytes(), iv.getBytes());
		} catch (CryptoException2 e) {
			e.printStackTrace();
		}
		
	}

	public String getValue() {
		String result;

		AesCipher ae = new AesCipher();
		try {
			decrypted = ae.decryptData(encrypted, key.getBytes(), iv.getBytes());
		} catch (CryptoException2 e) {
			e.printStackTrace();
		}
		
		try {
			// The decrypted bytes are read with the charset whose name decode produces; an
			// unsupported name gives "".
			result = new String( decrypted, decode( "" ) );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}

		return result;
	}

	public static String get(String input) {
		return input;
	}

	public static String text(String input) {
		return input;
	}

	public static String lookup(String input) {
		return input;
	}

	// Unmasks a string whose characters are XOR-ed alternately with 0x2C and 0x21, counted from the end
	public static String decode(String input) {
		char[] output = new char[input.length()];
		// Characters are taken in pairs from the end, so with an odd length index 0 gets the 0x2C
		// mask.
		for (int i = input.length() - 1; i >= 0; i--) {

			output[ i ] = (char) (input.charAt(i) ^ 0x2C);
			if (i - 1 < 0) {
				break;
			}

			output[i - 1] = (char) (input.charAt(i - 1) ^ 0x21);
			i--;
		}

		return new String(output);
	}	
}
