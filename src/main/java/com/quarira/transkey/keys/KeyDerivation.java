package com.quarira.transkey.keys;

import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * PBKDF2 (PKCS #5 v2, HMAC-SHA1) that makes the keypad's secure key from a passphrase. The callers
 * pass an empty salt, which the JDK's PBEKeySpec refuses, so it runs on BouncyCastle. The algorithm
 * name that the callers pass is hidden (empty) and not used.
 */
public class KeyDerivation {

    /**
     * algorithm is ignored; this generator's default PRF is HMAC-SHA1.
     */
    public static byte[] deriveKey(String algorithm, byte[] password, byte[] salt, int iterations, int keyLength) {
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator();
        generator.init(password, salt, iterations);
        // The generator takes bits: a keyLength of 16 bytes asks for 128 bits and returns 16
        // bytes.
        return ((KeyParameter) generator.generateDerivedParameters(keyLength * 8)).getKey();
    }
}
