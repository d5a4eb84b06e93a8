package com.dalleria.mvaccine.crypto;

/**
 * PKCS#1 signing through the native library.
 */
public final class PkcsSigner {

    /**
     * Signs data with PKCS#1 in native code.
     *
     * @param dataInfo    data to sign
     * @param hashType    hash type name
     * @param key         key material
     * @param sLen        signature length to return
     * @param useWithHash true = nativePkcs1SignWithHash, false = nativePkcs1Sign
     */
    public static byte[] signWithNative(byte[] dataInfo, String hashType, byte[] key, int sLen, boolean useWithHash) throws Exception {
        byte[] hashTypeBytes = ByteUtils.readFile(hashType + FormatErrors.text(""));
        KeyExchangeSession session = new KeyExchangeSession();
        byte[] keyBytes = session.decryptPrivateKey(hashTypeBytes, key).getPrivateKey();

        // Result buffer (512 bytes max for RSA-4096)
        byte[] secus = new byte[512];

        int period;
        if (useWithHash) {
            period = KSNative.nativePkcs1SignWithHash(secus, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, sLen);
        } else {
            period = KSNative.nativePkcs1Sign(secus, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, sLen);
        }

        if (period < 0) {
            throw new Exception(BerCodec.text("") + period);
        }
        Logger.log(FormatErrors.text(""));
        // Return the first sLen bytes of the result
        byte[] items = new byte[sLen];
        System.arraycopy(secus, 0, items, 0, sLen);
        return items;
    }

    /**
     * Signs data with PKCS#1 in native code — "other" variant.
     * Uses nativePkcs1SignOther / nativePkcs1SignOtherWithHash.
     */
    public static byte[] signWithOtherNative(byte[] dataInfo, String hashType, byte[] key, int sLen, boolean useWithHash) throws Exception {
        byte[] hashTypeBytes = ByteUtils.readFile(hashType + BerCodec.text(""));
        KeyExchangeSession session = new KeyExchangeSession();
        byte[] keyBytes = session.decryptPrivateKey(hashTypeBytes, key).getPrivateKey();

        byte[] secus = new byte[512];

        int period;
        if (useWithHash) {
            period = KSNative.nativePkcs1SignOtherWithHash(secus, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, sLen);
        } else {
            period = KSNative.nativePkcs1SignOther(secus, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, sLen);
        }

        if (period < 0) {
            throw new Exception(FormatErrors.text("") + period);
        }
        byte[] items = new byte[sLen];
        System.arraycopy(secus, 0, items, 0, sLen);
        return items;
    }

    /**
     * Signs and returns the encoded result as a string.
     */
    public static String signToString(byte[] dataInfo, String hashType, byte[] key, int sLen, boolean useWithHash) throws Exception {
        byte[] signature = signWithNative(dataInfo, hashType, key, sLen, useWithHash);
        return new String(android.util.Base64.encode(signature, android.util.Base64.NO_WRAP));
    }
}
