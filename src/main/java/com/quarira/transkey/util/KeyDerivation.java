package com.quarira.transkey.util;

/**
 * The keypad's PBKDF2 under this package's name (see com.quarira.transkey.keys.KeyDerivation).
 */
public class KeyDerivation {

    /**
     * Takes the same arguments and gives the same result as keys.KeyDerivation.deriveKey.
     */
    public static byte[] derive(String algorithm, byte[] password, byte[] salt, int iterations, int keyLength) {
        return com.quarira.transkey.keys.KeyDerivation.deriveKey(algorithm, password, salt, iterations, keyLength);
    }
}
