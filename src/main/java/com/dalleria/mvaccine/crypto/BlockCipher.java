package com.dalleria.mvaccine.crypto;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.generators.PKCS5S1ParametersGenerator;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * The password cipher of the key file (KISA): SEED-CBC with PKCS #5 padding.
 * encrypt and decrypt follow pbeWithSHA1AndSEED-CBC: DK = PBKDF1-SHA1(password, salt, iterations),
 * the key is DK[0..16] and the IV is SHA-1(DK[16..20])[0..16] (variant 15) or the fixed
 * "0123456789012345" (variant 4). decryptWithKey follows PBES2: the key is
 * PBKDF2-HMAC-SHA1(password, salt, iterations, 16) and the IV the one given to the constructor.
 * Both decryptions give null when the padding is wrong, which is how a wrong password shows.
 */
public final class BlockCipher {
    private static final byte[] FIXED_IV = "0123456789012345".getBytes();
    private final byte[] iv;
    /**
     * 15 unless setVariant picks 4. Any value other than 4 takes the derived-IV path.
     */
    private int variant = 15;

    public BlockCipher() {
        this.iv = null;
    }

    public BlockCipher(byte[] iv) {
        this.iv = iv;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public byte[] encrypt(byte[] data, byte[] password, byte[] salt, int iterations) throws CryptoException2 {
        try {
            return run(true, pbkdf1(password, salt, iterations), data);
        } catch (InvalidCipherTextException | DataLengthException e) {
            throw new CryptoException2(e.toString());
        }
    }

    public byte[] decrypt(byte[] data, byte[] password, byte[] salt, int iterations) {
        try {
            return run(false, pbkdf1(password, salt, iterations), data);
        } catch (InvalidCipherTextException | DataLengthException e) {
            // Bad padding, the usual sign of a wrong password, gives null instead of an exception,
            // so callers must test for null.
            return null;
        }
    }

    public byte[] decryptWithKey(byte[] data, byte[] password, byte[] salt, int iterations) {
        PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA1Digest());
        generator.init(password, salt, iterations);
        try {
            // 128 bits gives the 16-byte SEED key. The IV is the one given to the constructor.
            return run(false, new ParametersWithIV(generator.generateDerivedParameters(128), iv), data);
        } catch (InvalidCipherTextException | DataLengthException e) {
            return null;
        }
    }

    private CipherParameters pbkdf1(byte[] password, byte[] salt, int iterations) {
        PKCS5S1ParametersGenerator generator = new PKCS5S1ParametersGenerator(new SHA1Digest());
        generator.init(password, salt, iterations);
        // 160 bits is 20 bytes: bytes 0..15 become the SEED key and bytes 16..19 feed the IV.
        byte[] dk = ((KeyParameter) generator.generateDerivedParameters(160)).getKey();
        byte[] cbcIv;
        if (variant == 4) {
            cbcIv = FIXED_IV;
        } else {
            byte[] tail = new byte[4];
            System.arraycopy(dk, 16, tail, 0, 4);
            cbcIv = new byte[16];
            // Only the first 16 bytes of the tail's digest become the CBC IV.
            System.arraycopy(new Digest().digest(tail), 0, cbcIv, 0, 16);
        }
        return new ParametersWithIV(new KeyParameter(dk, 0, 16), cbcIv);
    }

    private static byte[] run(boolean encrypt, CipherParameters params, byte[] data)
            throws InvalidCipherTextException {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()));
        cipher.init(encrypt, params);
        // getOutputSize is an upper bound. On decryption the stripped padding leaves length
        // smaller, so the result is trimmed below.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int length = cipher.processBytes(data, 0, data.length, out, 0);
        length += cipher.doFinal(out, length);
        if (length == out.length) {
            return out;
        }
        byte[] exact = new byte[length];
        System.arraycopy(out, 0, exact, 0, length);
        return exact;
    }
}
