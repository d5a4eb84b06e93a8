/*
 * Checks RsaCipher.verify against signatures made by the JDK's SHA1withRSA with the private key
 * from rsaKey.der, using the public key that CertificateData reads from signCert.der. verify must
 * return 0 for the matching data and signature, and non-zero when either one changes. jdkKey is
 * also used by CryptoEngineTest to open envelopes.
 */
package com.dalleria.mvaccine.crypto;

import static com.dalleria.mvaccine.crypto.CertificateDataTest.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.RSAPrivateCrtKeySpec;

import org.bouncycastle.asn1.pkcs.RSAPrivateKey;
import org.junit.Test;

/** The RSA engine against the JDK's SHA1withRSA, with the key pair of signCert.der (rsaKey.der). */
public class RsaCipherTest {
    /**
     * The signed data is these 64 ASCII characters as text, not the bytes their hex spells.
     */
    private static final byte[] DIGEST = "9f86d081884c7d659a2feaa0c55ad015a3bf4f1b2b0b822cd15d6c15b0f00a08".getBytes();

    static PrivateKey jdkKey() throws Exception {
        // Rebuilds a JDK private key from the PKCS #1 RSAPrivateKey structure, passing every CRT
        // part.
        RSAPrivateKey k = RSAPrivateKey.getInstance(resource("rsaKey.der"));
        return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(k.getModulus(),
                k.getPublicExponent(), k.getPrivateExponent(), k.getPrime1(), k.getPrime2(), k.getExponent1(),
                k.getExponent2(), k.getCoefficient()));
    }

    @Test
    public void verifyGivesZeroForTheSignatureOfTheDigestOnly() throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(jdkKey());
        signer.update(DIGEST);
        byte[] sig = signer.sign();
        ObfuscatedStrings key = new CertificateData(resource("signCert.der")).getPublicKey();

        assertEquals(0, new RsaCipher().verify(key, DIGEST, sig));
        // Flipping one bit of the signature must make verify non-zero; the second flip restores
        // the signature for the next check.
        sig[5] ^= 1;
        assertNotEquals(0, new RsaCipher().verify(key, DIGEST, sig));
        sig[5] ^= 1;
        // The restored signature must fail for other data, so verify checks the data and not only
        // the signature's form.
        assertNotEquals(0, new RsaCipher().verify(key, "other".getBytes(), sig));
    }
}
