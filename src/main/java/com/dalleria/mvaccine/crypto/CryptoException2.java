/*
 * A checked exception whose message is a given string, the decimal text of a number, or absent.
 */
package com.dalleria.mvaccine.crypto;

public final class CryptoException2 extends Exception {
    private static final long serialVersionUID = 1L;

    public CryptoException2(int i) {
        super(Integer.toString(i));
    }

    public CryptoException2(String str) {
        super(str);
    }

    public CryptoException2() {
    }
}
