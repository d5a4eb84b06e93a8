/*
 * Checks that two HexSeedBlock generators give different 40-byte outputs, and that the two 20-byte
 * halves of one output differ.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class HexSeedBlockTest {

    @Test
    public void everyBlockAndEveryGeneratorDiffers() {
        byte[] first = new HexSeedBlock().generateBytes(40);
        byte[] second = new HexSeedBlock().generateBytes(40);
        assertFalse(Arrays.equals(first, second));
        // Comparing the halves catches a generator that repeats the same 20-byte block.
        assertFalse(Arrays.equals(Arrays.copyOfRange(first, 0, 20), Arrays.copyOfRange(first, 20, 40)));
    }
}
