package com.dalleria.license;

import android.content.Context;

/**
 * Stand-in for the licence checker of the closed licence SDK (licence files checked against the
 * maker's keys, not available). It always refuses: no licence file is ever accepted.
 */
public class RSLicenseChecker {

    private static RSLicenseChecker instance;

    private RSLicenseChecker() {
    }

    public static synchronized RSLicenseChecker getInstance(Context context) {
        if (instance == null) {
            instance = new RSLicenseChecker();
        }
        return instance;
    }

    /** Checks a licence file; a negative result is an error. Always refused here. */
    public int checkLicenseFile(String licenseFileName) {
        return -1;
    }

    /** Second check after a successful checkLicenseFile. Always refused here. */
    public boolean doubleCheckLicense() {
        return false;
    }
}
