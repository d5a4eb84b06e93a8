package com.dalleria.mvaccine.crypto;

import java.io.UnsupportedEncodingException;

/**
 * CertificateData — extends CertificateParser.
 * Adds date formatting and record-building helpers over the parsed fields.
 */
public class CertificateData extends CertificateParser {

    public String dateValue = "";

    public String otherData () throws CryptoException2 {
        BerCodec parser = new BerCodec();
        byte[] dataBuffer = extensions.policies.algorithmOid;

        if (parser.compare(dataBuffer, HandshakeTags.CODE_1) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_2) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_3) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_4) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_5) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_6) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_7) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_8) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_9) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_10) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_11) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_12) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_13) == 0)
            return new String(ErrorMessages.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_14) == 0)
            return new String(ErrorStrings.text(""));
        if (parser.compare(dataBuffer, HandshakeTags.CODE_15) == 0)
            return new String(ErrorMessages.text(""));
        return new String(ErrorStrings.text(""));
    }

    /**
     * Converts a YYMMDDHH timestamp into a date string shifted by nine hours.
     * Handles day/month/year rollover.
     */
    public String dateString(String rawDate, String separator) {
        String result = "";
        if (rawDate == null) return result;

        byte[] digits = rawDate.getBytes();
        int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        // Parse 8 digit chars: 2-year + 2-month + 2-day + 2-hour
        int yearDigits = (digits[0]-48)*10 + digits[1]-48;
        int monthDigit = (digits[2]-48)*10 + digits[3]-48;
        int dayDigits  = (digits[4]-48)*10 + digits[5]-48;
        int hourDigit  = (digits[6]-48)*10 + digits[7]-48;

        // Expand 2-digit year: >50 → 19xx, else 20xx
        int fullYear = (yearDigits > 50) ? 1900 + yearDigits : 2000 + yearDigits;

        // Apply +9 hours offset
        hourDigit += 9;
        if (hourDigit > 23)            dayDigits++;
        if (dayDigits > monthDays[monthDigit - 1]) { dayDigits = 1; monthDigit++; }
        if (monthDigit > 12)           { monthDigit = 1; fullYear++; }

        // Build result string
        String yearStr = Integer.toString(fullYear);
        if (monthDigit < 10)
            result = yearStr + ErrorStrings.text("") + monthDigit;
        else
            result = yearStr + ErrorMessages.text("") + monthDigit;

        if (dayDigits < 10)
            result = result + ErrorStrings.text("") + dayDigits;
        else
            result = result + ErrorMessages.text("") + dayDigits;

        return result;
    }

    // -------------------------------------------------------------------------
    // Public getters / setters
    // -------------------------------------------------------------------------

    public void setDateValue(String v)           { dateValue = v; }
    public String getDateValue()                 { return dateValue; }
    public byte[] getSerialNumberEncoded()         { return serialNumberEncoded; }
    public String getVariantText(int variant)                  { return getNotAfter(variant); }

    /** Formats the notBefore date with separators between its parts. */
    public String formatDisplayDate() {
        String raw = getNotBefore(0);
        String text = ErrorStrings.text("");
        text = text + raw.substring(0,2) + ErrorMessages.text("");
        text = text + raw.substring(2,4) + ErrorStrings.text("");
        text = text + raw.substring(4,6) + ErrorMessages.text("");
        return text;
    }

    /** Concatenates the block's items in reverse order, each followed by the separator. */
    public String buildChain(DistinguishedName block, String logLevel, String separator)
            throws UnsupportedEncodingException {
        StringBuffer result = new StringBuffer();
        for (int i = block.unitCount - 1; i >= 0; i--) {
            result.append(ErrorStrings.text("") + new String(block.organizationalUnits[i]) + separator);
        }
        return result.toString();
    }

    /** Formatted notBefore for the given mode. */
    public String getNotBefore(int idx) {
        if (idx == 0) return new String(notBefore);
        if (idx == 1) return dateString(new String(notBefore), ErrorMessages.text(""));
        if (idx == 2) return dateString(new String(notBefore), ErrorStrings.text(""));
        return "";
    }

    public int computeChecksum() {
        byte[] msecs = ErrorMessages.text("").getBytes();
        return ByteUtils.daysBetween(msecs, notAfter);
    }

    /** Returns the block's organization as a string. */
    public String readKString(DistinguishedName block)
            throws UnsupportedEncodingException {
        return new String(block.organization);
    }

    /** Text of the subject's common name, cut at the first separator. */
    public String getTrimmedText()
            throws UnsupportedEncodingException {
        byte[] bytes = readInfoBytes(subjectBlock);
        char[] chars = ByteUtils.toChars(bytes, bytes.length);
        String text = new String(chars);
        int idx = text.indexOf(ErrorStrings.text(""));
        if (idx < 0) return text.substring(0);
        return text.substring(0, idx);
    }

    /** Serial number as decimal string. */
    public String getSerialNumberText() {
        return String.valueOf(serialNumberValue);
    }

    /** Record built from the block's fields with the given separator. */
    public String buildRecord(DistinguishedName block, String logLevel, String separator)
            throws UnsupportedEncodingException {
        String result = new String();
        String extId = ErrorMessages.text("") + getDateRecord() + separator;
        result = result + extId;
        for (int i = block.unitCount - 1; i >= 0; i--) {
            String tmp = ErrorStrings.text("") + new String(block.organizationalUnits[i]) + separator;
            result = result + tmp;
        }
        String userId = ErrorMessages.text("")
                      + new String(block.organization) + separator;
        result = result + userId;
        String certId = ErrorStrings.text("")
                      + new String(block.country);
        result = result + certId;
        return result;
    }

    /** Common name of the subject as string. */
    public String getDateRecord()
            throws UnsupportedEncodingException {
        return readDataString(subjectBlock, dateValue);
    }

    /** Public key bytes. */
    public byte[] getPublicKeyBytes() {
        return publicKey;
    }

    /** Record of the issuer. */
    public String getDRecord()
            throws UnsupportedEncodingException {
        return buildRecord(issuerBlock, dateValue, ErrorMessages.text(""));
    }

    /** Encoded form of the certificate policy OID. */
    public String encodeKeyBase() {
        byte[] keyData = extensions.policies.algorithmOid;
        return HexEncoder.encode(keyData);
    }

    /** Returns the block's common name as a string. */
    public String readDataString(DistinguishedName block, String error)
            throws UnsupportedEncodingException {
        return new String(block.commonName);
    }

    /** Formatted notAfter for the given mode. */
    public String getNotAfter(int idx) {
        if (idx == 0) return new String(notAfter);
        if (idx == 1) return dateString(new String(notAfter), ErrorStrings.text(""));
        if (idx == 2) return dateString(new String(notAfter), ErrorMessages.text(""));
        return "";
    }

    /** Formats the notAfter date with separators between its parts. */
    public String formatSpaced() {
        String s = getNotAfter(0);
        String result = ErrorMessages.text("");
        result = result + s.substring(0,2) + ErrorStrings.text("");
        result = result + s.substring(2,4) + ErrorMessages.text("");
        result = result + s.substring(4,6) + ErrorStrings.text("");
        return result;
    }

    /** Record of the subject with the given key. */
    public String decorate(String key)
            throws UnsupportedEncodingException {
        return buildRecord(subjectBlock, key, ErrorStrings.text(""));
    }

    /** Encoded form of the signature value. */
    public String encodeEBytes() {
        byte[] keyData = signatureValue;
        return HexEncoder.encode(keyData);
    }

    /** Formatted notBefore (alias). */
    public String getDateByMode(int idx) {
        return getNotBefore(idx);
    }

    public CertificateData(byte[] jvmCert) throws CryptoException2 {
        super(jvmCert);
    }

    public String lookupByKey(String key)
            throws UnsupportedEncodingException {
        return readDataString(subjectBlock, key);
    }

    public String lookupWithSep(String key)
            throws UnsupportedEncodingException {
        return buildChain(subjectBlock, key, ErrorMessages.text(""));
    }

    /** Common name of the block. */
    public byte[] readInfoBytes(DistinguishedName block)
            throws UnsupportedEncodingException {
        return block.commonName;
    }

    public CertificateData() {}

    /** Returns the last 20 bytes of the subject key identifier. */
    public byte[] getTrailing20Bytes() {
        byte[] source = getSubjectKeyIdentifier();
        int idx = source.length - 20;
        byte[] retData = new byte[20];
        System.arraycopy(source, idx, retData, 0, retData.length);
        return retData;
    }

    /** Alias of buildRecord for the subject. */
    public String formatRecord(String key, String separator)
            throws UnsupportedEncodingException {
        return buildRecord(subjectBlock, key, separator);
    }

    /** Record of the issuer with swapped arguments. */
    public String buildReversed(String key, String separator)
            throws UnsupportedEncodingException {
        return buildRecord(issuerBlock, separator, key);
    }

    /** The public key. */
    public ObfuscatedStrings getPublicKey() throws CryptoException2 {
        return new ObfuscatedStrings(publicKey);
    }

    public String getJText() {
        return new String(ErrorStrings.text("") + version);
    }

    public byte[] getKBytes() {
        return subjectEncoded;
    }

    /** Organization of the subject. */
    public String getDRecordSep()
            throws UnsupportedEncodingException {
        return readKString(subjectBlock);
    }

    /** Subject key identifier. */
    public byte[] getSubjectKeyIdentifier() {
        return extensions.keyIdentifier;
    }

    /** Record of the issuer with the given key. */
    public String formatWithSuffix(String key)
            throws UnsupportedEncodingException {
        return buildRecord(issuerBlock, key, ErrorMessages.text(""));
    }

    /** Chain of the subject without its last char. */
    public String getTrimmedDate()
            throws UnsupportedEncodingException {
        String chain = buildChain(subjectBlock,
                dateValue, ErrorMessages.text(""));
        return chain.substring(0, chain.length()-1);
    }

    /** Record of the subject. */
    public String getDateRecordSep()
            throws UnsupportedEncodingException {
        return buildRecord(subjectBlock, dateValue, ErrorStrings.text(""));
    }

    /** Organization of the issuer. */
    public String getIssuerOrganization()
            throws UnsupportedEncodingException {
        return readKString(issuerBlock);
    }

    /** Chain of the subject with the given separator. */
    public String lookupPair(String key, String separator)
            throws UnsupportedEncodingException {
        return buildChain(subjectBlock, key, separator);
    }

    public String getIText() {
        return algorithmName;
    }

    public byte[] getIssuerEncoded() {
        return issuerEncoded;
    }

    /** Encoded form of the public key bytes. */
    public String encodeEBase() {
        return HexEncoder.encode(publicKey);
    }
}
