package com.dalleria.mvaccine.crypto;

/**
 * The extensions of a certificate (the content of its [3] field): SEQUENCE OF
 * SEQUENCE { extnID, critical BOOLEAN OPTIONAL, extnValue OCTET STRING }. It keeps the
 * certificatePolicies extension (2.5.29.32) as a TlvReader and the value of the
 * subjectKeyIdentifier extension (2.5.29.14).
 */
public final class TaggedField {
    private static final byte[] POLICIES_OID = { (byte) 0x55, (byte) 0x1D, (byte) 0x20 };
    private static final byte[] KEY_IDENTIFIER_OID = { (byte) 0x55, (byte) 0x1D, (byte) 0x0E };

    /** Bytes of the extensions SEQUENCE, header included. */
    public int length;
    public TlvReader policies;
    public byte[] keyIdentifier;
    public BerCodec codec = new BerCodec();

    public TaggedField(byte[] buf, int off) throws CryptoException2 {
        TlvField all = codec.readSequence(buf, off);
        int end = off + all.consumed + all.length;
        int pos = off + all.consumed;
        while (pos < end) {
            TlvField extension = codec.readSequence(buf, pos);
            int next = pos + extension.consumed + extension.length;
            pos += extension.consumed;
            TlvField oid = codec.readOid(buf, pos);
            pos += oid.consumed;
            if (buf[pos] == BerCodec.TAG_BOOLEAN) {
                pos += codec.readBoolean(buf, pos).consumed;
            }
            TlvField value = codec.readOctetString(buf, pos);
            if (codec.compare(oid.data, POLICIES_OID) == 0) {
                policies = new TlvReader(value.data);
            } else if (codec.compare(oid.data, KEY_IDENTIFIER_OID) == 0) {
                keyIdentifier = value.data;
            }
            pos = next;
        }
        length = end - off;
    }
}
