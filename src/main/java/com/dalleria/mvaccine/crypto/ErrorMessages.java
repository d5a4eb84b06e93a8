package com.dalleria.mvaccine.crypto;

import java.io.IOException;

/**
 * The outer layer of the relay frames of SecureMessageCodec: encode and decode pass the frame
 * bodies through unchanged (no outer cipher is named in the tree), mac is HMAC-SHA1, randomBytes
 * gives the 20-byte hello that opens a session and check reads the server's answer to it.
 * The class also carries a hidden-string decoder whose table is not in the tree: text, get and
 * lookup hand back what they are given.
 */
public final class ErrorMessages {

    public ErrorMessages() {
    }

    public byte[] encode(byte[] data) throws IOException, CryptoException2 {
        // Returns the same array, not a copy.
        return data;
    }

    public byte[] decode(byte[] data) throws IOException, CryptoException2 {
        return data;
    }

    public byte[] mac(byte[] key, byte[] data) {
        // A new Hmac per call, so calls share no state.
        Hmac hmac = new Hmac(key);
        hmac.update(data);
        return hmac.doFinal();
    }

    public byte[] randomBytes() throws IOException, CryptoException2 {
        return new HexSeedBlock().generateBytes(20);
    }

    /** 0 when the server answered the hello, -1 for an empty answer. */
    public int check(byte[] reply) throws IOException, CryptoException2 {
        // Any non-empty reply is accepted; its content is not read.
        return reply.length > 0 ? 0 : -1;
    }

    public static String text(String str) {
        return str;
    }

    public static String get(String str) {
        return str;
    }

    public static String lookup(String str) {
        return str;
    }
}
