/*
 * Checks the app's crypto helpers SHA256Utils, HexUtils, AESUtils and RSAUtils against a fixed
 * digest, fixed hex, and round trips. Most AES and RSA checks decrypt what was just encrypted, so
 * they show that the two directions agree, not that a given ciphertext is produced.
 */
package com.brilalin.sws.secure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureUtilsTest {

    @Test
    public void sha256IsLowerCaseHexOfTheUtf8Text() {
        // The expected value is the digest of "abc" as 64 lowercase hex digits, so no leading zero
        // of any byte may be dropped.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SHA256Utils.encrypt("abc"));
    }

    @Test
    public void hexRoundTripsAndKeepsLeadingZeros() {
        // Zero bytes and high-bit bytes check that each byte gives exactly two digits and that
        // negative byte values don't sign-extend.
        byte[] bytes = { 0x00, 0x0f, (byte) 0xa5, (byte) 0xff };
        assertEquals("000fa5ff", HexUtils.toHex(bytes));
        assertArrayEquals(bytes, HexUtils.toByte("000fa5ff"));
        // An empty array gives null, not "".
        assertNull(HexUtils.byteArrayToHex(new byte[0]));
    }

    @Test
    public void aesEncryptsWithAHexKeyAndDecryptsBack() throws Exception {
        // FIPS-197 AES-128 key; ECB with PKCS5 padding, so 16 bytes of text give two blocks
        String key = "000102030405060708090a0b0c0d0e0f";
        String enc = AESUtils.encrypt(key, "0123456789abcdef");
        // Two blocks are 32 bytes, and two hex digits per byte give 64 characters.
        assertEquals(64, enc.length());
        assertEquals("0123456789abcdef", AESUtils.decrypt(key, enc));

        // getCryptKey turns a string into a key of 64 hex characters, that is 32 bytes.
        String seedKey = AESUtils.getCryptKey("seed");
        assertEquals(64, seedKey.length());
        // Non-ASCII text checks that the text-to-byte encoding is the same in both directions.
        assertEquals("결제 금액", AESUtils.decrypt(seedKey, AESUtils.encrypt(seedKey, "결제 금액")));

        assertEquals("text", AESUtils.decryptTypePKCS5Padding(key, AESUtils.encryptTypePKCS5Padding(key, "text")));
    }

    @Test
    public void aesWithTheSharedRandomStringNeedsTheSameString() throws Exception {
        // Decryption is given the same string that encryption used; a different string gives a
        // different result for the same data.
        String enc = AESUtils.encryptFromRandomKey("shared", "data");
        assertEquals("data", AESUtils.decryptFromEncHex("shared", enc));
        assertNotEquals(enc, AESUtils.encryptFromRandomKey("other", "data"));
    }

    @Test
    public void rsaKeysFromHexModulusAndExponentEncryptAndDecrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        java.security.KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();

        // The keys are rebuilt from the modulus and exponents as hex strings, in the form
        // BigInteger.toString(16) produces them, with no leading zeros or sign.
        byte[] enc = RSAUtils.encrypt("비밀", RSAUtils.getPublicKey(pub.getModulus().toString(16),
                pub.getPublicExponent().toString(16)), "UTF-8");
        assertEquals("비밀", RSAUtils.decrypt(enc, RSAUtils.getPrivateKey(priv.getModulus().toString(16),
                priv.getPrivateExponent().toString(16)), "UTF-8"));

        // An empty modulus or exponent makes the builders return null instead of throwing.
        assertNull(RSAUtils.getPublicKey("", "10001"));
        assertNull(RSAUtils.getPrivateKey(pub.getModulus().toString(16), ""));
    }
}
