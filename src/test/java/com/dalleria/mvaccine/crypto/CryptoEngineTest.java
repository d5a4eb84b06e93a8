/*
 * Checks the two PKCS #7 messages CryptoEngine builds, signed data and enveloped data, by taking
 * them apart with Bouncy Castle's ASN.1 classes and checking the parts with the JDK's signature
 * and cipher classes. The signed message must carry the text, the signer's certificate and a
 * signature that verifies with that certificate's key. The envelope must open both by hand, with
 * RsaCipherTest.jdkKey, and through CryptoEngine.unpackOutput after setKey is given the same key
 * file.
 */
package com.dalleria.mvaccine.crypto;

import static com.dalleria.mvaccine.crypto.CertificateDataTest.resource;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.junit.Test;

/**
 * PKCS #7 messages of CryptoEngine with the pair signCert.der / rsaKey.der, read back by the engine
 * itself and, as standard CMS, by Bouncy Castle's ASN.1 parser and the JDK.
 * (encryptWithText, which first opens a key file, stops in KeySigner's static initialiser.)
 */
public class CryptoEngineTest {
    /**
     * Fixed plain text; both tests compare what they unpack against it byte for byte.
     */
    private static final byte[] TEXT = "transfer 1000 to 110-222-333333".getBytes();

    /** The content of a ContentInfo, read as [0] EXPLICIT, as CMS has it. */
    private static ASN1Sequence content(byte[] contentInfo, String type) throws Exception {
        // A ContentInfo holds the content-type OID at element 0, compared as dotted text, and the
        // [0] tagged content at element 1, which is unwrapped explicitly into a sequence.
        ASN1Sequence info = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(contentInfo));
        assertEquals(type, info.getObjectAt(0).toString());
        return ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(info.getObjectAt(1)).getExplicitBaseObject());
    }

    @Test
    public void signedDataCarriesAVerifiableSignature() throws Exception {
        // Signs TEXT with the key in rsaKey.der and attaches signCert.der.
        byte[] message = new CryptoEngine().encryptWithPrefix(TEXT, resource("signCert.der"), resource("rsaKey.der"));

        // 1.2.840.113549.1.7.2 is the signedData content type.
        ASN1Sequence signedData = content(message, "1.2.840.113549.1.7.2");
        // SignedData begins with the version and the digest algorithms, so the encapsulated
        // content is at index 2; inside it, element 1 is the [0] tagged octet string holding the
        // text.
        ASN1Sequence encapsulated = ASN1Sequence.getInstance(signedData.getObjectAt(2));
        ASN1OctetString text = ASN1OctetString.getInstance(
                ASN1TaggedObject.getInstance(encapsulated.getObjectAt(1)).getExplicitBaseObject());
        assertArrayEquals(TEXT, text.getOctets());
        // Index 3 is the [0] IMPLICIT certificates set, hence explicit false; its first entry must
        // match the certificate file byte for byte.
        ASN1Set certificates = ASN1Set.getInstance(ASN1TaggedObject.getInstance(signedData.getObjectAt(3)), false);
        assertArrayEquals(resource("signCert.der"), certificates.getObjectAt(0).toASN1Primitive().getEncoded());
        // signerInfos is taken as the last element, whatever optional fields come before it, and
        // the signature as the last element of the first SignerInfo.
        ASN1Set signerInfos = ASN1Set.getInstance(signedData.getObjectAt(signedData.size() - 1));
        ASN1Sequence signerInfo = ASN1Sequence.getInstance(signerInfos.getObjectAt(0));
        byte[] signature = ASN1OctetString.getInstance(signerInfo.getObjectAt(signerInfo.size() - 1)).getOctets();

        // The signature is verified over TEXT itself, so it must cover the content bytes directly
        // and not a set of signed attributes.
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(resource("signCert.der"))).getPublicKey());
        verifier.update(TEXT);
        assertTrue(verifier.verify(signature));
    }

    @Test
    public void envelopedDataOpensWithTheRecipientKey() throws Exception {
        // Encrypts TEXT for the holder of the key in signCert.der.
        byte[] envelope = new CryptoEngine().wrapWithPrefix(TEXT, resource("signCert.der"));

        // As CMS reads it: the RSA-wrapped content key, the IV in the AES-CBC parameters.
        ASN1Sequence envelopedData = content(envelope, "1.2.840.113549.1.7.3");
        // Version 0 comes first, then the recipient infos set, then the encrypted content info.
        assertEquals(0, ASN1Integer.getInstance(envelopedData.getObjectAt(0)).intValueExact());
        // In the first recipient, element 3 is the encrypted key, after the version, the recipient
        // identifier and the key encryption algorithm.
        ASN1Sequence recipient = ASN1Sequence.getInstance(ASN1Set.getInstance(envelopedData.getObjectAt(1)).getObjectAt(0));
        ASN1Sequence encrypted = ASN1Sequence.getInstance(envelopedData.getObjectAt(2));
        ASN1Sequence algorithm = ASN1Sequence.getInstance(encrypted.getObjectAt(1));
        // 2.16.840.1.101.3.4.1.2 is AES-128 in CBC mode, whose parameters are the IV octet string
        // read below.
        assertEquals("2.16.840.1.101.3.4.1.2", algorithm.getObjectAt(0).toString());
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, RsaCipherTest.jdkKey());
        // A PKCS #1 v1.5 unwrap of the content key, using the private key that matches the
        // certificate.
        byte[] contentKey = rsa.doFinal(ASN1OctetString.getInstance(recipient.getObjectAt(3)).getOctets());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(contentKey, "AES"),
                new IvParameterSpec(ASN1OctetString.getInstance(algorithm.getObjectAt(1)).getOctets()));
        // Element 2 of the encrypted content info is the [0] IMPLICIT ciphertext, hence explicit
        // false.
        assertArrayEquals(TEXT, aes.doFinal(ASN1OctetString.getInstance(
                ASN1TaggedObject.getInstance(encrypted.getObjectAt(2)), false).getOctets()));

        CryptoEngine reader = new CryptoEngine();
        // setKey comes before unpackOutput, which opens the envelope with that key.
        reader.setKey(resource("rsaKey.der"));
        assertArrayEquals(TEXT, reader.unpackOutput(envelope));
    }
}
