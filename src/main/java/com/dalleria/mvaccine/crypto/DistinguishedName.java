/*
 * Parses one BER-encoded name, a SEQUENCE of SETs that each hold an attribute SEQUENCE of OID
 * bytes and a string, from a given offset. The matched country, organization, common name and up
 * to MAX_UNITS organizational units are kept as raw bytes. The constructor reads the outer header,
 * and parseEntries calls parseField once per SET until the sequence's content length is used up.
 * Each parseField call writes the shared fields and unitCount. buildEncoded must run after
 * parsing, because it joins those fields into a comma-separated text form.
 */
package com.dalleria.mvaccine.crypto;

public final class DistinguishedName {
	public static final int MAX_UNITS = 10;
	
	/**
	 * Total bytes the name takes in the buffer, header included, so a caller can step past it.
	 */
	int parsedLength;
	BerCodec parser = new BerCodec();

	
	byte[] encoded = null;
	byte[] commonName = null;
	/**
	 * Fixed at MAX_UNITS slots. Only indexes below unitCount are filled; the rest stay null.
	 */
	byte[][] organizationalUnits = new byte[MAX_UNITS][];
	byte[] organization = null;
	byte[] country = null;
	int unitCount = 0;
	
	/**
	 * Parses the certificate fields starting at the given offset of the buffer.
	 *
	 * @param buffer The byte array containing the certificate data.
	 * @param offset The starting offset within the buffer.
	 * @throws CryptoException2 if parsing fails.
	 */
	public DistinguishedName(byte[] buffer, int offset) throws CryptoException2 {
	        TlvField outerTlv = parser.readSequence(buffer, offset);
	        int fieldsLength = outerTlv.length;
	        // The cursor skips the outer tag and length header, so it points at the first SET.
	        int cursor = offset + outerTlv.consumed;
	        int parsedEntriesLength = parseEntries(buffer, cursor, fieldsLength);
	        // Adds the header size (cursor - offset) to the entries' size. For example, a 2-byte
	        // header and 50 bytes of SETs give 52. With a long-form length the header is longer,
	        // and the test checks the sum against the whole encoding.
	        setParsedLength(parsedEntriesLength + cursor - offset);
	        buildEncoded();
	}

	public void buildEncoded() throws CryptoException2 {
		// Order is common name, each unit in parse order, organization, then country, each
		// preceded by a label from the string tables. A field that was never parsed appends as
		// "null".
		StringBuffer sb = new StringBuffer();
		sb.append(ObfuscatedStrings.decode(""));
		sb.append(text(commonName));
		sb.append(',');
		int i = 0;
		while (i < unitCount) {
			sb.append(ErrorStrings.decode(""));
			sb.append(text(organizationalUnits[i]));
			sb.append(',');
			i++;
		}
		sb.append(ObfuscatedStrings.decode(""));
		sb.append(text(organization));
		sb.append(',');
		sb.append(ErrorStrings.decode(""));
		sb.append(text(country));
		// getBytes() and text()'s new String use the platform default charset.
		encoded = sb.toString().getBytes();
	}	

	/** A field's bytes as text; a missing field reads "null". */
	private static String text(byte[] field) {
		return field == null ? null : new String(field);
	}

	public int parseField(byte[] buffer, int offset) throws CryptoException2 {
		TlvField outerTag = parser.readSet(buffer, offset);
		
		int start = offset;
		offset += outerTag.consumed;
		// Tag-and-length header plus content, for example 2 + 11 = 13. Only the unknown-attribute
		// branch returns this, to skip the SET in one step.
		int fieldLength = outerTag.consumed + outerTag.length;
		TlvField fieldTag = parser.readSequence(buffer, offset);
		offset += fieldTag.consumed;
		
		if (parser.regionMismatch(HandshakeTags.OID_COUNTRY_NAME, 0, buffer, offset,
				HandshakeTags.OID_COUNTRY_NAME.length) == 0) {
			offset += HandshakeTags.OID_COUNTRY_NAME.length;
			
			country = readStringValue(buffer, offset);
			// Skips the string's tag byte, its length header and its value. For a 2-byte "KR" with
			// a short-form length, that is 1 + 1 + 2 = 4.
			offset += 1 + parser.readLength(buffer, offset + 1).consumed + country.length;
		} else if (parser.regionMismatch(HandshakeTags.OID_ORGANIZATION_NAME, 0, buffer,
				offset, HandshakeTags.OID_ORGANIZATION_NAME.length) == 0) {
			offset += HandshakeTags.OID_ORGANIZATION_NAME.length;
			
			organization = readStringValue(buffer, offset);
			offset += 1 + parser.readLength(buffer, offset + 1).consumed + organization.length;
		} else if (parser.regionMismatch(HandshakeTags.OID_ORG_UNIT_NAME, 0, buffer,
				offset, HandshakeTags.OID_ORG_UNIT_NAME.length) == 0) {
			offset += HandshakeTags.OID_ORG_UNIT_NAME.length;
			
			organizationalUnits[unitCount] = readStringValue(buffer, offset);
			offset += 1 + parser.readLength(buffer, offset + 1).consumed + organizationalUnits[unitCount].length;
			unitCount++;
			
			if (unitCount >= MAX_UNITS) {
				throw new CryptoException2(
						ObfuscatedStrings
								.decode(""));
			}
		} else if (parser.regionMismatch(HandshakeTags.OID_COMMON_NAME, 0, buffer,
				offset, HandshakeTags.OID_COMMON_NAME.length) == 0) {
			offset += HandshakeTags.OID_COMMON_NAME.length; 
			commonName = readStringValue(buffer, offset); 
			offset += 1 + parser.readLength(buffer, offset + 1).consumed + commonName.length; 
		} else {
			// unknown field: skip the whole set
			return fieldLength;
		}

		// Bytes consumed from the SET's start: set header, sequence header, OID constant, and the
		// string's tag, length and value.
		return offset - start;
	}

	public byte[] readStringValue(byte[] buffer, int offset) throws CryptoException2
	{
		byte tag = buffer[offset++];
		// PrintableString (19) or UTF8String (12)
		if (tag != BerCodec.TAG_PRINTABLE_STRING && tag != BerCodec.TAG_UTF8_STRING) {
			throw new CryptoException2(ErrorStrings.decode(""));
		}
		
		TlvField length = parser.readLength(buffer, offset);
		offset += length.consumed;
		
		// Copies exactly the declared length. If that length runs past the buffer's end,
		// System.arraycopy throws IndexOutOfBoundsException.
		byte[] result = new byte[length.length];
		System.arraycopy(buffer, offset, result, 0, length.length);
		return result;
	}

	public byte[][] getOrganizationalUnits() {
		// Returns the backing array itself, MAX_UNITS long. Use unitCount's value (the number of
		// non-null leading slots) to know how many are real.
		return organizationalUnits;
	}

	public byte[] getCommonName() {
		return commonName;
	}

	public void setParsedLength(int length) {
		parsedLength = length;
	}

	public byte[] getOrganization() {
		return organization;
	}

	public byte[] getEncoded() {
		return encoded;
	}

	public int getParsedLength() {
		return parsedLength;
	}
	
	public byte[] getCountry() {
		return country;
	}

	/**
	 * Always parses at least one field, even when length is 0. It stops once the running total
	 * reaches length, so the last field may overshoot it. The return value is the total consumed,
	 * which the constructor adds to the header size.
	 */
	public int parseEntries(byte[] buffer, int offset, int length) throws CryptoException2 
	{
		int parsedLength = 0;
		
		while (true) {
			int currentLength = parseField(buffer, offset + parsedLength);
		
			parsedLength += currentLength;
			// Also stops if the sum turns negative, so a wrapped int total cannot keep the loop
			// going.
			if (parsedLength >= length || parsedLength < 0) {
				break;
			}
		} 
		return parsedLength;
	}
}
