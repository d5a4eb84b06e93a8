/*
 * Checks BigIntMath's modPow, slidingWindowModPow, divide, mod and multiply against
 * java.math.BigInteger. Values are converted to and from word arrays by words and value. Seeded
 * Random objects make each run use the same operands.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/**
 * Multi-precision rules against java.math.BigInteger; words are 32 bits, least significant first.
 */
public class BigIntMathTest {

    private static int[] words(BigInteger v, int count) {
        int[] w = new int[count];
        for (int i = 0; i < count; i++) {
            // intValue keeps the low 32 bits of the shifted value, so words above count are
            // dropped and a negative int just means the top bit is set.
            w[i] = v.shiftRight(32 * i).intValue();
        }
        return w;
    }

    private static BigInteger value(int[] w) {
        BigInteger v = BigInteger.ZERO;
        for (int i = w.length - 1; i >= 0; i--) {
            // Masking with 0xFFFFFFFFL reads each word as unsigned. Without it, a word such as
            // 0x80000000 would sign-extend and corrupt the total.
            v = v.shiftLeft(32).or(BigInteger.valueOf(w[i] & 0xFFFFFFFFL));
        }
        return v;
    }

    @Test
    public void modPowMatchesBigInteger() {
        Random random = new Random(7);
        for (int round = 0; round < 10; round++) {
            // setBit(0) makes the modulus odd, and setBit(1023) makes it exactly 1024 bits, so all
            // 32 words are used and the top one is nonzero.
            BigInteger mod = new BigInteger(1024, random).setBit(0).setBit(1023);
            BigInteger base = new BigInteger(1000, random);
            // Setting bit 63 makes the exponent fill both of its words.
            BigInteger exp = new BigInteger(64, random).setBit(63);
            int[] result = new BigIntMath().modPow(words(base, 32), words(exp, 2), words(mod, 32));
            assertEquals(base.modPow(exp, mod), value(result));
            result = new BigIntMath().slidingWindowModPow(words(base, 32), 32, words(exp, 2), 2, words(mod, 32), 32);
            assertEquals(base.modPow(exp, mod), value(result));
            // a base of fewer words than the modulus
            BigInteger shortBase = base.shiftRight(100);
            // base is under 1000 bits, so after the 100-bit shift it is under 900 bits and fits in
            // 29 words (928 bits).
            result = new BigIntMath().slidingWindowModPow(words(shortBase, 29), 29, words(exp, 2), 2, words(mod, 32), 32);
            assertEquals(shortBase.modPow(exp, mod), value(result));
        }
    }

    @Test
    public void divisionAndSmallModuliMatchBigInteger() {
        // the divisor's top word lacks its top bit, so the dividend, whose words have theirs set, is shifted
        BigInteger a = new BigInteger("f0000000ffffffff80000000ffffffff", 16);
        BigInteger b = new BigInteger("1234567890abcdef", 16);
        BigIntMath math = new BigIntMath();
        // The dividend array has 5 words but a declared length of 4, so its fifth word is zero.
        int[] quotient = math.divide(words(a, 5), 4, words(b, 2), 2);
        assertEquals(a.divide(b), value(quotient));
        // After divide, the remainder is read from math.remainder. Only its first 2 words, the
        // divisor's size, are compared.
        assertEquals(a.mod(b), value(Arrays.copyOf(math.remainder, 2)));

        // mod leaves its argument whole, and takes one-word moduli and ones whose top word is below the dividend's
        int[] dividend = words(a, 4);
        assertEquals(a.mod(b), value(new BigIntMath().mod(dividend, 4, words(b, 2), 2)));
        // Confirms mod left the caller's dividend array unchanged.
        assertEquals(a, value(dividend));
        BigInteger oneWord = BigInteger.valueOf(0x9abcdef1L);
        assertEquals(a.mod(oneWord), value(new BigIntMath().mod(words(a, 4), 4, words(oneWord, 1), 1)));
        BigInteger lowTop = new BigInteger("c0000000ffffffff", 16);
        assertEquals(a.mod(lowTop), value(new BigIntMath().mod(words(a, 4), 4, words(lowTop, 2), 2)));

        // a modulus of eight words
        BigInteger mod = new BigInteger(250, new Random(3)).setBit(0);
        BigInteger base = new BigInteger(200, new Random(4));
        BigInteger exp = BigInteger.valueOf(65537);
        assertEquals(base.modPow(exp, mod), value(new BigIntMath().modPow(words(base, 8), words(exp, 1), words(mod, 8))));
    }

    @Test
    public void multiplyReturnsInsteadOfRecursing() {
        BigInteger a = new BigInteger("123456789abcdef0123", 16);
        BigInteger b = new BigInteger("fedcba9876543210", 16);
        // a is 76 bits, which needs 3 words, and b needs 2. multiply takes the arrays without
        // separate lengths.
        assertEquals(a.multiply(b), value(new BigIntMath().multiply(words(a, 3), words(b, 2))));
    }
}
