package com.quarira.transkey.helpers;

public class Hmac {

	private static byte[] concat(byte[] arrayA, byte[] arrayB) {

		byte[] result = new byte[arrayA.length + arrayB.length];

		int i;
		for (i = 0; i < arrayA.length; i++) {
			result[i] = arrayA[i];
		}
		for (i = 0; i < arrayB.length; i++) {
			result[i + arrayA.length] = arrayB[i];
		}

		return result;

	}

	public static byte[] computeHmac(String data, byte[] key, int keyLen) {

		// Initializing the pads and XOR them with the key
		byte pad_o[] = new byte[64];
		byte pad_i[] = new byte[64];
		byte _key[] = new byte[64];

		Sha1 sha1 = new Sha1();

		if (keyLen > 64) {
			// Keys longer than a block are hashed first
			byte[] hash_key = sha1.digest(key);
			keyLen = hash_key.length;
			// Setting the key to be used in the function and padding if needed
			for (int i = 0; i < keyLen; i++) {
				_key[i] = hash_key[i];
			}

		} else {
			// Setting the key to be used in the function and padding if needed
			for (int i = 0; i < keyLen; i++) {
				_key[i] = key[i];
			}
		}

		for (int j = keyLen; j < 64; j++) {

			_key[j] = 0;
		}

		for (int i = 0; i < 64; i++) {

			pad_i[i] = (byte) (_key[i] ^ (0x36));

		}

		for (int i = 0; i < 64; i++) {

			pad_o[i] = (byte) (_key[i] ^ (0x5C));

		}

		byte[] hmacSum = sha1.digest(concat(pad_i, data.getBytes()));
		hmacSum = sha1.digest(concat(pad_o, hmacSum));

		return hmacSum;

	}

}
