/*
 * Stand-in for Google Mobile Vision's com.google.android.gms.vision.barcode.Barcode (Play Services, not served):
 * the text of one decoded code and its format.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;

    public Barcode(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = rawValue;
    }
}
