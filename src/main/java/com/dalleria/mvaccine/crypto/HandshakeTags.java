package com.dalleria.mvaccine.crypto;

/**
 * DER constants of the certificate, key-file and CMS code: object identifiers (full TLVs or, for the
 * CODE_ policy values, contents only) and AlgorithmIdentifiers, taken from the standards that name them
 * (X.509, PKCS #1, #5, #7, #8, NIST, KISA). CODE_1..15 are accredited-CA certificate policies; their order
 * is not known from the code and is assumed.
 */
public final class HandshakeTags {
    /** AlgorithmIdentifier sha256WithRSAEncryption (1.2.840.113549.1.1.11), NULL parameters */
    public static final byte[] SHA256_WITH_RSA = { (byte) 0x30, (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x0B, (byte) 0x05, (byte) 0x00 };
    /** AlgorithmIdentifier sha512WithRSAEncryption (1.2.840.113549.1.1.13), NULL parameters */
    public static final byte[] SHA512_WITH_RSA = { (byte) 0x30, (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x0D, (byte) 0x05, (byte) 0x00 };
    /** AlgorithmIdentifier sha1WithRSAEncryption (1.2.840.113549.1.1.5), NULL parameters */
    public static final byte[] SHA1_WITH_RSA = { (byte) 0x30, (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x05, (byte) 0x05, (byte) 0x00 };
    /** AlgorithmIdentifier rsaEncryption (1.2.840.113549.1.1.1), NULL parameters */
    public static final byte[] RSA_ENCRYPTION = { (byte) 0x30, (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x05, (byte) 0x00 };
    /** OID countryName (2.5.4.6) */
    public static final byte[] OID_COUNTRY_NAME = { (byte) 0x06, (byte) 0x03, (byte) 0x55, (byte) 0x04, (byte) 0x06 };
    /** OID organizationName (2.5.4.10) */
    public static final byte[] OID_ORGANIZATION_NAME = { (byte) 0x06, (byte) 0x03, (byte) 0x55, (byte) 0x04, (byte) 0x0A };
    /** OID organizationalUnitName (2.5.4.11) */
    public static final byte[] OID_ORG_UNIT_NAME = { (byte) 0x06, (byte) 0x03, (byte) 0x55, (byte) 0x04, (byte) 0x0B };
    /** OID commonName (2.5.4.3) */
    public static final byte[] OID_COMMON_NAME = { (byte) 0x06, (byte) 0x03, (byte) 0x55, (byte) 0x04, (byte) 0x03 };
    /** OID PBES2 (1.2.840.113549.1.5.13, PKCS #5) */
    public static final byte[] OID_PBES2 = { (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x05, (byte) 0x0D };
    /** OID PBKDF2 (1.2.840.113549.1.5.12, PKCS #5) */
    public static final byte[] OID_PBKDF2 = { (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x05, (byte) 0x0C };
    /** OID seedCBC (1.2.410.200004.1.4, KISA) */
    public static final byte[] OID_SEED_CBC = { (byte) 0x06, (byte) 0x08, (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x01, (byte) 0x04 };
    /** OID pbeWithSHA1AndSEED-CBC (1.2.410.200004.1.15, KISA) */
    public static final byte[] OID_PBE_SHA1_SEED_CBC = { (byte) 0x06, (byte) 0x08, (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x01, (byte) 0x0F };
    /** PrivateKeyInfo version 0 and the rsaEncryption AlgorithmIdentifier (PKCS #8) */
    public static final byte[] PRIVATE_KEY_INFO_HEADER = { (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0x30, (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x05, (byte) 0x00 };
    /** [0] attributes holding the randomNum attribute (1.2.410.200004.10.1.1.3), up to its 20-byte BIT STRING */
    public static final byte[] RANDOM_NUM_ATTRIBUTE = { (byte) 0xA0, (byte) 0x27, (byte) 0x30, (byte) 0x25, (byte) 0x06, (byte) 0x0A, (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x0A, (byte) 0x01, (byte) 0x01, (byte) 0x03, (byte) 0x31, (byte) 0x17, (byte) 0x03, (byte) 0x15, (byte) 0x00 };
    /** AlgorithmIdentifier SHA-1 (1.3.14.3.2.26), NULL parameters */
    public static final byte[] SHA1_ALGORITHM = { (byte) 0x30, (byte) 0x09, (byte) 0x06, (byte) 0x05, (byte) 0x2B, (byte) 0x0E, (byte) 0x03, (byte) 0x02, (byte) 0x1A, (byte) 0x05, (byte) 0x00 };
    /** AlgorithmIdentifier rsaEncryption (1.2.840.113549.1.1.1), NULL parameters */
    public static final byte[] TAG_PAYLOAD = { (byte) 0x30, (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x05, (byte) 0x00 };
    /** OID signedData (1.2.840.113549.1.7.2, PKCS #7) */
    public static final byte[] OID_SIGNED_DATA = { (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x07, (byte) 0x02 };
    /** OID envelopedData (1.2.840.113549.1.7.3, PKCS #7) */
    public static final byte[] OID_ENVELOPED_DATA = { (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x07, (byte) 0x03 };
    /** OID data (1.2.840.113549.1.7.1, PKCS #7) */
    public static final byte[] OID_DATA = { (byte) 0x06, (byte) 0x09, (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x07, (byte) 0x01 };
    /** OID aes128-CBC (2.16.840.1.101.3.4.1.2), the content cipher of AesCipher */
    public static final byte[] OID_AES128_CBC = { (byte) 0x06, (byte) 0x09, (byte) 0x60, (byte) 0x86, (byte) 0x48, (byte) 0x01, (byte) 0x65, (byte) 0x03, (byte) 0x04, (byte) 0x01, (byte) 0x02 };
    /** contents of the certificate policy OID 1.2.410.200005.1.1.1 */
    public static final byte[] CODE_1 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x45, (byte) 0x01, (byte) 0x01, (byte) 0x01 };
    /** contents of the certificate policy OID 1.2.410.200005.1.1.4 */
    public static final byte[] CODE_2 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x45, (byte) 0x01, (byte) 0x01, (byte) 0x04 };
    /** contents of the certificate policy OID 1.2.410.200005.1.1.5 */
    public static final byte[] CODE_3 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x45, (byte) 0x01, (byte) 0x01, (byte) 0x05 };
    /** contents of the certificate policy OID 1.2.410.200004.5.1.1.5 */
    public static final byte[] CODE_4 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) 0x05 };
    /** contents of the certificate policy OID 1.2.410.200004.5.1.1.7 */
    public static final byte[] CODE_5 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) 0x07 };
    /** contents of the certificate policy OID 1.2.410.200004.5.1.1.9 */
    public static final byte[] CODE_6 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) 0x09 };
    /** contents of the certificate policy OID 1.2.410.200004.5.2.1.2 */
    public static final byte[] CODE_7 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x02, (byte) 0x01, (byte) 0x02 };
    /** contents of the certificate policy OID 1.2.410.200004.5.2.1.1 */
    public static final byte[] CODE_8 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x02, (byte) 0x01, (byte) 0x01 };
    /** contents of the certificate policy OID 1.2.410.200004.5.2.1.7.1 */
    public static final byte[] CODE_9 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x02, (byte) 0x01, (byte) 0x07, (byte) 0x01 };
    /** contents of the certificate policy OID 1.2.410.200004.5.4.1.1 */
    public static final byte[] CODE_10 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x04, (byte) 0x01, (byte) 0x01 };
    /** contents of the certificate policy OID 1.2.410.200004.5.4.1.2 */
    public static final byte[] CODE_11 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x04, (byte) 0x01, (byte) 0x02 };
    /** contents of the certificate policy OID 1.2.410.200004.5.4.1.101 */
    public static final byte[] CODE_12 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x44, (byte) 0x05, (byte) 0x04, (byte) 0x01, (byte) 0x65 };
    /** contents of the certificate policy OID 1.2.410.200012.1.1.1 */
    public static final byte[] CODE_13 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x4C, (byte) 0x01, (byte) 0x01, (byte) 0x01 };
    /** contents of the certificate policy OID 1.2.410.200012.1.1.3 */
    public static final byte[] CODE_14 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x4C, (byte) 0x01, (byte) 0x01, (byte) 0x03 };
    /** contents of the certificate policy OID 1.2.410.200012.1.1.101 */
    public static final byte[] CODE_15 = { (byte) 0x2A, (byte) 0x83, (byte) 0x1A, (byte) 0x8C, (byte) 0x9A, (byte) 0x4C, (byte) 0x01, (byte) 0x01, (byte) 0x65 };
}
