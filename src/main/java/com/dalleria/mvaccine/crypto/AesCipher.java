package com.dalleria.mvaccine.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode, 16-byte blocks. encrypt, transform and decrypt work on whole blocks (their
 * callers pad); encryptData and decryptData add and strip PKCS #5 padding.
 */
public final class AesCipher {

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws CryptoException2 {
        return run(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding", data, key, iv);
    }

    public byte[] transform(byte[] data, byte[] key, byte[] iv) throws CryptoException2 {
        // Identical to encrypt. With NoPadding, data must be a whole number of 16-byte blocks or
        // CryptoException2 is thrown.
        return run(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding", data, key, iv);
    }

    public byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws CryptoException2 {
        return run(Cipher.DECRYPT_MODE, "AES/CBC/NoPadding", data, key, iv);
    }

    public byte[] encryptData(byte[] data, byte[] key, byte[] iv) throws CryptoException2 {
        return run(Cipher.ENCRYPT_MODE, "AES/CBC/PKCS5Padding", data, key, iv);
    }

    public byte[] decryptData(byte[] data, byte[] key, byte[] iv) throws CryptoException2 {
        return run(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding", data, key, iv);
    }

    private static byte[] run(int mode, String transformation, byte[] data, byte[] key, byte[] iv)
            throws CryptoException2 {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            // The key must be 16, 24 or 32 bytes and the IV 16 bytes; any other length fails here.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CryptoException2(e.toString());
        }
    }
}
