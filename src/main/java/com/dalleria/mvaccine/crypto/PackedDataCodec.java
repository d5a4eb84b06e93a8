/*
 * Builds a byte record of length-prefixed parts: a prefix, a suffix, then either a masked secret
 * with its length or a single zero. The overloads take the prefix from a certificate's trailing 20
 * bytes and the suffix from an ErrorStrings random number, and all of them end in the
 * four-argument pack.
 */
package com.dalleria.mvaccine.crypto;

public final class PackedDataCodec {
	/** XORs the input with a repeating 16-byte mask. */
	public byte[] xorMask(byte[] input) {
		// Placeholder mask value.
		byte[] mask = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0 };

		byte[] result = new byte[input.length];
		// j restarts after the 16th byte, so byte i is XORed with mask[i % 16].
		int j = 0;
		for (int i = 0; i < input.length; i++) {
			if (j >= mask.length) {
				j = 0;
			}
			result[i] = (byte) (input[i] ^ mask[j]);
			j++;
		}

		return result;
	}

	public byte[] pack(byte[] cert, ErrorStrings suffix, String secret)
			throws CryptoException2 {
		return pack(new CertificateData(cert).getTrailing20Bytes(),
				suffix.getRandomNum(), secret);
	}

	public byte[] pack(byte[] prefix, ErrorStrings suffix) throws CryptoException2 {
		return pack(prefix, suffix, null);
	}

	public byte[] pack(CertificateData cert, byte[] suffix, String secret)
			throws CryptoException2 {
		return pack(cert.getTrailing20Bytes(), suffix, secret);
	}

	/**
	 * Layout: prefix length, prefix, suffix length, suffix, then the masked
	 * secret's length and bytes, or a single 0 when there is no secret.
	 */
	public byte[] pack(byte[] prefix, byte[] suffix, String secret)
			throws CryptoException2 {
		byte[] myPassword = null;
		int len;
		if (secret == null) {
			// The 3 covers the two length bytes and either the final zero or the secret's length
			// byte. Example: a 20-byte prefix, an 8-byte suffix and secret "abc" give 34 bytes.
			len = 3 + prefix.length + suffix.length;
		} else {
			len = 3 + prefix.length + suffix.length
					+ secret.getBytes().length;
		}

		byte[] result = new byte[len];
		int pos = 0;

		// Each length is a single byte, so only parts up to 255 bytes record their true length;
		// 300 would be stored as 44.
		result[pos] = (byte) (prefix.length & 0xFF);
		pos++;

		System.arraycopy(prefix, 0, result, pos, prefix.length);
		pos += prefix.length;

		result[pos] = (byte) (suffix.length & 0xFF);
		pos++;

		System.arraycopy(suffix, 0, result, pos, suffix.length);
		pos += suffix.length;

		if (secret == null) {
			result[pos] = 0;
		} else {
			// Masking keeps the length, so this matches the getBytes length used to size the
			// result.
			myPassword = xorMask(secret.getBytes());
			result[pos] = (byte) (myPassword.length & 0xFF);
			pos++;
			System.arraycopy(myPassword, 0, result, pos, myPassword.length);
			pos += myPassword.length;
		}

		return result;
	}
}
