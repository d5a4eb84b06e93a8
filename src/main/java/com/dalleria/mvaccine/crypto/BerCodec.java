/*
 * Reads and writes BER tag-length-value fields in byte arrays. Each read method checks the tag
 * byte at offset i and decodes the length with readLength. It then returns a TlvField whose
 * consumed count lets the caller step to the next field. readSequence, readSet and readContextTag
 * stop after the header so the caller can descend into the contents. The write side builds tag,
 * length and content through wrap, whose length forms match encodeLength. A tag mismatch raises
 * CryptoException2.
 */
package com.dalleria.mvaccine.crypto;

public final class BerCodec {
    /**
     * Universal tag bytes; TAG_CONTEXT, -96, is 0xA0, the constructed context-specific tag 0.
     */
    public static final byte TAG_SEQUENCE = (byte) 48;
    public static final byte TAG_BOOLEAN = (byte) 1;
    public static final byte TAG_UTF8_STRING = (byte) 12;
    public static final byte TAG_OCTET_STRING = (byte) 4;
    public static final byte TAG_UTC_TIME = (byte) 23;
    public static final byte TAG_INTEGER = (byte) 2;
    public static final byte TAG_PRINTABLE_STRING = (byte) 19;
    public static final byte TAG_CONTEXT = (byte) -96;
    public static final byte TAG_SET = (byte) 49;
    public static final byte TAG_IA5_STRING = (byte) 22;
    public static final byte TAG_GENERALIZED_TIME = (byte) 24;
    public static final byte TAG_NULL = (byte) 5;
    public static final byte TAG_BIT_STRING = (byte) 3;
    public static final byte TAG_OID = (byte) 6;

    /**
     * Expects tag 1, a length byte of exactly 1, then one content byte. Any nonzero content byte
     * gives flag true, and consumed is always 3.
     */
    public TlvField readBoolean(byte[] buf, int i) throws CryptoException2 {
        TlvField tlvField = new TlvField();
        int i2 = i + 1;
        if (buf[i] != TAG_BOOLEAN) {
            throw new CryptoException2(FormatErrors.message(""));
        }
        int i3 = i2 + 1;
        if (buf[i2] != (byte) 1) {
            throw new CryptoException2(ParseErrors.message(""));
        }
        byte b2 = buf[i3];
        int i4 = i3 + 1;
        if (b2 == (byte) 0) {
            tlvField.flag = false;
        } else {
            tlvField.flag = true;
        }
        tlvField.consumed = i4 - i;
        return tlvField;
    }

    // Decodes a BER length: short form, or long form with one or two length bytes.
    public TlvField readLength(byte[] buf, int i) {
        int start = i;
        TlvField tlvField;
        int i2;
        int unsigned;
        int i3;
        // Short form: a first byte below 128 is the length itself, e.g. 0x05 gives length 5 and
        // consumed 1.
        if (unsigned(buf[i]) < 128) {
            tlvField = new TlvField();
            i2 = i + 1;
            tlvField.length = unsigned(buf[i]);
            i = i2;
        } else if (unsigned(buf[i]) == 129) {
            i += 1;
            tlvField = new TlvField();
            i2 = i + 1;
            tlvField.length = unsigned(buf[i]);
            i = i2;
        } else {
            i += 1;
            tlvField = new TlvField();
            i2 = i + 1;
            unsigned = unsigned(buf[i]) * 256;
            tlvField.length = unsigned;
            i3 = i2 + 1;
            i2 = unsigned(buf[i2]) + tlvField.length;
            tlvField.length = i2;
            i = i3;
        }
        tlvField.consumed = i - start;
        return tlvField;
    }

    /**
     * Copies the content into data. consumed covers the tag, the length header and the content, so
     * i + consumed is the offset of the next field.
     */
    public TlvField readOid(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_OID) {
            throw new CryptoException2(ParseErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        int i3 = i2 + readLength.consumed;
        readLength.data = new byte[readLength.length];
        System.arraycopy(buf, i3, readLength.data, 0, readLength.length);
        readLength.consumed = i3 + readLength.length - i;
        return readLength;
    }

    public TlvField readOctetString(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_OCTET_STRING) {
            throw new CryptoException2(FormatErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        int i3 = i2 + readLength.consumed;
        readLength.data = new byte[readLength.length];
        System.arraycopy(buf, i3, readLength.data, 0, readLength.length);
        readLength.consumed = i3 + readLength.length - i;
        return readLength;
    }

    public TlvField readIa5String(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_IA5_STRING) {
            throw new CryptoException2(ParseErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        int i3 = i2 + readLength.consumed;
        readLength.data = new byte[readLength.length];
        System.arraycopy(buf, i3, readLength.data, 0, readLength.length);
        readLength.consumed = i3 + readLength.length - i;
        return readLength;
    }

    /**
     * The first content byte is the unused-bit count, so length and data exclude it. For 03 03 00
     * AB CD, unusedBits is 0, data is AB CD, length is 2 and consumed is 5.
     */
    public TlvField readBitString(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_BIT_STRING) {
            throw new CryptoException2(FormatErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        int i3 = i2 + readLength.consumed;
        readLength.unusedBits = buf[i3];
        int i4 = i3 + 1;
        readLength.length--;
        readLength.data = new byte[readLength.length];
        System.arraycopy(buf, i4, readLength.data, 0, readLength.length);
        readLength.consumed = i4 + readLength.length - i;
        return readLength;
    }

    // Encodes i as a BER length field.
    public TlvField encodeLength(int i) {
        TlvField tlvField = new TlvField();
        // Values 128..255 take the 0x81 form further down. Smaller values take the short form, and
        // larger ones take 0x82 with two bytes, e.g. 300 gives 82 01 2C. length holds the count of
        // encoded bytes, not i.
        if (i < 128 || i >= 256) {
            if (i >= 256) {
                tlvField.length = 3;
                tlvField.data = new byte[3];
                tlvField.data[0] = (byte) -126;
                tlvField.data[1] = (byte) (i / 256);
                tlvField.data[2] = (byte) (i % 256);
            } else {
                tlvField.length = 1;
                tlvField.data = new byte[1];
                tlvField.data[0] = (byte) (i % 256);
            }
            return tlvField;
        }
        tlvField.length = 2;
        tlvField.data = new byte[2];
        tlvField.data[0] = (byte) -127;
        tlvField.data[1] = (byte) (i % 256);
        return tlvField;
    }

    /**
     * Besides copying the content into data, folds its bytes big-endian and unsigned into value.
     * For 02 02 01 00, value is 1<<8 + 0 = 256 and consumed is 4.
     */
    public TlvField readInteger(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_INTEGER) {
            throw new CryptoException2(ParseErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        int pos = i2 + readLength.consumed;
        readLength.data = new byte[readLength.length];
        System.arraycopy(buf, pos, readLength.data, 0, readLength.length);
        for (int i3 = 1; i3 <= readLength.length; i3++) {
            int i4 = pos + 1;
            i2 = (buf[pos] & 0xFF) << ((readLength.length - i3) * 8);
            readLength.value += i2;
            pos = i4;
        }
        readLength.consumed = pos - i;
        return readLength;
    }

    /**
     * Decodes only the header. i + consumed points at the first element, and length gives the
     * content size.
     */
    public TlvField readSequence(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_SEQUENCE) {
            throw new CryptoException2(FormatErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        readLength.consumed++;
        return readLength;
    }

    public TlvField readSet(byte[] buf, int i) throws CryptoException2 {
        int i2 = i + 1;
        if (buf[i] != TAG_SET) {
            throw new CryptoException2(ParseErrors.message(""));
        }
        TlvField readLength = readLength(buf, i2);
        readLength.consumed++;
        return readLength;
    }

    // Strips the context-specific class bits (primitive or constructed) to get the tag number.
    public TlvField readContextTag(byte[] buf, int i) throws CryptoException2 {
        int unsigned = unsigned(buf[i]);
        int i2 = i + 1;
        // The top two bits must be 10, the context-specific class.
        if (unsigned >>> 6 != 2) {
            throw new CryptoException2(FormatErrors.message(""));
        }
        // A clear bit 5 (0x80..0x9F) means primitive, so 0x80 is subtracted. A set bit 5
        // (0xA0..0xBF) means constructed, so 0xA0 is subtracted; e.g. 0xA1 gives tag number 1.
        i = unsigned >>> 5 == 4 ? unsigned - 128 : unsigned - 160;
        TlvField readLength = readLength(buf, i2);
        readLength.consumed++;
        readLength.tagNumber = i;
        return readLength;
    }

    public byte[] wrapOctetString(byte[] buf) {
        return wrap(TAG_OCTET_STRING, buf);
    }

    /**
     * Returns 0 when i3 bytes match from the two offsets. Otherwise it returns the 1-based
     * position of the first difference, so a difference at the first byte gives 1.
     */
    public int regionMismatch(byte[] left, int i, byte[] right, int i2, int i3) {
        for (int i4 = 0; i4 < i3; i4++) {
            if (left[i + i4] != right[i2 + i4]) {
                return i4 + 1;
            }
        }
        return 0;
    }

    public byte[] wrapSet(byte[] buf) {
        return wrap(TAG_SET, buf);
    }

    /**
     * b - 96 places the tag number under the constructed context bits, e.g. b = 1 gives 0xA1.
     */
    public byte[] wrapExplicitTag(byte[] buf, byte b) {
        return wrap((byte) (b - 96), buf);
    }

    /**
     * b + 128 sets the primitive context bit, e.g. b = 2 gives 0x82.
     */
    public byte[] wrapImplicitTag(byte[] buf, byte b) {
        return wrap((byte) (b + 128), buf);
    }

    /**
     * Arrays of different lengths return the length difference. Equal lengths return 0 or the
     * 1-based index of the first differing byte, so equal-length inputs never give a negative
     * result.
     */
    public int compare(byte[] left, byte[] right) {
        if (left.length != right.length) {
            return left.length - right.length;
        }
        for (int i = 0; i < left.length; i++) {
            if (left[i] != right[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    public byte[] wrap(byte b, byte[] buf) {
        return wrap(b, buf, buf.length);
    }

    /**
     * text, decodeText and lookup each return their argument unchanged.
     */
    public static String text(String str) {
        return str;
    }

    public static String decodeText(String str) {
        return str;
    }

    public static String lookup(String str) {
        return str;
    }

    // Reverses the alternating XOR applied to obfuscated strings.
    public static String unmask(String str) {
        int length = str.length();
        char[] chars = new char[length];
        // Walks from the last character down, XORing it with 92, the one before with 79, and so on
        // alternately. The pattern is anchored at the end: for length 3, indices 2 and 0 use 92
        // and index 1 uses 79.
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (str.charAt(i) ^ 92);
            int i2 = i - 1;
            // For odd lengths, stops once index 0 has been written.
            if (i2 < 0) {
                break;
            }
            i = i2 - 1;
            chars[i2] = (char) (str.charAt(i2) ^ 79);
        }
        return new String(chars);
    }

    public byte[] wrapSequence(byte[] buf) {
        return wrap(TAG_SEQUENCE, buf);
    }

    // Builds an INTEGER TLV from the first four bytes, leading zero bytes dropped.
    public byte[] encodeInteger(int i) {
        int i2;
        byte[] bytes = ByteUtils.intToBytes(i);
        // Zero returns an empty array rather than an INTEGER field.
        if (i == 0) {
            return new byte[0];
        }
        // i2 ends at the count of leading zero bytes in intToBytes' result. The TLV holds the tag,
        // 4 - i2 as the length and the remaining bytes, at most 6 bytes in all.
        for (i2 = 0; i2 < 4; i2++) {
            if (!(bytes[i2] == (byte) 0)) {
                break;
            }
        }
        byte[] result = new byte[(6 - i2)];
        result[0] = TAG_INTEGER;
        result[1] = (byte) (4 - i2);
        System.arraycopy(bytes, i2, result, 2, 4 - i2);
        return result;
    }

    // Encodes tag, BER length and the first i bytes of content.
    public byte[] wrap(byte b, byte[] buf, int i) {
        byte[] out;
        int i2 = 3;
        // i2 is the header size (2, 3 or 4) and so where the content starts. For example, i = 200
        // gives header b, 0x81, 0xC8 and a 203-byte result.
        if (i >= 128 && i < 256) {
            out = new byte[(i + 3)];
            out[0] = b;
            out[1] = (byte) -127;
            out[2] = (byte) (i % 256);
        } else if (i >= 256) {
            out = new byte[(i + 4)];
            out[0] = b;
            out[1] = (byte) -126;
            out[2] = (byte) (i / 256);
            out[3] = (byte) (i % 256);
            i2 = 4;
        } else {
            out = new byte[(i + 2)];
            out[0] = b;
            out[1] = (byte) (i % 256);
            i2 = 2;
        }
        System.arraycopy(buf, 0, out, i2, i);
        return out;
    }

    /**
     * Masks off sign extension so that bytes compare as 0..255.
     */
    public int unsigned(byte b) {
        return b & 255;
    }
}
