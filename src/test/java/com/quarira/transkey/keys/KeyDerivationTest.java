/*
 * Checks KeyDerivation.deriveKey against a known PBKDF2 value and against the value for the
 * parameters the keypads use.
 */
package com.quarira.transkey.keys;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class KeyDerivationTest {

    /**
     * Prefixing "10" preserves leading zeros, and the extra leading byte is then dropped.
     */
    static byte[] hex(String s) {
        byte[] b = new BigInteger("10" + s, 16).toByteArray();
        return Arrays.copyOfRange(b, 1, b.length);
    }

    @Test
    public void pbkdf2MatchesKnownValues() {
        // RFC 6070
        assertArrayEquals(hex("0c60c80f961f0e71f3a9b524af6012062fe037a6"), KeyDerivation.deriveKey("",
                "password".getBytes(StandardCharsets.US_ASCII), "salt".getBytes(StandardCharsets.US_ASCII), 1, 20));
        // the keypads' call: an empty salt, 1024 rounds, 16 bytes
        byte[] expected = hex("143157928a694f30fc38b1031fecff27");
        byte[] pin = "1234".getBytes(StandardCharsets.US_ASCII);
        // The arguments are the PIN bytes as password, an empty salt, 1024 iterations and a
        // 16-byte output.
        assertArrayEquals(expected, KeyDerivation.deriveKey("", pin, new byte[0], 1024, 16));
    }
}
