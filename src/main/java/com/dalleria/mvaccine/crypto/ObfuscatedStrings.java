package com.dalleria.mvaccine.crypto;

/**
 * An RSA public key read from its RSAPublicKey DER, SEQUENCE { modulus, publicExponent }, into
 * 32-bit words (least significant first, as KeyBlob holds them). The class also carries a
 * hidden-string decoder whose table is not in the tree: decode and get hand back what they are given.
 */
public final class ObfuscatedStrings {
    /** Length of the modulus in 32-bit words (32 for a 1024-bit key). */
    public int modulusWords;
    public int exponentLength;
    public int[] modulus;
    public int[] publicExponent;

    public ObfuscatedStrings(byte[] der) throws CryptoException2 {
        BerCodec codec = new BerCodec();
        // A null input throws before anything is read.
        if (der == null) {
            throw new CryptoException2(decode(""));
        }
        // Skips the outer SEQUENCE header; the modulus INTEGER follows right after it.
        int pos = codec.readSequence(der, 0).consumed;
        TlvField field = codec.readInteger(der, pos);
        modulus = words(field);
        modulusWords = modulus.length;
        pos += field.consumed;
        field = codec.readInteger(der, pos);
        publicExponent = words(field);
        exponentLength = publicExponent.length;
    }

    private static int[] words(TlvField field) {
        int start = 0;
        // Drops leading zero bytes, such as a DER INTEGER's sign byte, but keeps at least one byte
        // so a zero value still gives a word.
        while (start < field.length - 1 && field.data[start] == 0) {
            start++;
        }
        return RsaCipher.toWords(field.data, start);
    }

    public static String decode(String str) {
        return str;
    }

    public static String get(String str) {
        return str;
    }
}
