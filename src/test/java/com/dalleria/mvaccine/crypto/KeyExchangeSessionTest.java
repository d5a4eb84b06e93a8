package com.dalleria.mvaccine.crypto;

import static com.dalleria.mvaccine.crypto.CertificateDataTest.resource;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The key file (EncryptedPrivateKeyInfo, pbeWithSHA1AndSEED-CBC) written and opened again.
 * Robolectric, because the code logs to android.util.Log. The generator's own zeroFill switch
 * fixes the salt, so that the wrong password is refused the same way on every run.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeSessionTest {

    @After
    public void restore() {
        // zeroFill is static, so it is reset here to keep it from reaching other tests.
        HexSeedBlock.zeroFill = false;
    }

    @Test
    public void keyFileOpensOnlyWithItsPassword() throws Exception {
        HexSeedBlock.zeroFill = true;
        byte[] rsaKey = resource("rsaKey.der");
        // These 20 bytes are stored beside the key and come back through getRandomNum.
        byte[] randomNum = "0123456789abcdefghij".getBytes();
        byte[] file = new KeyExchangeSession().encryptPrivateKey(rsaKey, "a1b2c3d4".getBytes(), randomNum);

        EncryptedPrivateKeyInfo info = EncryptedPrivateKeyInfo.getInstance(file);
        // This OID is the SEED-CBC with SHA-1 password scheme written as the file's algorithm.
        assertEquals("1.2.410.200004.1.15", info.getEncryptionAlgorithm().getAlgorithm().getId());

        KeyExchangeSession reader = new KeyExchangeSession();
        ErrorStrings key = reader.decryptPrivateKey(file, "a1b2c3d4".getBytes());
        // Decrypting sets the iteration count that goes with the file: 1024.
        assertEquals(1024, reader.iterationCount);
        assertArrayEquals(rsaKey, key.getPrivateKey());
        assertArrayEquals(randomNum, key.getRandomNum());
        // A password that differs in its last character gives null, not an exception.
        assertNull(new KeyExchangeSession().decryptPrivateKey(file, "a1b2c3d5".getBytes()));
    }
}
