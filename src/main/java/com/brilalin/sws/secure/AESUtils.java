package com.brilalin.sws.secure;

import com.brilalin.sws.secure.Dev.CipherLog;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 암호화 클래스
 *
 */
public class AESUtils {

    public static final String CHARSET_UTF_8 = "UTF-8";
    public static final int BLOCK_SIZE = 16;

    private static final String TAG = AESUtils.class.getSimpleName();
    //Key Sign 알고리즘 AES
    private static final String CRYPT_TYPE_AES = "AES";
    //키값 길이(bit)
    public static final int CRYPT_TYPE_LENGTH = 256;

    /**
     * 16진수로 암호화 키 생성
     * @param value String 값
     * @return
     * @throws Exception
     */
    public static String getCryptKey(String value) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = digest.digest(value.getBytes(CHARSET_UTF_8));

        // A 32-byte SHA-256 digest gives 64 hex characters here, a 256-bit key matching
        // CRYPT_TYPE_LENGTH.
        return HexUtils.toHex(keyBytes);
    }

    /**
     * 데이터 암호화.
     * @param cryptKey (String) 암호화 키
     * @param str (String) 암호화 대상 데이터
     * @return
     * @throws Exception
     */
    public static String encrypt(String cryptKey, String str) throws Exception {
        // The hex key must decode to 16, 24 or 32 bytes or init throws. A key from getCryptKey
        // decodes to 32 bytes, which gives AES-256.
        SecretKeySpec skeySpec = new SecretKeySpec(HexUtils.toByte(cryptKey), CRYPT_TYPE_AES);
        // With no mode or padding named, the provider default applies, so encrypt and decrypt must
        // pass the same transformation string.
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(CRYPT_TYPE_AES);

        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec);
        return HexUtils.toHex(cipher.doFinal(str.getBytes(CHARSET_UTF_8)));
    }

    /**
     * 데이터 복호화.
     * @param cryptKey (String) 암호화 키
     * @param encStr (String) 암호화된 데이터
     * @return
     * @throws Exception
     */
    public static String decrypt(String cryptKey, String encStr) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(HexUtils.toByte(cryptKey), CRYPT_TYPE_AES);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(CRYPT_TYPE_AES);

        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec);
        return new String(cipher.doFinal(HexUtils.toByte(encStr)));
    }

    /**
     * 랜덤키로 데이터 암호화
     * @param cryptRandomStr  (String) 약속된 랜덤 키값
     * @param text (String) 암호화 대상 ( Plain Text )
     * @return 16진수 암호화 데이터
     * @throws Exception
     */
    public static String encryptFromRandomKey(String cryptRandomStr, String text) throws Exception {

        String encSeedKey = getEncryptKey(cryptRandomStr);  // Key 생성
        // The 11 ASCII hex characters become 11 bytes and are zero-filled to 16, giving an AES-128
        // key. The decrypt side must derive the key the same way.
        byte[] addPaddingCryptKeyBytes = addPadding(encSeedKey.getBytes(CHARSET_UTF_8), BLOCK_SIZE);

        SecretKeySpec skeySpec = new SecretKeySpec(addPaddingCryptKeyBytes, CRYPT_TYPE_AES);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(CRYPT_TYPE_AES);

        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec);

        return HexUtils.toHex(cipher.doFinal(text.getBytes(CHARSET_UTF_8)));
    }

    /**
     * 랜덤키로 데이터 복호화
     * @param cryptRandomStr  (String) 약속된 랜덤 키값
     * @param encHexData (String) 암호화된 데이터 ( Enc data in Hex )
     * @return 평문
     * @throws Exception
     */
    public static String decryptFromEncHex(String cryptRandomStr, String encHexData) throws Exception {
        String encSeedKey = getEncryptKey(cryptRandomStr);  // Key 생성
        byte[] addPaddingCryptKeyBytes = addPadding(encSeedKey.getBytes(CHARSET_UTF_8), BLOCK_SIZE);

        // 전달 받은 Hex String -> Encode 된 Byte Array 변경 (Hex String => Byte Array)
        byte[] encData =  HexUtils.toByte(encHexData);

        CipherLog.devLog(TAG, "decryptFromEncHex :: encDataStr > " + encHexData);

        SecretKeySpec skeySpec = new SecretKeySpec(addPaddingCryptKeyBytes, CRYPT_TYPE_AES);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(CRYPT_TYPE_AES);

        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec);
        return new String(cipher.doFinal(encData));

    }

    // AES 키값이 16byte 이어야하는데 비밀번호 키값등 16byte에 모자랄경우 byte[] 00 값을 붙여서 16byte를 맞춰줌
    private static byte[] addPadding(byte[] source, int length) throws Exception {
        // Lengths that are already a multiple pass through unchanged, and an empty array comes
        // back empty. Otherwise the length rounds up, for example 11 to 16 and 17 to 32.
        boolean isPadded = source.length % length != 0;

        if(isPadded) {
            byte[] paddedSource = new byte[source.length + (length - source.length % length)];
            System.arraycopy(source, 0, paddedSource, 0, source.length);
            for (int i = 0; i < length - source.length % length; i++) {
                paddedSource[source.length + i] = (byte)0;
            }

            return paddedSource;
        }

        return source;
    }

    private static String getEncryptKey(String encryptKey) throws Exception{

        String result = null;
        try {
            MessageDigest sh = MessageDigest.getInstance("SHA-256");
            sh.update(encryptKey.getBytes());
            byte byteData[] = sh.digest();
            StringBuffer sb = new StringBuffer();

            for(int i=0; i<byteData.length; i++) {
                // Adding 0x100 forces three hex digits before the first is cut off, which keeps
                // leading zeros; for example 0x0A becomes "10a" and then "0a".
                sb.append(Integer.toString((byteData[i]&0xff) + 0x100,16).substring(1));
            }
            result = sb.toString().toUpperCase();

        } catch(Exception e) {
        }

        // Takes hex characters 4 through 14 of the 64-character digest string, so the seed key is
        // always 11 characters long.
        return result.substring(4, 15);
    }

    /**
     * AES CBC PKCS5Padding 데이터 암호화.
     * @param key (String) 암호화 키
     * @param text (String) 암호화 대상 데이터
     * @return
     * @throws Exception
     */
    public static String encryptTypePKCS5Padding(String key, String text) throws Exception {
        // The IV is 16 zero bytes, and decryptTypePKCS5Padding uses the same IV, so text encrypted
        // here only decrypts there.
        byte[] iv = new byte[BLOCK_SIZE];
        IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(HexUtils.toByte(key), CRYPT_TYPE_AES);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, ivParamSpec);
        return HexUtils.toHex(cipher.doFinal((text).getBytes(CHARSET_UTF_8)));
    }

    /**
     * AES CBC PKCS5Padding 알고리즘을 이용해서 데이터 복호화.
     * @param key (String) 암호화 키
     * @param encText (String) 암호화된 데이터
     * @return
     * @throws Exception
     */
    public static String decryptTypePKCS5Padding(String key, String encText) throws Exception {
        byte[] iv = new byte[BLOCK_SIZE];
        IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKey = new SecretKeySpec(HexUtils.toByte(key), CRYPT_TYPE_AES);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, ivParamSpec);
        return new String(cipher.doFinal(HexUtils.toByte(encText)));
    }
}
