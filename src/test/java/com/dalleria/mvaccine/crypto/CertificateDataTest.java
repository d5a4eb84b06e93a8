package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

/**
 * Reads the test certificate signCert.der (RSA-1024, made once for these tests with Python's
 * cryptography package): subject C=KR, O=yessign, OU=personal4IB, OU=XBank, CN=Hong()0001; issuer
 * C=KR, O=yessign, OU=AccreditedCA, CN=Test CA; serial 1000; valid 2020-01-31 10:00Z to
 * 2049-12-31 20:00Z; policy 1.2.410.200005.1.1.1. The separators and labels of the readable forms
 * are hidden strings, so they come out empty.
 */
public class CertificateDataTest {

    static byte[] resource(String name) throws IOException {
        try (InputStream in = CertificateDataTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void readsSubjectHolderIssuerValidityPolicyAndKey() throws Exception {
        CertificateData cert = new CertificateData(resource("signCert.der"));

        assertEquals("Hong()0001XBankpersonal4IByessignKR", cert.getDateRecordSep());
        assertEquals("Hong()0001", cert.getDateRecord());
        assertEquals("yessign", cert.getIssuerOrganization());
        assertEquals("1000", cert.getSerialNumberText());

        // Times are moved to KST (+9 h), rolling over into the next day, month and year.
        assertEquals("200131190000Z", cert.getNotBefore(0));
        assertEquals("500101050000Z", cert.getNotAfter(0));
        assertEquals(1, cert.isValidNow());
        // Moved once more by dateString: 2020-01-31 28 h is 2020-02-01.
        assertEquals("202021", cert.getNotBefore(1));

        assertEquals("2a831a8c9a45010101", cert.encodeKeyBase());
        assertEquals(32, cert.getPublicKey().modulusWords);
    }

    @Test
    public void nameFieldsKeepTheirTextAtAnyLength() throws Exception {
        // 130 characters: a long-form length
        String organization = "Chuncheon Local Currency Foundation ".repeat(4).substring(0, 130);
        byte[] der = new X500Principal("CN=Hong()0001, OU=XBank, O=" + organization + ", C=KR").getEncoded();
        DistinguishedName name = new DistinguishedName(der, 0);
        assertEquals(organization, new String(name.getOrganization()));
        assertEquals(der.length, name.getParsedLength());
        // the readable form joins the fields' texts (its labels are hidden, so empty)
        assertEquals("Hong()0001,XBank," + organization + ",KR", new String(name.getEncoded()));
    }

    @Test
    public void refusesWhatIsNoCertificate() throws Exception {
        byte[] der = resource("signCert.der");
        der[8] = (byte) 0xA1;  // the [0] version becomes [1]
        try {
            new CertificateData(der);
            fail();
        } catch (CryptoException2 expected) {
        }
        try {
            new CertificateData(new byte[] { 0x31, 0x00 });
            fail();
        } catch (CryptoException2 expected) {
        }
    }
}
