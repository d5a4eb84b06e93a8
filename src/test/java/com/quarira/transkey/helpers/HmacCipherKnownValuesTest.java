/*
 * Checks HmacSha1Support.hmacSha1 and CipherEngine against fixed known vectors. The HMAC check is
 * repeated to show that no state carries over from one digest to the next, and the cipher check
 * encrypts one block, compares it, then decrypts it back.
 */
package com.quarira.transkey.helpers;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.math.BigInteger;
import java.util.Arrays;

public class HmacCipherKnownValuesTest {

    /**
     * The "10" prefix keeps leading zero digits and any sign byte, then the prefix byte is
     * dropped. For example, hex("0b") parses "100b" into {0x10, 0x0b} and returns {0x0b}.
     */
    static byte[] hex(String s) {
        byte[] b = new BigInteger("10" + s, 16).toByteArray();
        return Arrays.copyOfRange(b, 1, b.length);
    }

    @Test
    public void hmacSha1MatchesRfc2202() {
        byte[] key20 = new byte[20];
        Arrays.fill(key20, (byte) 0x0b);
        byte[] key80 = new byte[80];
        Arrays.fill(key80, (byte) 0xaa);
        byte[] expected = hex("b617318655057264e28bc0b6fb378c8ef146be00");

        // The third argument is the key's length in bytes: 20 here and 80 below.
        assertArrayEquals(expected, HmacSha1Support.hmacSha1("Hi There", key20, 20));
        assertArrayEquals(hex("aa4ae5e15272d00e95705637ce8a3b55ed402112"), HmacSha1Support.hmacSha1(
                "Test Using Larger Than Block-Size Key - Hash Key First", key80, 80));
        // the same again: nothing is left over from the digests before
        assertArrayEquals(expected, HmacSha1Support.hmacSha1("Hi There", key20, 20));
    }

    @Test
    public void seedBlockMatchesRfc4269() {
        CipherEngine engine = new CipherEngine();
        engine.setKey(new byte[16]);
        byte[] plain = hex("000102030405060708090a0b0c0d0e0f");
        byte[] cipher = new byte[16];
        // One 16-byte block is encrypted into cipher, with an empty first argument.
        engine.encrypt(new byte[0], plain, 16, cipher);
        assertArrayEquals(hex("5ebac6e0054e166819aff1cc6d346cdb"), cipher);

        byte[] back = new byte[16];
        // Decrypting the ciphertext must restore the plaintext exactly.
        engine.decrypt(new byte[0], cipher, 16, back);
        assertArrayEquals(plain, back);
    }
}
