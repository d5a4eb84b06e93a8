/*
 * Loads a native library when the class is initialized and declares native methods that take byte
 * arrays with explicit lengths and return int results. verify is the Java wrapper: it picks an
 * algorithm code from the certificate's algorithm name and turns a negative native result into an
 * exception.
 */
package com.dalleria.mvaccine.crypto;

public final class KSNative {
    static {
        // If loading fails, class initialization fails and none of the native methods can be
        // called.
        System.loadLibrary(StringDecoder.get(""));
    }

    static native int nativePkcs1SignWithHash(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength, int algorithm);

    static native int nativePkcs1SignOtherWithHash(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength, int algorithm);

    static native int nativePkcs1Sign(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength, int algorithm);

    static native int nativePkcs1SignOther(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength, int algorithm);

    static native int nativePkcs1Verify(byte[] content, int contentLength, byte[] cert, int certLength, byte[] signature, int signatureLength, int algorithm);

    static native int nativePbeDecode(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength);

    static native int nativeEmeEncrypt(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength);

    static native int nativeGetDHPubKey(byte[] publicKey);

    static native int nativeGetDHK(byte[] output, byte[] peerKey);

    /**
     * Uses 8 or 9 for the two recognised algorithm names and 0 for any other. A negative native
     * result throws; zero or above is returned unchanged for the caller to interpret.
     */
    public static int verify(byte[] content, byte[] signature, byte[] cert) throws Exception {
        CertificateData certData = new CertificateData(cert);
        int alg = certData.algorithmName.equals("") ? 8 : certData.algorithmName.equals("") ? 9 : 0;
        int ret = nativePkcs1Verify(content, content.length, cert, cert.length, signature, signature.length, alg);
        DebugLog.log(new StringBuilder(StringDecoder.get("")).append(ret).toString());
        if (ret < 0) {
            throw new Exception(ErrorStrings.get(""));
        }
        return ret;
    }
}
