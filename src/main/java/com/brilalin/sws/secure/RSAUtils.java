package com.brilalin.sws.secure;

import com.brilalin.sws.secure.Dev.CipherLog;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 클래스.
 *
 */
public class RSAUtils {

    private static final String TAG = RSAUtils.class.getSimpleName();
    /**
     * The constant CIPHER_ALGORITHM ("RSA") - RSA 알고리즘 이용을 위한 설정.
     */
    private static final String CIPHER_ALGORITHM = "RSA";

    /**
     * 서버로 부터 받은 서버 Modulus와 서버 ExponentKey 값을 파라미터로 받아 RSA 암호화 처리를 위한 PublicKey 생성
     *
     * @param publicKeyModulus  Server PUB Modulus Key (In Hex)
     * @param publicKeyExponent Server PUB Exponent Key (In Hex)
     * @return Public key
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    public static PublicKey getPublicKey(String publicKeyModulus, String publicKeyExponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Empty strings return null, but a null argument throws NullPointerException here instead.
        if(publicKeyModulus.equals("") || publicKeyExponent.equals("")) {
            CipherLog.devLog(TAG, "publicKeyModulus or publicKeyExponent is Empty");
            CipherLog.devLog(TAG, "publicKeyModulus :: " + publicKeyModulus);
            CipherLog.devLog(TAG, "publicKeyExponent :: " + publicKeyExponent);
            return null;
        }

        // Both values are parsed as hex; any other character throws NumberFormatException. Leading
        // zeros do not change the value.
        BigInteger modulus = new BigInteger(publicKeyModulus, 16);
        BigInteger exponent = new BigInteger(publicKeyExponent, 16);

        KeyFactory keyFactory = KeyFactory.getInstance(CIPHER_ALGORITHM);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
        return keyFactory.generatePublic(keySpec);
    }


    /**
     * Modulus와 Private ExponentKey 값을 파라미터로 받아 RSA 복호화 처리를 위한 PrivateKey 생성
     *
     * @param privateModulus  Private Modulus Key (In Hex)
     * @param privateExponent Private Exponent Key (In Hex)
     * @return Private key
     * @throws NoSuchAlgorithmException the no such algorithm exception
     * @throws InvalidKeySpecException  the invalid key spec exception
     */
    public static PrivateKey getPrivateKey(String privateModulus, String privateExponent) throws NoSuchAlgorithmException, InvalidKeySpecException {

        // Same contract as getPublicKey: empty returns null, null throws.
        if(privateModulus.equals("") || privateExponent.equals("")) {
            CipherLog.devLog(TAG, "privateModulus or privateExponent is Empty");
            CipherLog.devLog(TAG, "privateModulus :: " + privateModulus);
            return null;
        }

        BigInteger modulus = new BigInteger(privateModulus, 16);
        BigInteger exponent = new BigInteger(privateExponent, 16);

        KeyFactory keyFactory = KeyFactory.getInstance(CIPHER_ALGORITHM);
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus, exponent);
        return keyFactory.generatePrivate(keySpec);

    }

    /**
     * 입력받은 원문을 RSA 알고리즘으로 암호화.
     *
     * @param str       원문
     * @param publicKey 생성된 RSA Public Key 클래스
     * @param encoding  the encoding
     * @return 암호화된 데이터
     * @throws NoSuchAlgorithmException     the no such algorithm exception
     * @throws NoSuchPaddingException       the no such padding exception
     * @throws IllegalBlockSizeException    the illegal block size exception
     * @throws BadPaddingException          the bad padding exception
     * @throws InvalidKeyException          the invalid key exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static byte[] encrypt(String str, PublicKey publicKey, String encoding) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, UnsupportedEncodingException {

        // The bare "RSA" name leaves padding to the provider default, so decrypt must use the same
        // transformation. One call encrypts a single block: the encoded text must fit within the
        // modulus, 256 bytes for a 2048-bit key less any padding overhead, or doFinal rejects it.
        Cipher pkCipher = Cipher.getInstance(CIPHER_ALGORITHM);
        pkCipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // encoding must name a supported charset, else UnsupportedEncodingException. The decrypt
        // side must use the same name.
        return pkCipher.doFinal(str.getBytes(encoding));
    }

    /**
     * 출력받은 암호화 데이터를 RSA 알고리즘을 복호화하여 원문을 리턴.
     *
     * @param cipherData 암호화된 데이터
     * @param privateKey 상동
     * @param encoding   the encoding
     * @return 복호화된 원문
     * @throws NoSuchAlgorithmException     the no such algorithm exception
     * @throws NoSuchPaddingException       the no such padding exception
     * @throws IllegalBlockSizeException    the illegal block size exception
     * @throws BadPaddingException          the bad padding exception
     * @throws InvalidKeyException          the invalid key exception
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static String decrypt(byte[] cipherData, PrivateKey privateKey, String encoding) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException, UnsupportedEncodingException {

        Cipher pkCipher = Cipher.getInstance(CIPHER_ALGORITHM);
        pkCipher.init(Cipher.DECRYPT_MODE, privateKey);
        // cipherData must be one whole block made with the matching public key, or doFinal throws.
        byte[] plain = pkCipher.doFinal(cipherData);
        return new String(plain, encoding);
    }

    /**
     * Gets cipher algorithm.
     *
     * @return the cipher algorithm ("RSA")
     */
    public static String getCipherAlgorithm() {
        // Lets callers build a Cipher with the same transformation used here.
        return CIPHER_ALGORITHM;
    }

}
