/*
 * Manages a password-protected private key file on top of the decryptPrivateKey and
 * encryptPrivateKey operations of its superclass, which return null when a password does not open
 * the key. decryptKey keeps the last successful result for getResult. changePassword first checks
 * the new password against pattern rules, then reads the key file, opens it with the old password,
 * and re-encrypts it with the new one using the same random number. Finally it writes the file
 * back. Failed decryption is reported as -102, and rule failures as -401 to -405.
 */
package com.dalleria.mvaccine.crypto;

import java.io.IOException;

public final class KeySigner extends KeyExchangeSession {
	public byte[] deriveFromText(byte[] input, String text)
			throws CryptoException2 {
		// String.getBytes() uses the platform default charset, so non-ASCII text may give
		// different password bytes on different platforms.
		return decryptKey(input, text.getBytes());
	}

	public byte[] decryptKey(byte[] keyFile, byte[] password) throws CryptoException2 {
		// A failed decryption leaves lastResult as it was, so getResult still returns any earlier
		// success.
		ErrorStrings message = decryptPrivateKey(keyFile, password);
		if (message == null) {
			return null;
		}
		lastResult = message;
		return message.getPrivateKey();
	}

	static final String PRIVATE_KEY_FILE = "signPri.key";

	static final String CERT_FILE = "signCert.der";

	/**
	 * Unlike decryptKey, a success here is not stored for getResult.
	 */
	public int verifyPassword(byte[] derBytes, String text) throws CryptoException2 {
		ErrorStrings message = decryptPrivateKey(derBytes, text.getBytes());
		if (message == null) {
			return -102;
		}
		return 0;
	}

	public int checkPassword(String keyDir, byte[] password) throws CryptoException2, IOException {
		String keyPath = keyDir + "" + PRIVATE_KEY_FILE;
		byte[] derBytes = ByteUtils.readFile(keyPath);
		if (decryptPrivateKey(derBytes, password) == null) {
			return -102;
		}
		return 0;
	}

	/**
	 * Validates {@code newPassword}, re-packs the stored key with it and writes
	 * the key file back. Returns 0, -102 or a negative validation code.
	 */
	public int changePassword(String keyDir, byte[] oldPassword, byte[] newPassword)
			throws CryptoException2, IOException {
		// The new password is checked before the key file is read, so a weak password returns its
		// rule code without touching the file; the old password is not checked against the rules.
		int checkResult = checkPasswordRules(newPassword, newPassword.length);
		if (checkResult < 0) {
			return checkResult;
		}

		String keyPath = keyDir + "" + PRIVATE_KEY_FILE;
		byte[] derBytes = ByteUtils.readFile(keyPath);

		// null means the old password did not open the key; the file is written only when
		// re-encryption produced bytes.
		byte[] result = signPacked(derBytes, oldPassword, newPassword);
		if (result != null) {
			Logger.log(HsmSocket.decodeText("") + keyPath
					+ BerCodec.decodeText(""));
			ByteUtils.writeFile(keyPath, result, false);
			return 0;
		}

		Logger.log(HsmSocket.decodeText(""));
		return -102;
	}

	static final String SYSTEM_PROPERTY = System
			.getProperty(HsmSocket.decodeText(""));

	private byte[] signPacked(byte[] derBytes, byte[] oldPassword,
			byte[] newPassword) throws CryptoException2, IOException {
		// The random number from the opened key is passed on, so only the password changes in the
		// re-packed key.
		ErrorStrings message = decryptPrivateKey(derBytes, oldPassword);
		if (message == null) {
			return null;
		}

		return encryptPrivateKey(message.getPrivateKey(), newPassword, message.getRandomNum());
	}

	public ErrorStrings getResult() throws CryptoException2 {
		// lastResult is set only by a successful decryptKey; before that this always throws.
		if (lastResult == null) {
			throw new CryptoException2(BerCodec.decodeText(""));
		}

		return lastResult;
	}

	ErrorStrings pendingResult;
	ErrorStrings lastResult = null;

	/** Runs the pattern checks in turn; the first failing one gives the code. */
	private int checkPasswordRules(byte[] derBytes, int recordLen) {
		// Order decides the code. Example: "11a22b33" passes the first four checks (pairs 1-1 then
		// a-2 differ, and it has digits and letters), but has three equal-digit neighbours (11,
		// 22, 33), so it returns -405.
		if (checkAllSame(derBytes, recordLen) < 0) {
			return -401;
		}
		if (checkSequences(derBytes, recordLen) < 0) {
			return -402;
		}
		if (checkDoubled(derBytes, recordLen) < 0) {
			return -403;
		}
		if (checkCharClasses(derBytes, recordLen) < 0) {
			return -404;
		}
		if (checkRepeatedDigits(derBytes, recordLen) < 0) {
			return -405;
		}

		return 1;
	}

	private int countDigits(byte[] derBytes, int pos) {
		int count = 0;
		for (int i = 0; i < pos; i++) {
			if (derBytes[i] >= 48 && derBytes[i] <= 57) {
				count++;
			}
		}

		return count;
	}

	private int countUppercase(byte[] derBytes, int pos) {
		int count = 0;
		for (int i = 0; i < pos; i++) {
			if (derBytes[i] >= 65 && derBytes[i] <= 90) {
				count++;
			}
		}

		return count;
	}

	private int countLowercase(byte[] derBytes, int pos) {
		int count = 0;
		for (int i = 0; i < pos; i++) {
			if (derBytes[i] >= 97 && derBytes[i] <= 122) {
				count++;
			}
		}

		return count;
	}

	/** Returns -1 unless every byte is an ASCII digit or letter. */
	private int checkCharsetCoverage(byte[] derBytes, int pos) {
		int sum = countDigits(derBytes, pos) + countUppercase(derBytes, pos)
				+ countLowercase(derBytes, pos);
		if (sum != pos) {
			return -1;
		}

		return 1;
	}

	/** Requires at least one digit and at least one letter. */
	private int checkCharClasses(byte[] derBytes, int pos) {
		// Returns -1 when there are no digits and -2 when there are digits but no ASCII letters;
		// the caller only tests for a negative value.
		int digitCount = countDigits(derBytes, pos);
		int uppercaseCount = countUppercase(derBytes, pos);
		int lowercaseCount = countLowercase(derBytes, pos);
		int result = 1;
		if (digitCount == 0) {
			result = -1;
		} else if (uppercaseCount == 0) {
			if (lowercaseCount == 0) {
				result = -2;
			}
		}

		return result;
	}

	private int checkAllSame(byte[] derBytes, int pos) {
		// With a length of 0 or 1 the loop never runs, so such input counts as all-same and is
		// rejected with -401.
		for (int i = 1; i < pos; i++) {
			if (derBytes[i] != derBytes[0]) {
				return 1;
			}
		}

		return -1;
	}

	/** Returns -1 when every byte is one more than the previous ('9' may wrap to '0'). */
	private int checkAscendingRun(byte[] derBytes, int pos) {
		for (int i = 1; i < pos; i++) {
			// The pair '9' then '0' is allowed as a step, so "7890" counts as ascending; "7891"
			// does not.
			if (derBytes[i] != 48 || derBytes[i - 1] != 57) {
				if (derBytes[i] != derBytes[i - 1] + 1) {
					return 1;
				}
			}
		}

		return -1;
	}

	/** Returns -1 when every byte is one less than the previous ('0' may wrap to '9'). */
	private int checkDescendingRun(byte[] derBytes, int pos) {
		for (int i = 1; i < pos; i++) {
			// The pair '0' then '9' is allowed as a step, so "2109" counts as descending.
			if (derBytes[i] != 57 || derBytes[i - 1] != 48) {
				if (derBytes[i] != derBytes[i - 1] - 1) {
					return 1;
				}
			}
		}

		return -1;
	}

	private int checkSequences(byte[] derBytes, int pos) {
		if (checkAscendingRun(derBytes, pos) < 0) {
			return -1;
		}
		if (checkDescendingRun(derBytes, pos) < 0) {
			return -1;
		}

		return 1;
	}

	/** Returns -1 when the input is made of pairs of equal bytes. */
	private int checkDoubled(byte[] derBytes, int pos) {
		// Odd lengths can never be made of pairs. For even lengths bytes 0-1, 2-3 and so on are
		// compared: "aabb" returns -1, "aabc" returns 1.
		if (pos % 2 != 0) {
			return 1;
		}

		for (int i = 0; i < pos; i += 2) {
			if (derBytes[i] != derBytes[i + 1]) {
				return 1;
			}
		}

		return -1;
	}

	/** Returns -1 when more than two adjacent pairs of equal digits occur. */
	private int checkRepeatedDigits(byte[] derBytes, int pos) {
		Logger.log(BerCodec.decodeText("")
				+ derBytes.length + HsmSocket.decodeText("") + pos
				+ BerCodec.decodeText(""));
		int count = 0;
		// Stops one byte early so i + 1 stays in range. Pairs overlap, so "1111" counts three
		// pairs and fails.
		for (int i = 0; i < pos - 1; i++) {
			if (derBytes[i] >= 48 && derBytes[i] <= 57) {
				if (derBytes[i + 1] >= 48 && derBytes[i + 1] <= 57) {
					if (derBytes[i] == derBytes[i + 1]) {
						count++;
					}
				}
			}
		}

		if (count > 2) {
			return -1;
		}

		return 1;
	}
}
