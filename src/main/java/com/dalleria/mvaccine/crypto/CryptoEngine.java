/*
 * Builds and parses nested BER structures for two flows. In the signing flow, encryptWithText
 * calls encryptWithPrefix, which calls buildContainer; it packs the content, an optional
 * certificate element and a RsaCipher transform of the content under a key blob into a version-1
 * container tagged with the HandshakeTags.OID_SIGNED_DATA bytes. In the enveloping flow,
 * wrapWithPrefix draws a 16-byte contentKey and contentIv, encrypts the key under a certificate's
 * public key and AES-encrypts the padded content. unpackOutput walks that same layout back,
 * recovers the key with the static key given to setKey and leaves the plaintext in output.
 * contentKey and contentIv are instance state written by one step and read by a later one, so the
 * steps must run in the order the entry points use.
 */
package com.dalleria.mvaccine.crypto;

public class CryptoEngine
{
    /**
     * Used for every encode and read step; the read methods return TlvField records whose consumed
     * count is added to a running offset by the parsers below.
     */
    public BerCodec codec;
    /**
     * Set only by encryptWithText from KeySigner.getResult; getParams throws until that has run.
     */
    ErrorStrings params;
    public long elapsedMillis;    // decryptKey 소요 시간(ms)
    /**
     * Plaintext left by decryptAndUnpad and returned by unpackOutput; it keeps the last decrypted
     * value until the next parse replaces it.
     */
    public byte[] output;
    /**
     * Written by buildContentAlgorithm when building and by readContentAlgorithm when parsing; the
     * AES step of each flow reads it afterwards.
     */
    private byte[] contentIv;
    /**
     * Written by wrapNewContentKey or unwrapContentKey, then read by padAndEncrypt or
     * decryptAndUnpad later in the same flow.
     */
    private byte[] contentKey;
    /**
     * Nonzero means buildContainer inserts the certificate bytes as an explicit [0] element;
     * toggled by enableExtra and disableExtra.
     */
    int extraEnabled;
    /**
     * Static, so one setKey call serves every instance and a later call replaces the key for all
     * of them; unwrapContentKey throws while it is null.
     */
    private static KeyBlob key;
    
    /**
     * Starts with no key or IV and with the extra certificate element enabled.
     */
    public CryptoEngine() {
        this.elapsedMillis = 0L;
        this.codec = new BerCodec();
        this.contentIv = null;
        this.contentKey = null;
        this.extraEnabled = 1;
    }
    
    /**
     * Lays out version 1, the issuer and serial of the certificate in array2, the SHA1_ALGORITHM
     * and TAG_PAYLOAD bytes, then the RsaCipher output of array under the key blob in array3, and
     * wraps the concatenation with codec.wrapSequence.
     */
    public byte[] packEnvelope(final byte[] array, final byte[] array2, final byte[] array3) throws CryptoException2 {
        final byte[] versionHeader = this.versionHeader();                         // 버전 헤더 (0201 01)
        final byte[] encodeIssuerAndSerialNumber = this.encodeIssuerAndSerialNumber(array2);
        final byte[] tag_HEADER = HandshakeTags.SHA1_ALGORITHM;
        final byte[] tag_PAYLOAD = HandshakeTags.TAG_PAYLOAD;
        final byte[] encryptWithKeyBlob = this.encryptWithKeyBlob(array, array3);
        // The buffer size is the sum of the five parts, so the copies below fill it exactly, each
        // starting where the previous one ended.
        final byte[] array4 = new byte[versionHeader.length + encodeIssuerAndSerialNumber.length + tag_HEADER.length + tag_PAYLOAD.length + encryptWithKeyBlob.length];
        int n = 0;
        System.arraycopy(versionHeader, 0, array4, 0, versionHeader.length);
        n += versionHeader.length;
        System.arraycopy(encodeIssuerAndSerialNumber, 0, array4, n, encodeIssuerAndSerialNumber.length);
        n += encodeIssuerAndSerialNumber.length;
        System.arraycopy(tag_HEADER, 0, array4, n, tag_HEADER.length);
        n += tag_HEADER.length;
        System.arraycopy(tag_PAYLOAD, 0, array4, n, tag_PAYLOAD.length);
        n += tag_PAYLOAD.length;
        System.arraycopy(encryptWithKeyBlob, 0, array4, n, encryptWithKeyBlob.length);
        n += encryptWithKeyBlob.length;
        return this.codec.wrapSequence(array4);
    }
    
    /**
     * Concatenates version 1, the header from buildHeaderTag, the content as an octet string under
     * OID_DATA, the optional certificate element and the SET holding packEnvelope, then wraps them
     * with codec.wrapSequence.
     */
    public byte[] buildContainer(final byte[] array, final byte[] array2, final byte[] array3) throws CryptoException2 {
        final byte[] versionHeader = this.versionHeader();                         // 버전 헤더 (0201 01)
        final byte[] header = this.buildHeaderTag();
        final byte[] encodeTagged = this.encodeTagged(array);
        byte[] context_TAG_0 = null;
        int n = 0;
        // When extraEnabled is zero, n stays 0, so the buffer gets no room for this element and
        // the copy further down is skipped.
        if (this.extraEnabled != 0) {
            context_TAG_0 = this.codec.wrapExplicitTag(array2, (byte) 0);
            n = context_TAG_0.length;
        }
        final byte[] encodeEncrypted = this.encodeEncrypted(array, array2, array3);
        final byte[] array4 = new byte[versionHeader.length + header.length + encodeTagged.length + n + encodeEncrypted.length];
        int n2 = 0;
        System.arraycopy(versionHeader, 0, array4, 0, versionHeader.length);
        n2 += versionHeader.length;
        System.arraycopy(header, 0, array4, n2, header.length);
        n2 += header.length;
        System.arraycopy(encodeTagged, 0, array4, n2, encodeTagged.length);
        n2 += encodeTagged.length;
        if (n != 0) {
            System.arraycopy(context_TAG_0, 0, array4, n2, context_TAG_0.length);
            n2 += n;
        }
        System.arraycopy(encodeEncrypted, 0, array4, n2, encodeEncrypted.length);
        n2 += encodeEncrypted.length;
        return this.codec.wrapSequence(array4);
    }
    
    /**
     * Version 0, issuer and serial of the certificate, the TAG_PAYLOAD bytes and the encrypted
     * content key; the call to wrapNewContentKey here is what sets contentKey for the later
     * encryptWithRandomKey.
     */
    public byte[] packPayload(final byte[] array) throws CryptoException2 {
        final byte[] versionTag = this.versionTag(0);                              // 버전 태그 (0201 00)
        final byte[] encodeIssuerAndSerialNumber = this.encodeIssuerAndSerialNumber(array);
        final byte[] tag_PAYLOAD = HandshakeTags.TAG_PAYLOAD;
        final byte[] wrapNewContentKey = this.wrapNewContentKey(array);
        final byte[] array2 = new byte[versionTag.length + encodeIssuerAndSerialNumber.length + tag_PAYLOAD.length + wrapNewContentKey.length];
        int n = 0;
        System.arraycopy(versionTag, 0, array2, 0, versionTag.length);
        n += versionTag.length;
        System.arraycopy(encodeIssuerAndSerialNumber, 0, array2, n, encodeIssuerAndSerialNumber.length);
        n += encodeIssuerAndSerialNumber.length;
        System.arraycopy(tag_PAYLOAD, 0, array2, n, tag_PAYLOAD.length);
        n += tag_PAYLOAD.length;
        System.arraycopy(wrapNewContentKey, 0, array2, n, wrapNewContentKey.length);
        n += wrapNewContentKey.length;
        return this.codec.wrapSequence(array2);
    }
    
    /**
     * Parses the certificate bytes and joins its encoded issuer, then its encoded serial number;
     * skipPayload later steps over this whole sequence with skipTlv without reading its fields.
     */
    public byte[] encodeIssuerAndSerialNumber(final byte[] array) throws CryptoException2 {
        final CertificateData certificateData = new CertificateData(array);
        final byte[] issuer = certificateData.getIssuerEncoded();
        final byte[] serialNumber = certificateData.getSerialNumberEncoded();
        final byte[] array2 = new byte[issuer.length + serialNumber.length];
        System.arraycopy(issuer, 0, array2, 0, issuer.length);
        System.arraycopy(serialNumber, 0, array2, issuer.length, serialNumber.length);
        return this.codec.wrapSequence(array2);
    }
    
    /**
     * Mirrors wrapWithPrefix: outer sequence, the OID_ENVELOPED_DATA bytes, a context tag that
     * must be number 0, then skipEnvelope. Each step returns the bytes it consumed, which are
     * added to n so the next read starts right after. setKey must have been called first or
     * unwrapContentKey throws.
     */
    public byte[] unpackOutput(final byte[] array) throws CryptoException2 {
        int n = 0;
        n += this.codec.readSequence(array, n).consumed;
        n += this.readVersionTag(array, n);
        final TlvField context = this.codec.readContextTag(array, n);
        if (context.tagNumber != 0) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        n += context.consumed;
        // The consumed count is not needed here; only the output field set along the way is
        // returned.
        this.skipEnvelope(array, n);
        return this.output;
    }
    
    /**
     * Reads an INTEGER at n and throws unless its value equals n2; returns only the bytes
     * consumed, since the trailing + n - n cancels out.
     */
    public int readExpectedValue(final byte[] array, final int n, final int n2) throws CryptoException2 {
        int n3 = 0;
        final TlvField integer = this.codec.readInteger(array, n + n3);
        final int value = integer.value;
        if (value != n2) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        n3 += integer.consumed;
        return n3 + n - n;
    }
    
    /**
     * Reads a SET header, then parses the single recipient sequence inside it through skipPayload,
     * which also recovers contentKey.
     */
    public int skipField(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        n2 += this.codec.readSet(array, n + n2).consumed;
        n2 += this.skipPayload(array, n + n2);
        return n2;
    }
    
    /**
     * Writes the TAG_SET byte and a constant length byte of 11 ahead of the SHA1_ALGORITHM bytes
     * directly, without going through the codec.
     */
    public byte[] buildHeaderTag() {
        final byte[] tag_HEADER = HandshakeTags.SHA1_ALGORITHM;
        final byte[] array = new byte[2 + tag_HEADER.length];
        int n = 0;
        array[n++] = BerCodec.TAG_SET;  // 0x31 (SET) 태그
        array[n++] = 11;  // 길이 바이트
        System.arraycopy(tag_HEADER, 0, array, n, tag_HEADER.length);
        n += tag_HEADER.length;
        return array;
    }
    
    /**
     * Outer layer of the signing flow: the OID_SIGNED_DATA bytes followed by the buildContainer
     * result inside an explicit [0], wrapped as one sequence.
     */
    public byte[] encryptWithPrefix(final byte[] array, final byte[] array2, final byte[] array3) throws CryptoException2 {
        final byte[] tag_WRAPPED = HandshakeTags.OID_SIGNED_DATA;
        final byte[] buildContainer = this.buildContainer(array, array2, array3);
        final byte[] wrapExplicitTag = this.codec.wrapExplicitTag(buildContainer, (byte) 0);
        final byte[] array4 = new byte[tag_WRAPPED.length + wrapExplicitTag.length];
        int n = 0;
        System.arraycopy(tag_WRAPPED, 0, array4, n, tag_WRAPPED.length);
        n += tag_WRAPPED.length;
        System.arraycopy(wrapExplicitTag, 0, array4, n, wrapExplicitTag.length);
        n += wrapExplicitTag.length;
        return this.codec.wrapSequence(array4);
    }
    
    /**
     * A mismatch with the OID_ENVELOPED_DATA bytes at n throws; on a match the result is that
     * constant's length, because + n - n cancels.
     */
    public int readVersionTag(final byte[] array, final int n) throws CryptoException2 {
        // TAG_MARKER와 일치하는지 확인하고 그 길이를 반환
        if (this.codec.regionMismatch(array, n, HandshakeTags.OID_ENVELOPED_DATA, 0, HandshakeTags.OID_ENVELOPED_DATA.length) != 0) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        return HandshakeTags.OID_ENVELOPED_DATA.length + n - n;
    }
    
    /**
     * Parses the body inside the [0] read by unpackOutput: a sequence, a version INTEGER that must
     * be 0, the recipient SET, then the encrypted content. The order matters, because skipField
     * sets contentKey and skipContainer needs it to decrypt.
     */
    public int skipEnvelope(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        n2 += this.codec.readSequence(array, n + n2).consumed;
        n2 += this.readExpectedValue(array, n + n2, 0);
        n2 += this.skipField(array, n + n2);
        n2 += this.skipContainer(array, n + n2);
        return n2;
    }
    
    /**
     * Reads one recipient: sequence header, version 0, the issuer and serial sequence skipped
     * whole, the literal TAG_PAYLOAD bytes, then the encrypted key.
     */
    public int skipPayload(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        n2 += this.codec.readSequence(array, n + n2).consumed;
        n2 += this.readExpectedValue(array, n + n2, 0);
        n2 += this.skipTlv(array, n + n2);
        if (this.codec.regionMismatch(array, n + n2, HandshakeTags.TAG_PAYLOAD, 0, HandshakeTags.TAG_PAYLOAD.length) != 0) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        n2 += HandshakeTags.TAG_PAYLOAD.length;
        n2 += this.unwrapContentKey(array, n + n2);
        return n2;
    }
    
    /**
     * s is turned into bytes with the platform default charset and passed with array3 to
     * KeySigner.decryptKey; a null s throws NullPointerException before the array checks run. The
     * result is the key blob that packEnvelope uses for the content array, with array2 as the
     * certificate.
     */
    public byte[] encryptWithText(final byte[] array, final byte[] array2, final byte[] array3, final String s) throws CryptoException2 {
        final byte[] bytes = s.getBytes();
        if (array == null) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        if (array2 == null) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        if (array3 == null) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        final KeySigner keySigner = new KeySigner();
        final long currentTimeMillis = System.currentTimeMillis();
        final byte[] edSignature = keySigner.decryptKey(array3, bytes);
        // Wall-clock difference, so it reads 0 when decryptKey finishes within the clock's
        // resolution.
        this.elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        this.params = keySigner.getResult();
        return this.encryptWithPrefix(array, array2, edSignature);
    }
    
    /**
     * The recipient SET must be built before the encrypted content: encodeContainer sets a new
     * contentKey through wrapNewContentKey, and encryptWithRandomKey then reads it. Swapping these
     * two calls would encrypt with whatever contentKey held before.
     */
    public byte[] packWithHeader(final byte[] array, final byte[] array2) throws CryptoException2 {
        final byte[] versionTag = this.versionTag(0);                              // 버전 태그 (0201 00)
        final byte[] encodeContainer = this.encodeContainer(array2);
        final byte[] encryptWithRandomKey = this.encryptWithRandomKey(array);
        final byte[] array3 = new byte[versionTag.length + encodeContainer.length + encryptWithRandomKey.length];
        int n = 0;
        System.arraycopy(versionTag, 0, array3, n, versionTag.length);
        n += versionTag.length;
        System.arraycopy(encodeContainer, 0, array3, n, encodeContainer.length);
        n += encodeContainer.length;
        System.arraycopy(encryptWithRandomKey, 0, array3, n, encryptWithRandomKey.length);
        n += encryptWithRandomKey.length;
        return this.codec.wrapSequence(array3);
    }
    
    /**
     * Returns the INTEGER's value, not its encoded size; readEncodedLength gives the size.
     */
    public int readLength(final byte[] array, final int n) throws CryptoException2 {
        return this.codec.readInteger(array, n).value;
    }
    
    /**
     * Entry point of the enveloping flow: array is the content and array2 the recipient
     * certificate. The result is a sequence of the OID_ENVELOPED_DATA bytes and packWithHeader
     * inside an explicit [0], the layout unpackOutput reads.
     */
    public byte[] wrapWithPrefix(final byte[] array, final byte[] array2) throws CryptoException2 {
        if (array == null) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        if (array2 == null) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        final byte[] tag_MARKER = HandshakeTags.OID_ENVELOPED_DATA;
        final byte[] packWithHeader = this.packWithHeader(array, array2);
        final byte[] wrapExplicitTag = this.codec.wrapExplicitTag(packWithHeader, (byte) 0);
        final byte[] array3 = new byte[tag_MARKER.length + wrapExplicitTag.length];
        int n = 0;
        System.arraycopy(tag_MARKER, 0, array3, n, tag_MARKER.length);
        n += tag_MARKER.length;
        System.arraycopy(wrapExplicitTag, 0, array3, n, wrapExplicitTag.length);
        n += wrapExplicitTag.length;
        return this.codec.wrapSequence(array3);
    }
    
    /**
     * Returns how many bytes the INTEGER at n takes, header included, and ignores its value.
     */
    public int readEncodedLength(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        n2 += this.codec.readInteger(array, n + n2).consumed;
        return n2;
    }
    
    /**
     * Builds a KeyBlob from array2 and returns the RsaCipher transform of array wrapped as an
     * octet string.
     */
    public byte[] encryptWithKeyBlob(final byte[] array, final byte[] array2) throws CryptoException2 {
        final KeyBlob keyBlob = new KeyBlob(array2);
        final RsaCipher rsaCipher = new RsaCipher();
        final byte[] transform = rsaCipher.transform(keyBlob, array);
        return this.codec.wrapOctetString(transform);
    }
    
    /**
     * OID_DATA followed by the content as an octet string inside an explicit [0], all wrapped as
     * one sequence.
     */
    public byte[] encodeTagged(final byte[] array) {
        final byte[] tag_ENVELOPE = HandshakeTags.OID_DATA;
        final byte[] wrapOctetString = this.codec.wrapOctetString(array);
        final byte[] wrapExplicitTag = this.codec.wrapExplicitTag(wrapOctetString, (byte) 0);
        final byte[] array2 = new byte[tag_ENVELOPE.length + wrapExplicitTag.length];
        int n = 0;
        System.arraycopy(tag_ENVELOPE, 0, array2, n, tag_ENVELOPE.length);
        n += tag_ENVELOPE.length;
        System.arraycopy(wrapExplicitTag, 0, array2, n, wrapExplicitTag.length);
        n += wrapExplicitTag.length;
        return this.codec.wrapSequence(array2);
    }
    
    /**
     * Replaces contentKey with 16 bytes from HexSeedBlock and returns them encrypted under the
     * certificate's public key as an octet string, so each call makes a new key.
     */
    public byte[] wrapNewContentKey(final byte[] array) throws CryptoException2 {
        final HexSeedBlock ecKeyBlob = new HexSeedBlock();
        this.contentKey = ecKeyBlob.generateBytes(16);
        final CertificateData certificateData = new CertificateData(array);
        final ObfuscatedStrings publicKey = certificateData.getPublicKey();
        final RsaCipher rsaCipher = new RsaCipher();
        final byte[] transform = rsaCipher.transform(publicKey, this.contentKey);
        return this.codec.wrapOctetString(transform);
    }
    
    /**
     * Reads the octet string at n, decrypts its data with the static key and stores the result as
     * contentKey; returns only the octet string's size.
     */
    public int unwrapContentKey(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        final TlvField octetString = this.codec.readOctetString(array, n + n2);
        n2 += octetString.consumed;
        if (CryptoEngine.key == null) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        final RsaCipher rsaCipher = new RsaCipher();
        // setKey로 지정한 정적 키로 복호화한 값이 내용 암호화 키
        this.contentKey = rsaCipher.decrypt(CryptoEngine.key, octetString.data);
        return n2;
    }
    
    /**
     * Parses array into a KeyBlob and stores it in the static field, where unpackOutput on any
     * instance will use it.
     */
    public void setKey(final byte[] array) throws CryptoException2 {
        CryptoEngine.key = new KeyBlob(array);
    }
    
    /**
     * Skips a whole sequence without inspecting it: header bytes from consumed plus content bytes
     * from length. Example: a 2-byte header with length 40 gives 42.
     */
    public int skipTlv(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        final TlvField sequence = this.codec.readSequence(array, n + n2);
        n2 += sequence.consumed;
        n2 += sequence.length;
        return n2;
    }
    
    /**
     * Wraps the single recipient from packPayload with codec.wrapSet.
     */
    public byte[] encodeContainer(final byte[] array) throws CryptoException2 {
        final byte[] packPayload = this.packPayload(array);
        return this.codec.wrapSet(packPayload); 
    }
    
    /**
     * Wraps the single packEnvelope result with codec.wrapSet.
     */
    public byte[] encodeEncrypted(final byte[] array, final byte[] array2, final byte[] array3) throws CryptoException2 {
        final byte[] packEnvelope = this.packEnvelope(array, array2, array3);
        return this.codec.wrapSet(packEnvelope); 
    }
    
    /**
     * Expects a sequence whose content starts with the literal OID_AES128_CBC bytes and then an
     * octet string, and copies that octet string's data into contentIv; returns the bytes from the
     * sequence start through the IV.
     */
    public int readContentAlgorithm(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        final TlvField sequence = this.codec.readSequence(array, n + n2);
        n2 += sequence.consumed;
        if (this.codec.regionMismatch(array, n + n2, HandshakeTags.OID_AES128_CBC, 0, HandshakeTags.OID_AES128_CBC.length) != 0) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        n2 += HandshakeTags.OID_AES128_CBC.length;
        final TlvField octetString = this.codec.readOctetString(array, n + n2);
        n2 += octetString.consumed;
        this.contentIv = new byte[octetString.length];
        System.arraycopy(octetString.data, 0, this.contentIv, 0, octetString.length);
        return n2;
    }
    
    /**
     * Draws a fresh 16-byte contentIv and returns it after the OID_AES128_CBC bytes in a sequence;
     * encryptWithRandomKey calls this before padAndEncrypt so the IV exists when encryption runs.
     */
    public byte[] buildContentAlgorithm() {
        final byte[] tag_KEY = HandshakeTags.OID_AES128_CBC;
        final HexSeedBlock hexSeedBlock = new HexSeedBlock();
        this.contentIv = hexSeedBlock.generateBytes(16);
        final byte[] wrapOctetString = this.codec.wrapOctetString(this.contentIv);
        final byte[] array = new byte[tag_KEY.length + wrapOctetString.length];
        int n = 0;
        System.arraycopy(tag_KEY, 0, array, n, tag_KEY.length);
        n += tag_KEY.length;
        System.arraycopy(wrapOctetString, 0, array, n, wrapOctetString.length);
        n += wrapOctetString.length;
        return this.codec.wrapSequence(array);
    }
    
    /**
     * Sequence of OID_DATA, the algorithm sequence with the new IV and the ciphertext under
     * implicit [0]; contentKey must already be set by wrapNewContentKey.
     */
    public byte[] encryptWithRandomKey(final byte[] array) throws CryptoException2 {
        final byte[] tag_ENVELOPE = HandshakeTags.OID_DATA;
        final byte[] contentAlgorithm = this.buildContentAlgorithm();
        final byte[] padAndEncrypt = this.padAndEncrypt(array);
        final byte[] array2 = new byte[tag_ENVELOPE.length + contentAlgorithm.length + padAndEncrypt.length];
        int n = 0;
        System.arraycopy(tag_ENVELOPE, 0, array2, n, tag_ENVELOPE.length);
        n += tag_ENVELOPE.length;
        System.arraycopy(contentAlgorithm, 0, array2, n, contentAlgorithm.length);
        n += contentAlgorithm.length;
        System.arraycopy(padAndEncrypt, 0, array2, n, padAndEncrypt.length);
        n += padAndEncrypt.length;
        return this.codec.wrapSequence(array2);
    }
    
    /**
     * Throws until encryptWithText has stored a KeySigner result.
     */
    public ErrorStrings getParams() throws CryptoException2 {
        if (this.params == null) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        return this.params;
    }
    
    /**
     * Parses the encrypted-content sequence: literal OID_DATA, then the IV through
     * readContentAlgorithm, then decryption; readContentAlgorithm must come first because
     * decryptAndUnpad uses contentIv.
     */
    public int skipContainer(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        n2 += this.codec.readSequence(array, n + n2).consumed;
        if (this.codec.regionMismatch(array, n + n2, HandshakeTags.OID_DATA, 0, HandshakeTags.OID_DATA.length) != 0) {
            throw new CryptoException2(ParseErrors.get(""));
        }
        n2 += HandshakeTags.OID_DATA.length;
        n2 += this.readContentAlgorithm(array, n + n2);
        n2 += this.decryptAndUnpad(array, n + n2);
        return n2;
    }
    
    /**
     * Pads, encrypts with AesCipher under contentKey and contentIv, and wraps the ciphertext under
     * implicit tag 0.
     */
    public byte[] padAndEncrypt(final byte[] array) throws CryptoException2 {
        // 16바이트 블록 단위 패딩: 각 패딩 바이트 값 = 패딩 길이
        int length = 16 - array.length % 16;
        final byte[] array2 = new byte[array.length + length];
        int n = 0;
        System.arraycopy(array, 0, array2, 0, array.length);
        n = array.length;
        while (n < array2.length) {
            array2[n] = (byte)length;
            ++n;
        }
        final AesCipher aesCipher = new AesCipher();
        final byte[] transform = aesCipher.transform(array2, this.contentKey, this.contentIv);
        return this.codec.wrapImplicitTag(transform, (byte) 0);
    }
    
    /**
     * Reads the implicit [0] header, copies the length bytes after it, decrypts with contentKey
     * and contentIv and strips padding into output; returns only the header size.
     */
    public int decryptAndUnpad(final byte[] array, final int n) throws CryptoException2 {
        int n2 = 0;
        final TlvField context = this.codec.readContextTag(array, n + n2);
        n2 += context.consumed;
        final AesCipher aesCipher = new AesCipher();
        final byte[] array2 = new byte[context.length];
        System.arraycopy(array, n + n2, array2, 0, context.length);
        final byte[] transform = aesCipher.decrypt(array2, this.contentKey, this.contentIv);
        // 마지막 바이트가 패딩 길이
        final int n3 = transform[transform.length - 1] & 0xFF;
        // Example: 32 decrypted bytes ending in 12 leave a 20-byte output; a final byte above 16
        // throws.
        if (n3 > 16) {
            throw new CryptoException2(ErrorStrings.get(""));
        }
        this.output = new byte[transform.length - n3];
        System.arraycopy(transform, 0, this.output, 0, transform.length - n3);
        return n2;
    }
    
    /**
     * Makes later buildContainer calls omit the certificate element.
     */
    public void disableExtra() {
        this.extraEnabled = 0;
    }
    
    public void enableExtra() {
        this.extraEnabled = 1;
    }
    
    /**
     * Three bytes: INTEGER tag, length 1 and the low 8 bits of n, so 256 would encode as 0.
     */
    public byte[] versionTag(final int n) {
        return new byte[] { BerCodec.TAG_INTEGER, 1, (byte) n };
    }
    
    /**
     * Version 1 is used by the signing flow; the enveloping flow uses versionTag(0).
     */
    public byte[] versionHeader() {
        return this.versionTag(1);
    }
}
