/*
 * Implements unsigned multi-precision arithmetic on little-endian int arrays of 32-bit limbs, each
 * paired with an explicit limb count: add, subtract, compare, schoolbook and Karatsuba multiply
 * and square, long division, Montgomery reduction and modular exponentiation. Every higher routine
 * is built on two primitives, addWithCarry and mulAdd, which return through instance fields
 * instead of a return value. Several public methods also leave their main output in a shared
 * buffer (subtract in result, add in scratch, divide in remainder, the Karatsuba routines in
 * workBuffer), so a caller must copy it out before the next call that writes the same buffer. The
 * Montgomery routines need negInverse to run first, because besides returning the Montgomery
 * constant it leaves R^2 mod n in remainder, which modPow and slidingWindowModPow read.
 */
package com.dalleria.mvaccine.crypto;

public final class BigIntMath {
    // number of 32-bit limbs in the working arrays
    public static final int LIMBS = 65;

    /**
     * Wrapped 32-bit sum from the last addWithCarry; rawSum holds the same value.
     */
    int sum;
    /**
     * Upper 32 bits of the 64-bit value built by the last mulAdd.
     */
    int highWord;
    int rawSum;
    /**
     * Carry out of the last addWithCarry, always 0 or 1.
     */
    int carryOut;
    /**
     * Lower 32 bits of the 64-bit value built by the last mulAdd.
     */
    int lowWord;

    /**
     * Difference written by subtract; only the limb count it returns is meaningful, and stale
     * limbs above it remain.
     */
    int[] result = new int[LIMBS];
    /**
     * Sum written by add, valid up to the length add returns.
     */
    int[] scratch = new int[LIMBS];
    /**
     * Holds Karatsuba products (2*len limbs); negInverse also copies its quotient here and modPow
     * reuses it after zeroing.
     */
    int[] workBuffer = new int[LIMBS * 2 + 1];
    /**
     * divide leaves its remainder here, already shifted back out of normalized form; after
     * negInverse it holds R^2 mod n.
     */
    int[] remainder = new int[LIMBS + 1];

    /**
     * Top-bit mask, used to catch the bit carried out of a one-bit left shift.
     */
    static final int SIGN_BIT = -2147483648;
    static final int BITS_PER_INT = 32;
    static final int WORD_BITS = 64;
    static final int LOW_16_MASK = 65535;
    static final int MINUS_ONE = -1;
    public static final int LIMB_COUNT = LIMBS;

    /**
     * Long division of dividend by divisor: returns the quotient with the digit for position i at
     * index i - divisorLen and leaves the remainder in the remainder field. The dividend array is
     * overwritten and needs spare slots past dividendLen, since normalization writes
     * dividend[dividendLen] and a zero limb may be appended.
     */
    public int[] divide(int[] dividend, int dividendLen, int[] divisor, int divisorLen) {
        int[] normDivisor = new int[LIMB_COUNT + 1];
        int[] scratchBuf = new int[2 * LIMB_COUNT + 1];
        int[] quotient = new int[dividendLen << 2];
        int[] estimate = new int[3];
        reset();
        System.arraycopy(divisor, 0, normDivisor, 0, divisorLen);

        int divTop;
        // Each pass whose divisor top limb is zero drops that limb and retries, so leading zero
        // limbs of the divisor are skipped.
        do {
            divTop = divisorLen - 1;
            if (normDivisor[divTop] != 0) {
                int bit = 0;
                // Normalizes by shifting the divisor left one bit at a time until its top limb has
                // its top bit set, counting shifts in bit; a top limb of 0x00010000 takes 15
                // shifts.
                while ((normDivisor[divTop] & SIGN_BIT) == 0) {
                    // Runs from the top down so the limb above has already been shifted, and its
                    // freshly cleared low bit can take the outgoing bit through the XOR.
                    for (int k = divTop; k >= 0; k--) {
                        if ((normDivisor[k] & SIGN_BIT) != 0)
                            normDivisor[k + 1] = normDivisor[k + 1] ^ 1;
                        normDivisor[k] = normDivisor[k] << 1;
                    }
                    bit++;
                }
                // The guard matters because Java masks shift counts to five bits, so with bit 0
                // the >>> 32 - bit below would not shift at all and would XOR a whole limb into
                // the next one.
                if (bit > 0) {
                    // Clears the slot that takes the bits shifted out of the old top limb.
                    dividend[dividendLen] = 0;
                    for (int k = dividendLen - 1; k >= 0; k--) {
                        dividend[k + 1] = dividend[k + 1] ^ dividend[k] >>> BITS_PER_INT - bit;
                        dividend[k] = dividend[k] << bit;
                    }
                    dividendLen++;
                }
                while (dividend[dividendLen - 1] == 0)
                    dividendLen--;
                // If the top dividend limb is not below the divisor's top limb, a zero limb is
                // appended, so each digit's two-limb prefix stays below the divisor and fits a
                // one-word quotient.
                if ((dividend[dividendLen - 1] & 0xFFFFFFFFL) >= (normDivisor[divisorLen - 1] & 0xFFFFFFFFL))
                    dividend[dividendLen++] = 0;
                if (dividendLen >= divisorLen) {
                    for (int i = 0; i < divisorLen; i++) {
                        scratchBuf[i + dividendLen - divisorLen] = normDivisor[i];
                    }
                }
                int[] window = new int[3];
                // Produces one quotient digit per position, from the top limb down.
                for (int i = dividendLen - 1; i >= divisorLen; i--) {
                    // When the top limbs are equal, the two-limb prefix divided by the divisor's
                    // top limb is at least 2^32, so the digit is capped at all ones.
                    if (dividend[i] == normDivisor[divisorLen - 1]) {
                        quotient[i - divisorLen] = MINUS_ONE;
                    } else {
                        quotient[i - divisorLen] = quotientWord(quotient[i - divisorLen], dividend[i], dividend[i - 1], normDivisor[divisorLen - 1]);
                    }
                    // Builds a three-limb estimate of digit * (top two divisor limbs), feeding the
                    // first product's high word into the second mulAdd as its addend.
                    mulAdd(quotient[i - divisorLen], divisorLen > 1 ? normDivisor[divisorLen - 2] : 0, 0);
                    estimate[0] = lowWord;
                    int carry = highWord;
                    mulAdd(quotient[i - divisorLen], normDivisor[divisorLen - 1], carry);
                    estimate[1] = lowWord;
                    estimate[2] = highWord;
                    for (int k = 0; k < 3; k++) {
                        // The window is the top three dividend limbs at i, with positions below
                        // zero read as zero.
                        window[k] = k + i >= 2 ? dividend[k + i - 2] : 0;
                    }
                    // Adjust the quotient estimate if too large
                    while (compare(estimate, 3, window, 3) > 0) {
                        // Each pass lowers the digit by one and recomputes the estimate; any
                        // overestimate still left is caught by the borrow test after the
                        // subtraction.
                        quotient[i - divisorLen]--;
                        mulAdd(quotient[i - divisorLen], divisorLen > 1 ? normDivisor[divisorLen - 2] : 0, 0);
                        estimate[0] = lowWord;
                        carry = highWord;
                        mulAdd(quotient[i - divisorLen], normDivisor[divisorLen - 1], carry);
                        estimate[1] = lowWord;
                        estimate[2] = highWord;
                    }
                    // Subtract quotient * normalized divisor from dividend window
                    scratchBuf[i - divisorLen] = 0;
                    // mulAdd's addend is the high word stored at pos by the previous step, so
                    // scratchBuf[i - divisorLen .. i] ends up holding digit * normDivisor.
                    // Positions below i - divisorLen are never written for this or any earlier
                    // digit, so they stay zero.
                    for (int k = 0; k < divisorLen; k++) {
                        int q = quotient[i - divisorLen];
                        int d = normDivisor[k];
                        int pos = k + i - divisorLen;
                        mulAdd(q, d, scratchBuf[pos]);
                        scratchBuf[pos] = lowWord;
                        int carry2 = highWord;
                        scratchBuf[pos + 1] = carry2;
                    }
                    // Subtracts as dividend + ~scratchBuf + 1 over limbs 0..i. The first add
                    // carries only when it yields 0, so the second cannot carry too, and carry
                    // stays 0 or 1; a final 1 means no borrow.
                    carry = 1;
                    for (int k = 0; k <= i; k++) {
                        int complemented = ~scratchBuf[k];
                        addWithCarry(complemented, carry);
                        carry = sum;
                        int carryOut2 = carryOut;
                        addWithCarry(dividend[k], carry);
                        dividend[k] = sum;
                        carry = carryOut2 + carryOut;
                    }
                    // A final carry of 0 means the subtraction went below zero; this block adds
                    // scratchBuf, now holding normDivisor at the digit's offset, back into the
                    // dividend and lowers the digit by one.
                    if (carry == 0) {
                        for (int k = 0; k < divisorLen; k++) {
                            scratchBuf[k + i - divisorLen] = normDivisor[k];
                        }
                        carry = 0;
                        for (int k = 0; k <= i; k++) {
                            int addend = scratchBuf[k];
                            addWithCarry(addend, carry);
                            carry = sum;
                            int carryOut2 = carryOut;
                            addWithCarry(dividend[k], carry);
                            dividend[k] = sum;
                            carry = carryOut2 + carryOut;
                        }
                        quotient[i - divisorLen] = quotient[i - divisorLen] - 1;
                    }
                }
                // The low divisorLen limbs of the dividend are now the normalized remainder, which
                // is shifted right by bit to undo normalization, under the same shift-count guard
                // as above.
                System.arraycopy(dividend, 0, remainder, 0, divisorLen);
                if (bit != 0) {
                    remainder[0] = remainder[0] >>> bit;
                    for (int i = 1; i < divisorLen; i++) {
                        // Each limb takes its new top bits from the limb above before that limb is
                        // itself shifted, which is why this runs bottom-up.
                        remainder[i - 1] = remainder[i - 1] ^ remainder[i] << BITS_PER_INT - bit;
                        remainder[i] = remainder[i] >>> bit;
                    }
                }
                return quotient;
            }
            divisorLen--;
        } while (true);
    }

    /**
     * Returns the trimmed length of a - b written to result when a > b, returns 1 with result[0] =
     * 0 when they are equal, and returns -1 with result untouched when a < b. compare ranks by
     * length first, so lengths must exclude leading zero limbs for the order to be numeric.
     */
    public int subtract(int[] a, int aLen, int[] b, int bLen) {
        reset();
        int cmp = compare(a, aLen, b, bLen);
        if (cmp == 1) {
            // Computes a + ~b + 1, with the starting carry supplying the +1; carry briefly holds
            // the intermediate sum between the two adds.
            int carry = 1;
            int k = 0;
            for (; k < bLen; k++) {
                int bk = b[k];
                int complemented = ~bk;
                addWithCarry(complemented, carry);
                carry = sum;
                int c1 = carryOut;
                int ak = a[k];
                addWithCarry(ak, carry);
                result[k] = sum;
                carry = c1 + carryOut;
            }
            // Here carry means no borrow pending: limbs are copied, minus one while a borrow is
            // pending, and the borrow passes on only through zero limbs. For a = {0,0,1} and b =
            // {1}, the result is {0xFFFFFFFF, 0xFFFFFFFF, 0}, trimmed to length 2.
            for (; k < aLen; k++) {
                result[k] = carry != 0 ? a[k] : a[k] - 1;
                carry = carry == 0 && a[k] == 0 ? 0 : 1;
            }
            // Trimming always keeps at least one limb.
            while (result[aLen - 1] == 0 && aLen > 1)
                aLen--;
            return aLen;
        } else if (cmp == 0) {
            result[0] = 0;
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Squares the first n limbs of x into a new 2n-limb array without trimming: it sums each cross
     * product once, doubles the sum and then adds the diagonal squares.
     */
    public int[] square(int[] x, int n) {
        int[] prod = new int[2 * n];
        reset();
        for (int i = 0; i < 2 * n; i++)
            prod[i] = 0;

        // Cross products x[j]*x[i] with j < i land at i + j, so prod[0] is never touched and the
        // highest limb written is prod[2n-2], leaving prod[2n-1] zero.
        for (int i = 1; i < n; i++) {
            int carry = 0;
            for (int j = 0; j < i; j++) {
                int xj = x[j];
                int xi = x[i];
                mulAdd(xj, xi, prod[j + i]);
                int lo = lowWord;
                int hi = highWord;
                addWithCarry(lo, carry);
                prod[i + j] = sum;
                carry = carryOut + hi;
            }
            prod[i << 1] = carry;
        }

        // Doubles by a one-bit left shift from the top down; prod[0] is skipped because it is
        // still zero, and prod[2n-1] only takes the bit from below.
        for (int i = 2 * n - 2; i > 0; i--) {
            if ((prod[i] & SIGN_BIT) != 0)
                prod[i + 1] = prod[i + 1] ^ 1;
            prod[i] = prod[i] << 1;
        }

        // Adds x[i]^2 at 2i with the carry run through 2i+1. For x = {1,1} the cross pass gives
        // {0,1,0,0}, doubling gives {0,2,0,0} and the diagonal gives {1,2,1,0}.
        int carry = 0;
        for (int i = 0; i < n; i++) {
            int xi = x[i];
            mulAdd(xi, xi, prod[i << 1]);
            int lo = lowWord;
            int hi = highWord;
            addWithCarry(lo, carry);
            prod[i << 1] = sum;
            carry = carryOut + hi;
            addWithCarry(prod[(i << 1) + 1], carry);
            prod[(i << 1) + 1] = sum;
            carry = carryOut;
        }

        return prod;
    }

    // length of the magnitude in bytes
    public static int byteLength(int[] x, int n) {
        // Drops zero top limbs, then counts four bytes per limb minus the leading zero bytes of
        // the top limb; n = 2 with top limb 0x00012345 gives 7.
        while (x[n - 1] == 0 && n >= 0)
            n--;

        if ((x[n - 1] & 0xFF000000) != 0)
            return n << 2;
        if ((x[n - 1] & 0xFF0000) != 0)
            return (n << 2) - 1;
        if ((x[n - 1] & 0xFF00) != 0)
            return (n << 2) - 2;
        return (n << 2) - 3;
    }

    /**
     * Schoolbook product into a new array of aLen + bLen limbs, not trimmed. Row i's final carry
     * is assigned to prod[i + bLen], which no earlier row has written.
     */
    public int[] multiply(int[] a, int aLen, int[] b, int bLen) {
        int[] prod = new int[aLen + bLen];
        reset();

        for (int i = 0; i < aLen; i++) {
            int carry = 0;
            for (int j = 0; j < bLen; j++) {
                int ai = a[i];
                int bj = b[j];
                mulAdd(ai, bj, prod[i + j]);
                int lo = lowWord;
                int hi = highWord;
                addWithCarry(lo, carry);
                prod[i + j] = sum;
                // a*b plus two one-word addends is at most 2^64 - 1, so carryOut + hi always fits
                // one word.
                carry = carryOut + hi;
            }
            prod[i + bLen] = carry;
        }

        return prod;
    }

    /**
     * Adds into scratch and returns the trimmed length. For either input order, the branch leaves
     * b naming the longer operand with length aLen and a the shorter with length bLen. For
     * {0xFFFFFFFF} + {1}, scratch becomes {0,1} and 2 is returned.
     */
    public int add(int[] a, int aLen, int[] b, int bLen) {
        reset();
        int[] arr;
        if (aLen < bLen) {
            int swap = bLen;
            bLen = aLen;
            aLen = swap;
        } else {
            arr = a;
            a = b;
            b = arr;
        }

        // One limb beyond the longer operand, to hold a final carry.
        int maxLen = aLen + 1;
        int carry = 0;
        int i = 0;
        for (; i < bLen; i++) {
            int ai = a[i];
            addWithCarry(ai, carry);
            carry = sum;
            int c1 = carryOut;
            int bi = b[i];
            addWithCarry(bi, carry);
            carry = sum;
            scratch[i] = carry;
            carry = carryOut + c1;
        }

        // Only the longer operand remains, so the carry just ripples through it.
        for (; i < maxLen - 1; i++) {
            int bi = b[i];
            addWithCarry(bi, carry);
            carry = sum;
            scratch[i] = carry;
            carry = carryOut;
        }

        // The top slot is always written, because scratch keeps limbs from earlier calls.
        if (carry != 0)
            scratch[i] = carry;
        else
            scratch[i] = 0;

        while (scratch[maxLen - 1] == 0 && maxLen > 1)
            maxLen--;

        return maxLen;
    }

    /**
     * Reduces a modulo m. Returns a copy of a when it already compares below m; otherwise it
     * divides a copy one limb longer, because divide writes dividend[aLen] while normalizing and
     * overwrites its dividend, so a itself is left unchanged.
     */
    public int[] mod(int[] a, int aLen, int[] m, int mLen) {
        int[] copy;
        if (compare(a, aLen, m, mLen) < 0) {
            copy = new int[aLen];
            System.arraycopy(a, 0, copy, 0, aLen);
            return copy;
        }
        copy = new int[aLen + 1];
        System.arraycopy(a, 0, copy, 0, aLen);
        divide(copy, aLen, m, mLen);
        copy = new int[mLen];
        System.arraycopy(remainder, 0, copy, 0, mLen);
        return copy;
    }

    void reset() {
        sum = 0;
        carryOut = 0;
        rawSum = 0;
        lowWord = 0;
        highWord = 0;
    }

    /**
     * Left-to-right binary exponentiation in Montgomery form with R = 2^(32*modLen); mod must be
     * odd for negInverse. negInverse must run first because it leaves R^2 mod n in remainder, and
     * base * R^2 reduced once gives base * R mod n, the Montgomery form of the base.
     */
    public int[] modPow(int[] base, int baseLen, int[] exp, int expLen, int[] mod, int modLen) {
        // This local shadows the result field.
        int[] result = new int[LIMB_COUNT + 1];
        int negInv = negInverse(mod, modLen);
        int[] reduced = montgomeryReduce(multiply(base, baseLen, remainder, modLen), mod, negInv, modLen);
        System.arraycopy(reduced, 0, result, 0, modLen);

        // Finds the top nonzero exponent limb and its highest set bit; that bit is covered by
        // starting from the base itself.
        int i = expLen - 1;
        while (exp[i] == 0)
            i--;
        int highBit = 31;
        while ((exp[i] & 1L << highBit) == 0L)
            highBit--;

        // Squares once per lower bit and multiplies by the base when the bit is set; after each
        // limb, bit is reset to 32 and drops to 31 at the loop head. For exponent 5 (binary 101):
        // square gives b^2, then square and multiply give b^5.
        int bit = highBit;
        while (i >= 0) {
            bit--;
            while (bit >= 0) {
                // square returns 2*modLen limbs; the reduction divides by R, so the value stays in
                // Montgomery form.
                result = montgomeryReduce(square(result, modLen), mod, negInv, modLen);
                if ((exp[i] & 1L << bit) != 0L)
                    result = montgomeryReduce(multiply(result, modLen, reduced, modLen), mod, negInv, modLen);
                bit--;
            }
            i--;
            bit = 32;
        }

        // A final reduction of the value as a 2*modLen-limb input removes the factor R. workBuffer
        // is zeroed first because montgomeryReduce reads up to 2*modLen limbs and the buffer still
        // holds negInverse's quotient.
        for (int k = 0; k < LIMBS * 2 + 1; k++)
            workBuffer[k] = 0;
        System.arraycopy(result, 0, workBuffer, 0, modLen);
        return montgomeryReduce(workBuffer, mod, negInv, modLen);
    }

    /**
     * The long masks cast back to int leave a and b unchanged, so rawSum is the wrapped 32-bit
     * sum. A carry leaves the top bit when both top bits are set, or when exactly one is set and
     * the sum's top bit is clear; 0xFFFFFFFF + 1 gives sum 0 and carryOut 1.
     */
    public void addWithCarry(int a, int b) {
        rawSum = (int) (a & 0xFFFFFFFFL) + (int) (b & 0xFFFFFFFFL);
        int s = rawSum;
        carryOut = (a & b | (a ^ b) & ~s) >>> 31;
        sum = s;
    }

    public int subtract(int[] a, int[] b) {
        return subtract(a, a.length, b, b.length);
    }

    // quotient of a / b; the remainder is left in remainder
    public int[] divide(int[] a, int[] b) {
        return divide(a, a.length, b, b.length);
    }

    public int compare(int[] a, int[] b) {
        // Uses whole array lengths, so leading zero limbs count toward the length-first ranking.
        return compare(a, a.length, b, b.length);
    }

    public int[] multiply(int[] a, int[] b) {
        return multiply(a, a.length, b, b.length);
    }

    /**
     * Computes a*b + c as an unsigned 64-bit value split into lowWord and highWord, working on
     * 16-bit halves so every partial product fits 32 bits. lowProduct is at most 2^32 - 2^16, and
     * carry collects the middle column (below 2^18): its low 16 bits become lowWord's top half and
     * the rest goes to highWord. a = b = 0x10000 with c = 0 gives low 0 and high 1.
     */
    public void mulAdd(int a, int b, int c) {
        int a1 = a >>> 16;
        a &= LOW_16_MASK;
        int b1 = b >>> 16;
        b &= LOW_16_MASK;

        int lowProduct = (int) ((a & 0xFFFFFFFFL) * (b & 0xFFFFFFFFL) + (c & LOW_16_MASK));
        int crossTerm1 = b * a1;
        int crossTerm2 = a * b1;
        int carry = (lowProduct >>> 16) + (crossTerm1 & LOW_16_MASK) + (crossTerm2 & LOW_16_MASK) + (c >>> 16);
        lowWord = carry << 16 ^ lowProduct & LOW_16_MASK;
        highWord = (int) (a1 * b1 & 0xFFFFFFFFL) + (carry >>> 16) + (crossTerm1 >>> 16) + (crossTerm2 >>> 16);
    }

    /**
     * Ranks by length first, then unsigned limb by limb from the top, so lengths must be trimmed:
     * {5,0} with length 2 ranks above {7} with length 1.
     */
    public int compare(int[] a, int aLen, int[] b, int bLen) {
        if (aLen > bLen)
            return 1;
        else if (aLen < bLen)
            return -1;
        for (int i = aLen - 1; i >= 0; i--) {
            if ((a[i] & 0xFFFFFFFFL) > (b[i] & 0xFFFFFFFFL))
                return 1;
            if ((a[i] & 0xFFFFFFFFL) < (b[i] & 0xFFFFFFFFL))
                return -1;
        }
        return 0;
    }

    // adds a to itself; b is not used
    public int addToItself(int[] a, int[] b) {
        return add(a, a.length, a, a.length);
    }

    public int[] square(int[] a) {
        return square(a, a.length);
    }

    public int[] mod(int[] a, int[] b) {
        return mod(a, a.length, b, b.length);
    }

    /**
     * One level of Karatsuba on two halves of half = len/2 limbs: the middle term is lowA*lowB +
     * highA*highB - (lowA-highA)(lowB-highB). The product is assembled in workBuffer and 2*len is
     * returned; each add or subtract output is copied out of scratch or result before the next
     * call overwrites it.
     */
    public int karatsubaMultiply(int[] a, int[] b, int len) {
        int[] aHigh = new int[(LIMBS + 1) / 2];
        int[] bHigh = new int[(LIMBS + 1) / 2];
        int[] temp = new int[LIMBS * 2 + 1];
        int half = len >>> 1;

        for (int i = 0; i < this.workBuffer.length; i++)
            this.workBuffer[i] = 0;

        System.arraycopy(a, half, aHigh, 0, half);
        System.arraycopy(b, half, bHigh, 0, half);

        // The high-half product goes at offset len and the low-half product at offset 0.
        int[] p0 = multiply(aHigh, half, bHigh, half);
        System.arraycopy(p0, 0, workBuffer, len, half * 2);

        p0 = multiply(a, half, b, half);
        System.arraycopy(p0, 0, workBuffer, 0, half * 2);

        // Absolute differences of the halves are stored back into aHigh and bHigh once the high
        // halves are no longer needed, with their signs kept in the flags.
        boolean negLow = false;
        int aDiffLen;
        if (compare(a, half, aHigh, half) >= 0) {
            aDiffLen = subtract(a, half, aHigh, half);
            System.arraycopy(result, 0, aHigh, 0, aDiffLen);
        } else {
            aDiffLen = subtract(aHigh, half, a, half);
            System.arraycopy(result, 0, aHigh, 0, aDiffLen);
            negLow = true;
        }

        boolean negHigh = false;
        int bDiffLen;
        if (compare(b, half, bHigh, half) >= 0) {
            bDiffLen = subtract(b, half, bHigh, half);
            System.arraycopy(result, 0, bHigh, 0, bDiffLen);
        } else {
            bDiffLen = subtract(bHigh, half, b, half);
            System.arraycopy(result, 0, bHigh, 0, bDiffLen);
            negHigh = true;
        }

        // The product of the differences is negative exactly when the signs differ; then the
        // middle term is the sum plus its magnitude, otherwise the sum minus it.
        negLow = negLow ^ negHigh;
        int[] aLow = new int[len];
        int[] resLow = new int[len * 2];
        System.arraycopy(workBuffer, 0, resLow, 0, len);
        System.arraycopy(workBuffer, len, aLow, 0, len);

        // The two half products are summed first, and that sum is then added into workBuffer at
        // offset half.
        int resLen = add(aLow, len, resLow, len);
        System.arraycopy(scratch, 0, temp, 0, resLen);

        int[] resHigh = new int[len + half];
        System.arraycopy(workBuffer, half, resHigh, 0, len + half);

        resLen = add(resHigh, len + half, temp, resLen);
        System.arraycopy(scratch, 0, workBuffer, half, resLen);

        temp = multiply(aHigh, aDiffLen, bHigh, bDiffLen);
        // resHigh is reloaded because the previous add wrote the window back into workBuffer.
        System.arraycopy(workBuffer, half, resHigh, 0, len + half);

        if (negLow) {
            resLen = add(resHigh, len + half, temp, aDiffLen + bDiffLen);
            System.arraycopy(scratch, 0, workBuffer, half, resLen);
        } else {
            resLen = subtract(resHigh, len + half, temp, aDiffLen + bDiffLen);
            System.arraycopy(result, 0, workBuffer, half, resLen);
        }

        return len * 2;
    }

    /**
     * Interleaved Montgomery multiplication returning a*b*R^-1 mod n with R = 2^(32*len), with k =
     * -n^-1 mod 2^32 from negInverse. Each round adds a[i]*b and m*n, where m clears the low limb,
     * then shifts down one limb; a has to supply at least len rounds, and extra rounds without a
     * multiply make up any shortfall.
     */
    public int[] montgomeryMultiply(int[] a, int[] b, int[] n, int k, int len) {
        int[] result = new int[len + 1];
        int i;

        for (i = 0; i < a.length; i++) {
            long sum = (a[i] & 0xFFFFFFFFL) * (b[0] & 0xFFFFFFFFL) + (result[0] & 0xFFFFFFFFL);
            // m = k * sum mod 2^32 makes sum + m*n[0] divisible by 2^32, because k*n[0] is -1 mod
            // 2^32.
            long neg = k * sum & 0xFFFFFFFFL;

            // The zero low word is dropped by the >>> 32; together with the writes to result[j-1],
            // this is the one-limb shift.
            long carry = ((n[0] & 0xFFFFFFFFL) * neg + (sum & 0xFFFFFFFFL) >>> BITS_PER_INT) + (sum >>> BITS_PER_INT);

            int j = 1;
            for (; j < b.length; j++) {
                long prod = (a[i] & 0xFFFFFFFFL) * (b[j] & 0xFFFFFFFFL) + (result[j] & 0xFFFFFFFFL);
                sum = carry + ((n[j] & 0xFFFFFFFFL) * neg + (prod & 0xFFFFFFFFL));
                result[j - 1] = (int) (sum & 0xFFFFFFFFL);
                carry = (sum >>> BITS_PER_INT) + (prod >>> BITS_PER_INT);
            }

            // These limbs lie past b's length, so only m*n and the carry are added.
            for (; j < len; j++) {
                sum = carry + ((n[j] & 0xFFFFFFFFL) * neg + (result[j] & 0xFFFFFFFFL));
                result[j - 1] = (int) (sum & 0xFFFFFFFFL);
                carry = sum >>> BITS_PER_INT;
            }

            sum = carry + (result[j] & 0xFFFFFFFFL);
            result[j - 1] = (int) (sum & 0xFFFFFFFFL);
            result[j] = (int) (sum >>> BITS_PER_INT & 0xFFFFFFFFL);
        }

        // Reduction-only rounds when a has fewer than len limbs.
        while (i < len) {
            long neg = k * (result[0] & 0xFFFFFFFFL) & 0xFFFFFFFFL;

            long carry = (n[0] & 0xFFFFFFFFL) * neg + (result[0] & 0xFFFFFFFFL) >>> BITS_PER_INT;

            int j = 1;
            for (; j < len; j++) {
                long sum = carry + ((n[j] & 0xFFFFFFFFL) * neg + (result[j] & 0xFFFFFFFFL));
                result[j - 1] = (int) sum;
                carry = sum >>> BITS_PER_INT;
            }

            long sum = carry + (result[j] & 0xFFFFFFFFL);
            result[j - 1] = (int) sum;
            i++;
            result[j] = (int) (sum >>> BITS_PER_INT);
        }

        int count = result.length;
        while (result[count - 1] == 0 && count > 1)
            count--;

        // subtract writes this.result, the field, not the local array that shadows it.
        if (compare(result, count, n, len) >= 0) {
            int resLen = subtract(result, count, n, len);
            int[] out = new int[resLen];
            System.arraycopy(this.result, 0, out, 0, resLen);
            return out;
        } else {
            int[] out = new int[count];
            System.arraycopy(result, 0, out, 0, count);
            return out;
        }
    }

    public int negInverse(int[] n) {
        return negInverse(n, n.length);
    }

    /**
     * Returns x^2 * R^-1 mod n: the square is built as in square but with long arithmetic, then
     * len reduction rounds run in place on prod.
     */
    public int[] montgomerySquare(int[] x, int[] n, int k, int len) {
        int[] prod = new int[(x.length << 1) + 1];

        // cross products x[i] * x[j] for j < i
        for (int i = 1; i < x.length; i++) {
            long carry = 0L;
            for (int j = 0; j < i; j++) {
                long t = carry + ((x[i] & 0xFFFFFFFFL) * (x[j] & 0xFFFFFFFFL) + (prod[i + j] & 0xFFFFFFFFL));
                prod[i + j] = (int) (t & 0xFFFFFFFFL);
                carry = t >>> BITS_PER_INT;
            }
            prod[i << 1] = (int) (carry & 0xFFFFFFFFL);
        }

        // Same one-bit doubling of the cross-product sum, from the top down.
        for (int i = (x.length - 1) << 1; i > 0; i--) {
            if ((prod[i] & SIGN_BIT) != 0)
                prod[i + 1] = prod[i + 1] ^ 1;
            prod[i] = prod[i] << 1;
        }

        long carry = 0L;
        for (int i = 0; i < x.length; i++) {
            long sq = (x[i] & 0xFFFFFFFFL) * (x[i] & 0xFFFFFFFFL);
            int pos = i << 1;
            long t = carry + (sq + (prod[pos] & 0xFFFFFFFFL));
            prod[pos] = (int) (t & 0xFFFFFFFFL);
            long t2 = (t >>> BITS_PER_INT) + (prod[pos + 1] & 0xFFFFFFFFL);
            prod[pos + 1] = (int) (t2 & 0xFFFFFFFFL);
            carry = t2 >>> BITS_PER_INT;
        }

        // Each round picks q so that prod[0] + q*n[0] is divisible by 2^32, then shifts the whole
        // array down one limb. The upper bound 2*x.length - i shrinks by one per round, and the
        // final acc goes into the new top limb.
        for (int i = 0; i < len; i++) {
            long q = (prod[0] & 0xFFFFFFFFL) * (k & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            long acc = (n[0] & 0xFFFFFFFFL) * q + (prod[0] & 0xFFFFFFFFL) >>> BITS_PER_INT;
            int j = 1;
            for (; j < len; j++) {
                long t = acc + ((n[j] & 0xFFFFFFFFL) * q + (prod[j] & 0xFFFFFFFFL));
                prod[j - 1] = (int) (t & 0xFFFFFFFFL);
                acc = t >>> BITS_PER_INT;
            }
            for (; j <= (x.length << 1) - i; j++) {
                long t = acc + (prod[j] & 0xFFFFFFFFL);
                prod[j - 1] = (int) (t & 0xFFFFFFFFL);
                acc = t >>> BITS_PER_INT;
            }
            j--;
            prod[j] = (int) (acc & 0xFFFFFFFFL);
        }

        // After len rounds the value lies in the low len + 1 limbs.
        int count = len + 1;
        while (prod[count - 1] == 0 && count > 1)
            count--;

        if (compare(prod, count, n, len) >= 0) {
            int resLen = subtract(prod, count, n, len);
            int[] out = new int[resLen];
            System.arraycopy(result, 0, out, 0, resLen);
            return out;
        } else {
            int[] out = new int[count];
            System.arraycopy(prod, 0, out, 0, count);
            return out;
        }
    }

    // left-to-right sliding-window exponentiation in Montgomery form
    public int[] slidingWindowModPow(int[] base, int baseLen, int[] exp, int expLen, int[] mod, int modLen) {
        // Number of odd powers to precompute per window size: a 4-bit window needs base^1..base^15
        // (8 entries), a 5-bit window base^1..base^31 (16 entries).
        int[] tableSizes = {2, 4, 8, 16};
        int[][] powers = new int[64][];
        // One byte per exponent bit, at index 32*limb + bit.
        byte[] bits = new byte[expLen * 32];
        int setBits = 0;
        for (int i = expLen - 1; i >= 0; i--) {
            for (int b = 31; b >= 0; b--) {
                if ((exp[i] & 1 << b) != 0) {
                    setBits++;
                    bits[i * 32 + b] = 1;
                }
            }
        }

        // Index of the highest set bit, scanning down from the top of exp's full length.
        int top = exp.length * 32 - 1;
        while (bits[top] == 0 && top > 0)
            top--;

        int windowSize;
        if (setBits > 100)
            windowSize = 5;
        else
            windowSize = 4;

        // negInverse leaves R^2 mod n in remainder; a trimmed copy is kept as rSquared.
        int negInv = negInverse(mod, modLen);
        int length = remainder.length;
        while (remainder[length - 1] == 0 && length > 1)
            length--;
        int[] rSquared = new int[length];
        System.arraycopy(remainder, 0, rSquared, 0, length);

        // A base above the modulus is reduced first, which gives base*R^-1; multiplying twice by
        // R^2 then yields base*R.
        if (compare(base, mod) > 0) {
            powers[0] = montgomeryMultiply(montgomeryMultiply(montgomeryReduce(base, mod, negInv, modLen), rSquared, mod, negInv,
                    modLen), rSquared, mod, negInv, modLen);
        } else {
            powers[0] = montgomeryMultiply(base, rSquared, mod, negInv, modLen);
        }

        int[] baseSquared = montgomerySquare(powers[0], mod, negInv, modLen);
        // Reducing R^2 gives R mod n, the Montgomery form of 1.
        int[] acc = montgomeryReduce(remainder, mod, negInv, modLen);

        // powers[i] = base^(2i+1) in Montgomery form, built by repeated multiplication by the base
        // squared.
        for (int i = 1; i < tableSizes[windowSize - 2]; i++)
            powers[i] = montgomeryMultiply(powers[i - 1], baseSquared, mod, negInv, modLen);

        while (top >= 0) {
            if (bits[top] != 0) {
                int width = 1;
                byte value = 1;
                // Gathers up to windowSize bits, most significant first, stopping at bit 0.
                while (width < windowSize) {
                    int pos = top - width;
                    if (pos < 0)
                        break;
                    byte bit = bits[pos];
                    width++;
                    value = (byte) ((byte) (value << 1) ^ bit);
                }
                // Trailing zeros are stripped so value is odd, and powers[value >>> 1] is
                // base^value. Bits 1100 give value 12 and width 4, reduced to 3 and width 2: two
                // squarings, a multiply by base^3, then the two zero bits are handled one at a
                // time below.
                for (; (value & 1) == 0; value >>>= 1)
                    width--;
                for (int s = 0; s < width; s++)
                    acc = montgomerySquare(acc, mod, negInv, modLen);
                acc = montgomeryMultiply(acc, powers[value >>> 1], mod, negInv, modLen);
                top -= width;
                continue;
            }
            // A zero bit outside a window costs one squaring.
            top--;
            acc = montgomerySquare(acc, mod, negInv, modLen);
        }
        // Multiplies by R^-1 once more to leave Montgomery form.
        return montgomeryReduce(acc, mod, negInv, modLen);
    }

    /**
     * Returns x*R^-1 mod n in len limbs, reading at most 2*len limbs of x, with k = -n^-1 mod
     * 2^32.
     */
    public int[] montgomeryReduce(int[] x, int[] n, int k, int len) {
        int[] result = new int[len * 2 + 1];
        reset();
        int len2 = x.length < len * 2 ? x.length : len * 2;
        System.arraycopy(x, 0, result, 0, len2);

        int carry = 0;
        for (int i = 0; i < len; i++) {
            // j makes result[i] + j*n[0] divisible by 2^32, so each round zeroes limb i; the &
            // 0xFFFFFFFF mask leaves the int unchanged.
            int j = result[i] * k & 0xFFFFFFFF;

            int l = 0;
            for (; l < len; l++) {
                mulAdd(n[l], j, result[l + i]);
                int lo = lowWord;
                int hi = highWord;
                addWithCarry(lo, carry);
                result[l + i] = sum;
                carry = carryOut + hi;
            }

            // The row's carry ripples upward until it is absorbed.
            while (carry != 0) {
                int pos = l + i;
                addWithCarry(result[pos], carry);
                l++;
                result[pos] = sum;
                carry = carryOut;
            }
        }

        // After len rounds the low len limbs are zero, so moving limbs len..2len down divides by
        // R.
        int[] sh = new int[len + 1];
        System.arraycopy(result, len, sh, 0, len + 1);
        System.arraycopy(sh, 0, result, 0, len + 1);

        // Subtracts n once when the value has a nonzero top limb or is at least n, as result + ~n
        // + 1 over len limbs; the final carry and result[len] are dropped because only len limbs
        // are returned.
        if (result[len] != 0 || compare(result, len, n, len) >= 0) {
            int carry2 = 1;
            int j = 0;
            while (j < len) {
                addWithCarry(~n[j], carry2);
                carry2 = sum;
                int c1 = carryOut;
                addWithCarry(result[j], carry2);
                result[j] = sum;
                carry2 = c1 + carryOut;
                j++;
            }
        }

        int[] out = new int[len];
        System.arraycopy(result, 0, out, 0, len);
        return out;
    }

    /**
     * Returns -n[0]^-1 mod 2^32, which exists only for odd n[0]. As a side effect it divides R^2 =
     * 2^(64*len) by n, leaving R^2 mod n in remainder and a copy of the quotient in workBuffer.
     */
    public int negInverse(int[] n, int len) {
        int[] buf = new int[LIMBS * 2 + 1];
        int inv = 1;
        int mask = 2;
        // inverse of n[0] modulo 2^32, built one bit at a time
        for (int b = 2; b <= 32; b++) {
            // Bit b-1 of the product is checked with the low b bits masked off; since the lower
            // bits already equal 1, adding mask clears that bit. For n[0] = 3: b=2 gives 3 >= 2,
            // so inv = 3; b=3 gives 9 mod 8 = 1 < 4; b=4 gives 9 >= 8, so inv = 11, and 3*11 = 33
            // is 1 mod 16.
            if ((-1 >>> 32 - b & (n[0] * inv & 0xFFFFFFFFL)) >= (mask & 0xFFFFFFFFL))
                inv += mask;
            mask <<= 1;
        }

        for (int i = 0; i < len * 2; i++)
            buf[i] = 0;

        // Sets buf to 2^(64*len); buf's 131 limbs leave room for divide's normalization writes.
        buf[len << 1] = 1;
        int[] quotient = divide(buf, (len << 1) + 1, n, len);
        System.arraycopy(quotient, 0, workBuffer, 0, Math.min(quotient.length, workBuffer.length));
        return -inv;
    }

    public int[] modPow(int[] base, int[] exp, int[] mod) {
        return modPow(base, base.length, exp, exp.length, mod, mod.length);
    }

    /**
     * One Karatsuba level for squaring: the middle term is low^2 + high^2 - (low-high)^2, always
     * subtracted because a square is never negative. The product is assembled in workBuffer and
     * 2*len is returned.
     */
    public int karatsubaSquare(int[] x, int len) {
        int[] xHigh = new int[(LIMBS + 1) / 2];
        int[] prod = new int[LIMBS * 2 + 1];
        int half = len >>> 1;

        for (int i = 0; i < prod.length; i++)
            prod[i] = 0;

        for (int i = 0; i < len * 2; i++)
            workBuffer[i] = 0;

        int[] res1 = square(x, half);
        System.arraycopy(res1, 0, workBuffer, 0, half * 2);

        // res2 first holds the high half; it is reused later as a larger window.
        int[] res2 = new int[half];
        System.arraycopy(x, half, res2, 0, half);
        res1 = square(res2, half);
        System.arraycopy(res1, 0, workBuffer, len, half * 2);

        int resLen;
        if (compare(x, half, res2, half) >= 0) {
            resLen = subtract(x, half, res2, half);
            System.arraycopy(result, 0, xHigh, 0, resLen);
        } else {
            resLen = subtract(res2, half, x, half);
            System.arraycopy(result, 0, xHigh, 0, resLen);
        }

        // Resized to len + half limbs to hold the window at offset half.
        res2 = new int[len + half];
        System.arraycopy(workBuffer, len, res2, 0, len);
        resLen = add(workBuffer, len, res2, len);
        System.arraycopy(scratch, 0, prod, 0, resLen);

        System.arraycopy(workBuffer, half, res2, 0, len + half);
        resLen = add(res2, len + half, prod, resLen);
        System.arraycopy(scratch, 0, workBuffer, half, resLen);

        // The squared difference of the halves goes into prod for the subtraction below.
        res1 = square(xHigh, half);
        System.arraycopy(res1, 0, prod, 0, half * 2);

        System.arraycopy(workBuffer, half, res2, 0, len + half);
        resLen = subtract(res2, len + half, prod, half * 2);
        System.arraycopy(result, 0, workBuffer, half, resLen);

        return len * 2;
    }

    public int karatsubaSquare(int[] x) {
        return karatsubaSquare(x, x.length);
    }

    public static String decode(String s) {
        // Returns its argument unchanged.
        return s;
    }

    /**
     * XORs each character, walking from the last one backward, alternately with 0x66 and 0x54, so
     * the constant a character gets depends on its distance from the end; applying it twice
     * restores the input.
     */
    public static String unscramble(String s) {
        char[] buf = new char[s.length()];

        int hi = s.length() - 1;
        while (hi >= 0) {
            buf[hi] = (char) (s.charAt(hi) ^ 0x66);
            hi--;
            if (hi < 0)
                break;
            buf[hi] = (char) (s.charAt(hi) ^ 0x54);
            hi--;
        }

        String s2 = new String(buf);
        return s2;
    }

    /**
     * Restoring binary division of the two-limb value (quotient:divisor, high limb first) by
     * shift, returning the 32-bit quotient built in dividend. All 32 of dividend's starting bits
     * are shifted out, so its initial value has no effect on the result. divide calls it only with
     * a normalized divisor and a high limb below it. Each step shifts the next bit of the low limb
     * into the running remainder, and bitTop remembers a bit pushed out of the top, meaning the
     * remainder then exceeds the divisor. The comparison is needed only when the top bit is set,
     * since otherwise the remainder is below 2^31, which is at most the divisor. For (1,0) divided
     * by 0x80000000, the single subtraction at step 31 sets a bit that step 32 shifts up, giving
     * 2.
     */
    public int quotientWord(int dividend, int quotient, int divisor, int shift) {
        int bitTop = quotient & SIGN_BIT;

        for (int i = 1; i <= 32; i++) {
            quotient = quotient << 1 ^ divisor >>> 32 - i & 1;
            dividend = dividend << 1;
            if (bitTop != 0) {
                dividend ^= 1;
                quotient -= shift;
                bitTop = 0;
            }
            if ((quotient & SIGN_BIT) != 0) {
                if ((quotient & 0xFFFFFFFFL) >= (shift & 0xFFFFFFFFL)) {
                    dividend ^= 1;
                    quotient -= shift;
                } else
                    bitTop = 1;
            }
        }

        return dividend;
    }
}
