/*
 * Checked exception whose message is either absent, the given text, or an integer code written in
 * decimal.
 */
package com.dalleria.mvaccine.crypto;

public final class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	public CryptoException() {
	}

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(int code) {
		super(Integer.toString(code));
	}
}
