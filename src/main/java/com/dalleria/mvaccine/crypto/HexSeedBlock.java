/*
 * Produces pseudo-random bytes by hashing a 16-bit counter with a 20-byte seed from SecureRandom.
 * generateBytes asks nextBlock for one block at a time, and each call advances the counter, so
 * later blocks hash different input. The counter, block and seed belong to each instance. The
 * static zeroFill switch is shared by all instances and, when set, replaces the output with ASCII
 * '0' bytes.
 */
package com.dalleria.mvaccine.crypto;

import java.security.SecureRandom;

public final class HexSeedBlock {
    public static boolean zeroFill = false;

    public byte[] block;
    public short counter;
    public byte[] seed;
    /**
     * Bounds each copy out of block.
     */
    public int blockSize = 20;

    public byte[] generateBytes(int n) {
        int i;
        if (zeroFill) {
            byte[] bytes = new byte[n];
            for (i = 0; i < n; i++) {
                bytes[i] = (byte) 48;
            }
            return bytes;
        }
        byte[] result = new byte[n];
        i = 0;
        // Fills the output block by block; the last block may be partial.
        while (true) {
            // i3 is the number of bytes still needed. For n = 45, nextBlock runs three times: two
            // full 20-byte blocks and 5 bytes of a third. For n = 0 it never runs.
            int i3 = n - i;
            if (i3 <= this.blockSize) {
                if (i3 > 0) {
                    nextBlock();
                    System.arraycopy(this.block, 0, result, i, i3);
                }
                return result;
            }
            nextBlock();
            System.arraycopy(this.block, 0, result, i, this.blockSize);
            i += this.blockSize;
        }
    }

    // Hex-encodes the counter, appends a fixed tail and the seed, writes the digest into block and advances the counter.
    void nextBlock() {
        byte[] header = new byte[10];
        header[0] = (byte) ((this.counter >> 12) & 15);
        header[1] = (byte) ((this.counter >> 8) & 15);
        header[2] = (byte) ((this.counter >> 4) & 15);
        header[3] = (byte) (this.counter & 15);
        int i = 0;
        while (i < 4) {
            // Nibbles become uppercase hex digits: values below 10 add 48 ('0'), others add 55 so
            // that 10 maps to 'A'. A counter of 0x1A2B gives "1A2B".
            header[i] = (byte) ((header[i] < 10 ? 48 : 55) + header[i]);
            i++;
        }
        header[4] = (byte) 14;
        header[5] = (byte) 2;
        header[6] = (byte) 5;
        header[7] = (byte) 10;
        header[8] = (byte) 12;
        header[9] = (byte) 13;
        Digest digest = new Digest();
        digest.update(header, 0, header.length);
        digest.update(this.seed, 0, this.seed.length);
        digest.finalizeInto(this.block, 0);
        // The short counter wraps from 32767 to -32768, and the nibble masks still yield four hex
        // digits.
        this.counter++;
    }

    public HexSeedBlock() {
        this.seed = new SecureRandom().generateSeed(20);
        this.blockSize = 20;
        this.block = new byte[this.blockSize];
        this.counter = (short) 0;
    }

    /**
     * Starts the counter at s instead of 0, so blocks begin from that counter value.
     */
    public HexSeedBlock(short s) {
        this.seed = new SecureRandom().generateSeed(20);
        this.blockSize = 20;
        this.block = new byte[this.blockSize];
        this.counter = s;
    }
}
