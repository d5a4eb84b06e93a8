package com.dalleria.license;

/**
 * Stand-in for the licence library's error type (closed licence SDK, not available): an error of the
 * licence check with its negative code (Base64.decode throws it with -202/-203).
 */
public class LicenseException extends Exception {

    public LicenseException(int errorCode) {
        super(String.valueOf(errorCode));
    }
}
