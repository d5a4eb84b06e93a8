/*
 * Every operation converts the key's word arrays to BigInteger, builds a fresh JCA key through
 * KeyFactory and runs a fresh Signature ("SHA1withRSA") or Cipher ("RSA/ECB/PKCS1Padding")
 * instance. The class has no fields, so calls share no state and can come in any order. Library
 * failures are rethrown as CryptoException2 carrying the exception text. The one exception is a
 * SignatureException in verify, which is reported as a mismatch.
 */
package com.dalleria.mvaccine.crypto;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * The RSA engine over the word arrays of KeyBlob (private key) and ObfuscatedStrings (public key):
 * PKCS #1 v1.5 signatures with SHA-1 (transform with a private key, verify) and PKCS #1 v1.5
 * encryption (transform and encryptWithKey with a public key, decrypt and decryptWithKey with a
 * private key).
 */
public final class RsaCipher {

    public RsaCipher() {
    }

    /** The 32-bit words of the big-endian integer be[off..], least significant word first. */
    public static int[] toWords(byte[] be, int off) {
        // The word count rounds up. With five bytes from off 0, {01 02 03 04 05} gives (5+3)/4 = 2
        // words, and the result is {0x02030405, 0x01}.
        int[] words = new int[(be.length - off + 3) / 4];
        // The walk starts at the last (least significant) byte. shift counts bits, so shift/32
        // picks the word and shift%32 the place inside it.
        for (int i = be.length - 1, shift = 0; i >= off; i--, shift += 8) {
            // The & 0xFF stops a negative byte from sign-extending into the word's higher bits.
            words[shift / 32] |= (be[i] & 0xFF) << (shift % 32);
        }
        return words;
    }

    static BigInteger toBigInteger(int[] words) {
        // The extra leading zero byte keeps the BigInteger positive when the top word's high bit
        // is set, as in any full-length modulus. With two words, be has 9 bytes: word 0 fills
        // 5..8, word 1 fills 1..4, and byte 0 stays zero.
        byte[] be = new byte[words.length * 4 + 1];
        for (int i = 0; i < words.length; i++) {
            int at = be.length - 4 * (i + 1);
            be[at] = (byte) (words[i] >>> 24);
            be[at + 1] = (byte) (words[i] >>> 16);
            be[at + 2] = (byte) (words[i] >>> 8);
            be[at + 3] = (byte) words[i];
        }
        return new BigInteger(be);
    }

    /** 0 when sig is the SHA-1 PKCS #1 v1.5 signature of data under the key, otherwise -1. */
    public int verify(ObfuscatedStrings key, byte[] data, byte[] sig) throws CryptoException2 {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey(key));
            verifier.update(data);
            return verifier.verify(sig) ? 0 : -1;
        } catch (SignatureException e) {
            return -1;
        } catch (GeneralSecurityException e) {
            throw new CryptoException2(e.toString());
        }
    }

    /** The SHA-1 PKCS #1 v1.5 signature of data. */
    public byte[] transform(KeyBlob key, byte[] data) throws CryptoException2 {
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(privateKey(key));
            signer.update(data);
            return signer.sign();
        } catch (GeneralSecurityException e) {
            throw new CryptoException2(e.toString());
        }
    }

    /**
     * With a public key, transform is PKCS #1 v1.5 encryption, not verification. The key type
     * chosen by overload resolution picks the direction.
     */
    public byte[] transform(ObfuscatedStrings key, byte[] data) throws CryptoException2 {
        return encryptWithKey(key, data);
    }

    public byte[] encryptWithKey(ObfuscatedStrings key, byte[] data) throws CryptoException2 {
        try {
            // PKCS1Padding limits data to the modulus length minus 11 bytes (117 for a 1024-bit
            // key). Longer data makes doFinal throw, which comes back as CryptoException2.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(key));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException2(e.toString());
        }
    }

    public byte[] decrypt(KeyBlob key, byte[] data) throws CryptoException2 {
        return decryptWithKey(key, data);
    }

    public byte[] decryptWithKey(KeyBlob key, byte[] data) throws CryptoException2 {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey(key));
            // A wrong key or damaged ciphertext fails the padding check here and surfaces as
            // CryptoException2.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException2(e.toString());
        }
    }

    private static PublicKey publicKey(ObfuscatedStrings key) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(toBigInteger(key.modulus), toBigInteger(key.publicExponent)));
    }

    private static PrivateKey privateKey(KeyBlob key) throws GeneralSecurityException {
        // The KeyBlob fields must go in the spec's order: modulus, public and private exponents,
        // the two primes, their exponents, then the coefficient.
        return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(
                toBigInteger(key.modulus), toBigInteger(key.publicExponent), toBigInteger(key.privateExponent),
                toBigInteger(key.prime1), toBigInteger(key.prime2), toBigInteger(key.exponent1),
                toBigInteger(key.exponent2), toBigInteger(key.coefficient)));
    }
}
