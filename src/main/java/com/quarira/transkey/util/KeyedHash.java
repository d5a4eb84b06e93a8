package com.quarira.transkey.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed hash (HMAC-SHA1) of the device information: writes the first outLength bytes of
 * HMAC-SHA1(key, input) to out.
 */
public class KeyedHash {

    public static void compute(byte[] out, byte[] key, byte[] input, int outLength) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            // HMAC-SHA1 gives 20 bytes, so an outLength above 20 throws
            // ArrayIndexOutOfBoundsException.
            System.arraycopy(mac.doFinal(input), 0, out, 0, outLength);
        } catch (java.security.GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
