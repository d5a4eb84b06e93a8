package com.dalleria.license;

/** An error of the licence helpers with its negative code (Base64.decode: -203 no data, -202 a length not a multiple of 4). */
public class LicenseException extends Exception {

    public LicenseException(int errorCode) {
        // The code is stored only as the message text, so "-203" comes back from getMessage.
        super(String.valueOf(errorCode));
    }
}
