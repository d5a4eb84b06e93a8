package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Random;

import org.junit.Test;

/**
 * Multi-precision rules against java.math.BigInteger; words are 32 bits, least significant first.
 * The Montgomery code is sized for RSA moduli (negInverse needs at least 16 words).
 */
public class BigIntMathTest {

    /**
     * Splits v into count 32-bit words, least significant first. Bits above count words are
     * dropped.
     */
    private static int[] words(BigInteger v, int count) {
        int[] w = new int[count];
        for (int i = 0; i < count; i++) {
            w[i] = v.shiftRight(32 * i).intValue();
        }
        return w;
    }

    private static BigInteger value(int[] w) {
        BigInteger v = BigInteger.ZERO;
        for (int i = w.length - 1; i >= 0; i--) {
            // Masking with 0xFFFFFFFFL reads each word unsigned, so a word with the top bit set
            // adds no sign.
            v = v.shiftLeft(32).or(BigInteger.valueOf(w[i] & 0xFFFFFFFFL));
        }
        return v;
    }

    @Test
    public void modPowMatchesBigInteger() {
        Random random = new Random(7);
        for (int round = 0; round < 10; round++) {
            // The modulus is odd, as Montgomery reduction needs, and has its top bit set so it
            // fills all 32 words.
            BigInteger mod = new BigInteger(1024, random).setBit(0).setBit(1023);
            BigInteger base = new BigInteger(1000, random);
            // Bit 63 is set so the exponent fills both of its words.
            BigInteger exp = new BigInteger(64, random).setBit(63);
            int[] result = new BigIntMath().modPow(words(base, 32), words(exp, 2), words(mod, 32));
            assertEquals(base.modPow(exp, mod), value(result));
            // Runs the same check through the sliding-window path, with the word counts passed
            // explicitly.
            result = new BigIntMath().slidingWindowModPow(words(base, 32), 32, words(exp, 2), 2, words(mod, 32), 32);
            assertEquals(base.modPow(exp, mod), value(result));
        }
    }

    @Test
    public void multiplyReturnsInsteadOfRecursing() {
        BigInteger a = new BigInteger("123456789abcdef0123", 16);
        BigInteger b = new BigInteger("fedcba9876543210", 16);
        // Multiplies 3 words by 2 words, so the product needs up to 5 words.
        assertEquals(a.multiply(b), value(new BigIntMath().multiply(words(a, 3), words(b, 2))));
    }
}
