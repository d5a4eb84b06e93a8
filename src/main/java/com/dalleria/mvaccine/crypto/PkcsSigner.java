package com.dalleria.mvaccine.crypto;

/**
 * PKCS#1 signing through the native library.
 */
public final class PkcsSigner {

    /**
     * Signs data with PKCS#1 in native code.
     *
     * @param dataInfo    data to sign
     * @param certDir     folder of the certificate and its key file
     * @param password    password of the key file
     * @param signatureLength signature length to return
     * @param useWithHash true = nativePkcs1SignWithHash, false = nativePkcs1Sign
     */
    public static byte[] signWithNative(byte[] dataInfo, String certDir, byte[] password, int signatureLength, boolean useWithHash) throws Exception {
        byte[] keyFile = ByteUtils.readFile(certDir + FormatErrors.text(""));
        KeyExchangeSession session = new KeyExchangeSession();
        byte[] keyBytes = session.decryptPrivateKey(keyFile, password).getPrivateKey();

        // Result buffer (512 bytes max for RSA-4096)
        byte[] output = new byte[512];

        int status;
        if (useWithHash) {
            status = KSNative.nativePkcs1SignWithHash(output, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, signatureLength);
        } else {
            status = KSNative.nativePkcs1Sign(output, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, signatureLength);
        }

        if (status < 0) {
            throw new Exception(BerCodec.text("") + status);
        }
        Logger.log(FormatErrors.text(""));
        // Return the first signatureLength bytes of the result
        byte[] signature = new byte[signatureLength];
        System.arraycopy(output, 0, signature, 0, signatureLength);
        return signature;
    }

    /**
     * Signs data with PKCS#1 in native code — "other" variant.
     * Uses nativePkcs1SignOther / nativePkcs1SignOtherWithHash.
     */
    public static byte[] signWithOtherNative(byte[] dataInfo, String certDir, byte[] password, int signatureLength, boolean useWithHash) throws Exception {
        byte[] keyFile = ByteUtils.readFile(certDir + BerCodec.text(""));
        KeyExchangeSession session = new KeyExchangeSession();
        byte[] keyBytes = session.decryptPrivateKey(keyFile, password).getPrivateKey();

        byte[] output = new byte[512];

        int status;
        if (useWithHash) {
            status = KSNative.nativePkcs1SignOtherWithHash(output, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, signatureLength);
        } else {
            status = KSNative.nativePkcs1SignOther(output, dataInfo, dataInfo.length,
                    keyBytes, keyBytes.length, signatureLength);
        }

        if (status < 0) {
            throw new Exception(FormatErrors.text("") + status);
        }
        byte[] signature = new byte[signatureLength];
        System.arraycopy(output, 0, signature, 0, signatureLength);
        return signature;
    }

    /**
     * Signs and returns the encoded result as a string.
     */
    public static String signToString(byte[] dataInfo, String certDir, byte[] password, int signatureLength, boolean useWithHash) throws Exception {
        byte[] signature = signWithNative(dataInfo, certDir, password, signatureLength, useWithHash);
        return new String(android.util.Base64.encode(signature, android.util.Base64.NO_WRAP));
    }
}
