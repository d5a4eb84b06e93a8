package com.quarira.transkey.helpers;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SEED block cipher (128-bit key, 16-byte blocks) of the keypad's session key, on BouncyCastle.
 * Blocks are chained (CBC) from the given IV, a zero IV when it is empty; the keypad's single blocks
 * therefore come out as plain SEED blocks.
 */
public class CipherEngine {

    private static final int BLOCK_SIZE = 16;

    private final SEEDEngine engine = new SEEDEngine();
    private byte[] key;

    /** Uses the first 16 bytes of the given key. */
    public void setKey(byte[] secureKey) {
        // A null key clears the key, and process then throws until a new one is set.
        if (secureKey == null) {
            key = null;
            return;
        }
        key = new byte[BLOCK_SIZE];
        // A shorter key is zero-padded: a 10-byte key leaves bytes 10 to 15 at zero, and bytes
        // beyond 16 are dropped.
        System.arraycopy(secureKey, 0, key, 0, Math.min(BLOCK_SIZE, secureKey.length));
    }

    public void encrypt(byte[] iv, byte[] in, int length, byte[] out) {
        process(true, iv, in, length, out);
    }

    public void decrypt(byte[] iv, byte[] in, int length, byte[] out) {
        process(false, iv, in, length, out);
    }

    public void encryptBlocks(byte[] iv, byte[] in, int length, byte[] out) {
        process(true, iv, in, length, out);
    }

    private void process(boolean encrypt, byte[] iv, byte[] in, int length, byte[] out) {
        if (key == null) {
            throw new NullPointerException("no key");
        }
        // Re-initialised on every call, because one engine serves both directions.
        engine.init(encrypt, new KeyParameter(key));
        byte[] chain = new byte[BLOCK_SIZE];
        // A null IV leaves the chain at zero; a short IV is zero-padded to 16 bytes.
        if (iv != null) {
            System.arraycopy(iv, 0, chain, 0, Math.min(BLOCK_SIZE, iv.length));
        }
        byte[] block = new byte[BLOCK_SIZE];
        // Only whole blocks are processed: length 40 handles 32 bytes and leaves the last 8 of out
        // untouched.
        for (int off = 0; off + BLOCK_SIZE <= length; off += BLOCK_SIZE) {
            if (encrypt) {
                for (int i = 0; i < BLOCK_SIZE; i++) {
                    block[i] = (byte) (in[off + i] ^ chain[i]);
                }
                engine.processBlock(block, 0, out, off);
                // This ciphertext block becomes the chain value for the next block.
                System.arraycopy(out, off, chain, 0, BLOCK_SIZE);
            } else {
                // Copied first because in and out may be the same array, and this ciphertext is
                // the next chain value.
                System.arraycopy(in, off, block, 0, BLOCK_SIZE);
                engine.processBlock(block, 0, out, off);
                for (int i = 0; i < BLOCK_SIZE; i++) {
                    out[off + i] ^= chain[i];
                }
                System.arraycopy(block, 0, chain, 0, BLOCK_SIZE);
            }
        }
    }
}
