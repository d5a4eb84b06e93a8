package com.solrelia.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.dalleria.mvaccine.crypto.HexEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * verifyFile checks a digest's signature with the certificate. The certificate's file name is
 * hidden (it is the files folder itself here), so the test's Context names the certificate file
 * as its files folder. Test data: a self-signed 1024-bit RSA certificate made for this test and
 * the SHA1withRSA signature (hex) of DIGEST under its key.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckIntegrityTest {

    /**
     * Hex text whose signature is stored in integrity-sig.hex; changing it requires a new
     * signature.
     */
    private static final String DIGEST = "5d41402abc4b2a76b9719d911017c592";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File resource(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // The name resolves next to this class's package in the test resources; a missing resource
        // yields null, which Files.copy rejects.
        try (InputStream in = getClass().getResourceAsStream(name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void verifiesSignatureWithCertificate() throws Exception {
        final File cert = resource("integrity-cert.der");
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                // verifyFile reads the certificate from getFilesDir(), so returning the file
                // itself hands it the certificate.
                return cert;
            }
        };
        CheckIntegrity check = new CheckIntegrity(new String[0]);
        // readFileBytes returns the hex text, and HexEncoder turns it into the raw signature
        // bytes.
        byte[] sig = HexEncoder.decode(check.readFileBytes(resource("integrity-sig.hex").getPath()));

        // 0 means the signature matches the digest.
        assertEquals(0, check.verifyFile(DIGEST, sig, context));
        // Replacing every '5' keeps the length but changes the digest, so only the signature check
        // can reject it.
        assertNotEquals(0, check.verifyFile(DIGEST.replace('5', '6'), sig, context));
    }
}
