package com.dalleria.mvaccine.crypto;

/** HMAC-SHA1 (RFC 2104) over Digest: 20-byte tags. */
public final class Hmac {
    private static final int BLOCK = 64;
    private final byte[] innerPad = new byte[BLOCK];
    private final byte[] outerPad = new byte[BLOCK];
    private final Digest inner = new Digest();

    public Hmac(byte[] key) {
        if (key.length > BLOCK) {
            key = new Digest().digest(key);
        }
        for (int i = 0; i < BLOCK; i++) {
            byte k = i < key.length ? key[i] : 0;
            innerPad[i] = (byte) (k ^ 0x36);
            outerPad[i] = (byte) (k ^ 0x5C);
        }
        inner.update(innerPad, 0, BLOCK);
    }

    public void update(byte[] data) {
        inner.update(data, 0, data.length);
    }

    public byte[] doFinal() {
        byte[] innerHash = new byte[20];
        inner.finalizeInto(innerHash, 0);
        inner.update(innerPad, 0, BLOCK);
        Digest outer = new Digest();
        outer.update(outerPad, 0, BLOCK);
        outer.update(innerHash, 0, innerHash.length);
        byte[] tag = new byte[20];
        outer.finalizeInto(tag, 0);
        return tag;
    }
}
