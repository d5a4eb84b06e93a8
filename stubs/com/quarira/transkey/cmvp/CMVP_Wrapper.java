package com.quarira.transkey.cmvp;

import com.quarira.transkey.helpers.CipherEngine;

import java.security.SecureRandom;

/**
 * Stand-in for the native certified (CMVP-validated) crypto module, a native library that cannot be
 * had. TransKeyCipher reaches it only when Global.useModule is 1, which nothing sets; here it does the
 * same SEED block work as CipherEngine.
 */
public class CMVP_Wrapper {

    private static CMVP_Wrapper instance;

    private final SecureRandom random = new SecureRandom();

    public static synchronized CMVP_Wrapper getInstance() {
        if (instance == null) {
            instance = new CMVP_Wrapper();
        }
        return instance;
    }

    public byte[] GenerateSecureKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    public double getRandomIntData(int bound) {
        return random.nextInt(bound) / (double) bound;
    }

    public byte[] encryptData(byte[] in, int length, byte[] key) {
        byte[] out = new byte[16];
        CipherEngine engine = new CipherEngine();
        engine.setKey(key);
        engine.encrypt(new byte[0], in, length, out);
        return out;
    }

    public byte[] decryptData(byte[] in, int length, byte[] key) {
        byte[] out = new byte[16];
        CipherEngine engine = new CipherEngine();
        engine.setKey(key);
        engine.decrypt(new byte[0], in, length, out);
        return out;
    }
}
