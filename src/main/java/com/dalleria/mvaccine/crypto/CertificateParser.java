/*
 * Parses a DER-encoded X.509 certificate held in a byte array into public and package fields, then
 * answers whether today's date falls inside its validity period. parse walks the outer sequence,
 * the to-be-signed part, the signature algorithm and the signature value in that order. Each read
 * method takes the buffer and a start offset and returns how many bytes it consumed, so callers
 * advance a running offset by that count. All readers share one BerCodec and write their results
 * into this object's fields, so one instance holds the state of the last certificate parsed.
 */
package com.dalleria.mvaccine.crypto;

import java.util.Calendar;

public class CertificateParser {
	
	public static final String DEFAULT_NAME = "";
	public static final String SHA512_WITH_RSA_NAME = "";
	public static final String SHA256_WITH_RSA_NAME = "";
	public int version;
	/**
	 * Validity bounds as produced by normalizeTime: two digits each for year, month, day, hour,
	 * minute and second, then 'Z'.
	 */
	public byte[] notAfter;
	public byte[] notBefore;
	public String algorithmName;
	
	public byte[] serialNumberBytes;
	public byte[] publicKey;
	
	public BerCodec codec;
	
	/**
	 * Complete encoded serial-number INTEGER copied from the input, tag and length included, sized
	 * by the field.consumed that readInteger returns.
	 */
	public byte[] serialNumberEncoded;
	
	byte[] signatureValue;
	public byte[] subjectUniqueId;
	
	byte[] subjectEncoded;
	
	public byte[] issuerUniqueId;
	DistinguishedName subjectBlock;
	byte[] issuerEncoded;
	
	public int serialNumberValue;
	
	DistinguishedName issuerBlock;
	
	TaggedField extensions;
	
	/**
	 * Takes UTC time text whose first twelve characters are digits in YYMMDDhhmmss order, adds
	 * nine hours and rebuilds it as twelve zero-padded digits plus 'Z'; minutes and seconds pass
	 * through unchanged. Text shorter than twelve characters makes substring throw, and non-digits
	 * make parseInt throw NumberFormatException.
	 */
	private byte[] normalizeTime(byte[] der)
	{
	    String text = new String(der);
	    StringBuilder builder = new StringBuilder(ErrorMessages.text(""));
	    int year = Integer.parseInt(builder.append(text.substring(0, 2)).toString());
	    int month = Integer.parseInt(text.substring(2, 4));
	    int day = Integer.parseInt(text.substring(4, 6));
	    int hour = Integer.parseInt(text.substring(6, 8));
	    int minute = Integer.parseInt(text.substring(8, 10));
	    int second = Integer.parseInt(text.substring(10, 12));
	    // shift by nine hours, rolling over into the next day, month and year
	    hour += 9;
	    // For valid input hour is at most 23 + 9 = 32, so at most one day rolls over.
	    if (hour >= 24)
	    {
	        hour -= 24;
	        day++;
	    }
	    int daysInMonth;
	    if ((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month== 8) || (month == 10) || (month == 12))
	    {
	        daysInMonth = 31;
	    }
	    else if (month == 2)
	    {
	        int c = year % 4;
	        
	        // Picks 28 when the year is not divisible by 4, or is divisible by 100 but not by 400;
	        // otherwise 29. Example: a year value of 23 gives c = 3 and 28 days, 24 gives 29, and
	        // 0 is divisible by 400 and gives 29.
	        if (( (c != 0) || (year % 100 != 0) || (year % 400 != 0) ) && ( ((c == 0) && (year % 100 == 0)) || (c != 0) ))
	        {
	            daysInMonth = 28;
	        }
	        else
	        {
	            daysInMonth = 29;
	        }
	    }
	    else
	    {
	        daysInMonth = 30;
	    }
	    // Example: hour 20 on day 31 of month 1 becomes hour 5 of day 32, which exceeds 31 and
	    // rolls to day 1 of month 2. The day can pass the month length by only one, so a single
	    // subtraction is enough.
	    if (day - daysInMonth > 0)
	    {
	        day = day - daysInMonth;
	        month++;
	    }
	    // A month above 12, such as 13 from the rollover above, resets to 1 and moves to the next
	    // year; the year % 100 below keeps the output at two digits, so year 99 becomes 00.
	    if (month - 12 > 0)
	    {
	        month = 1;
	        year++;
	    }
	    String yearText = Integer.toString(year % 100);
	    if (yearText.length() == 1)
	    {
	        yearText = '0' + yearText;
	    }
	    String monthText = Integer.toString(month);
	    if (monthText.length() == 1)
	    {
	        monthText = '0' + monthText;
	    }
	    String dayText = Integer.toString(day);
	    if (dayText.length() == 1)
	    {
	        dayText = '0' + dayText;
	    }
	    String hourText = Integer.toString(hour);
	    if (hourText.length() == 1)
	    {
	        hourText = '0' + hourText;
	    }
	    String minuteText = Integer.toString(minute);
	    if (minuteText.length() == 1)
	    {
	        minuteText = '0' + minuteText;
	    }
	    String secondText = Integer.toString(second);
	    if (secondText.length() == 1)
	    {
	        secondText = '0' + secondText;
	    }
	    return new StringBuilder(yearText).append(monthText).append(dayText).append(hourText).append(minuteText).append(secondText).append('Z').toString().getBytes();
	  }

	
	/**
	 * Parses the issuer name at offset, keeps both the parsed DistinguishedName and a copy of its
	 * raw bytes, and returns the byte count DistinguishedName reports it used.
	 */
	public int readIssuer(byte[] buf, int offset) throws CryptoException2{
		this.issuerBlock = new DistinguishedName(buf, offset);
	    int i = this.issuerBlock.getParsedLength();
	    this.issuerEncoded = new byte[i];
	    System.arraycopy(buf, offset, this.issuerEncoded, 0, i);
	    return this.issuerBlock.getParsedLength();
	}

	/**
	 * Starts with empty results and a fresh BerCodec; the fields are filled only by parse.
	 */
	public CertificateParser() {
		notAfter = null;
		notBefore = null;
		algorithmName = DEFAULT_NAME;
		issuerBlock = null;
		subjectBlock = null;

	    issuerEncoded = null;
	    issuerUniqueId = null;
	    
	    signatureValue = null;
	    subjectUniqueId = null;

	    extensions = null;
	    serialNumberEncoded = null;
	    
	    codec = new BerCodec();
	}

	/**
	 * Parses buf at once; a CryptoException2 from parsing leaves the constructor, so no object is
	 * returned.
	 */
	public CertificateParser(byte[] buf) throws CryptoException2{
		this();
		parse(buf);
	}

	/**
	 * Skips the outer signature algorithm after the to-be-signed part. Bytes for which
	 * regionMismatch returns 0 against the SHA256_WITH_RSA pattern are skipped by the pattern
	 * length; anything else is skipped as one whole sequence, header bytes in field.consumed plus
	 * content in field.length. No algorithm name is recorded here.
	 */
	public int skipSignatureAlgorithm(byte[] buf, int offset) throws CryptoException2{
		if (this.codec.regionMismatch(HandshakeTags.SHA256_WITH_RSA, 0, buf, offset, HandshakeTags.SHA256_WITH_RSA.length) == 0)
		    return HandshakeTags.SHA256_WITH_RSA.length;
		TlvField field = this.codec.readSequence(buf, offset);
		return field.consumed + field.length;
	}

	/**
	 * Copies the bit-string content into signatureValue and returns field.consumed alone, not
	 * consumed plus length as the sequence skips do.
	 */
	public int readSignatureValue(byte[] buf, int offset) throws CryptoException2{
		int i = 0;
		int j = offset;
		TlvField field = this.codec.readBitString(buf, offset);
		this.signatureValue = new byte[field.length];
		System.arraycopy(field.data, 0, this.signatureValue, 0, field.length);
		i = field.consumed;
		return i + j - offset;
	}

	public int readSubjectUniqueId(byte[] buf, int offset) throws CryptoException2{
		int i = 0;
		int j = offset;
		TlvField field = this.codec.readBitString(buf, offset);
		this.subjectUniqueId = new byte[field.length];
		System.arraycopy(field.data, 0, this.subjectUniqueId, 0, field.length);
		i = field.consumed;
		return i + j - offset;
	}

	
	/**
	 * Steps past only the header of the public-key sequence, requires the RSA_ENCRYPTION byte
	 * pattern right there, skips it and copies the following bit string into publicKey. Any other
	 * algorithm throws CryptoException2. The return counts from offset to the end of the bit
	 * string.
	 */
	public int readSubjectPublicKeyInfo(byte[] buf, int offset) throws CryptoException2 {
		int i = this.codec.readSequence(buf, offset).consumed + offset;
		if( this.codec.regionMismatch(HandshakeTags.RSA_ENCRYPTION, 0, buf, i, HandshakeTags.RSA_ENCRYPTION.length) == 0 )
	    {  
		  i += HandshakeTags.RSA_ENCRYPTION.length;
		  TlvField field = this.codec.readBitString(buf, i);
		  this.publicKey = new byte[field.length];
		  System.arraycopy(field.data, 0, this.publicKey, 0, field.length);
		  i += field.consumed;
		  return i - offset;
	    }  
		throw new CryptoException2(ErrorMessages.text(""));
	}
	
	
	/**
	 * Returns only the content bytes of a UTC time element, without tag or length, so callers add
	 * 2 to step past it. The length must be a single short-form byte: buf[offset] is a signed Java
	 * byte, so a value of 0x80 or above reads as negative and is rejected, as is a length running
	 * past the end of buf.
	 */
	public byte[] readTimeString(byte[] buf, int offset) throws CryptoException2{
		int leng = 0;
	    byte[] time = null;
	    if (offset < 0 || offset + 2 > buf.length || buf[offset] != BerCodec.TAG_UTC_TIME)
	    	throw new CryptoException2(ErrorStrings.text(""));
	    offset++;
	    leng = buf[offset];
	    offset++;
	    if (leng < 0 || leng > buf.length - offset)
	    	throw new CryptoException2(ErrorStrings.text(""));
	    time = new byte[leng];
	    System.arraycopy(buf, offset, time, 0, leng);
	    return time;
	  }
	
	/**
	 * Records the algorithm named inside the to-be-signed part. Patterns are tried in the order
	 * SHA-256, SHA-512, SHA-1; SHA-1 and any unmatched encoding both leave DEFAULT_NAME, and an
	 * unmatched one is skipped as a whole sequence. On a match the return is the pattern length,
	 * so the matched bytes are skipped as one unit.
	 */
	public int readSignatureAlgorithm(byte[] buf, int offset) throws CryptoException2{
		TlvField field = null;
	    if (this.codec.regionMismatch(HandshakeTags.SHA256_WITH_RSA, 0, buf, offset, HandshakeTags.SHA256_WITH_RSA.length) == 0)
	    {
	       this.algorithmName = SHA256_WITH_RSA_NAME;
	      return HandshakeTags.SHA256_WITH_RSA.length;
	    }
	    if (this.codec.regionMismatch(HandshakeTags.SHA512_WITH_RSA, 0, buf, offset, HandshakeTags.SHA512_WITH_RSA.length) == 0)
	    {
	       this.algorithmName = SHA512_WITH_RSA_NAME;
	      return HandshakeTags.SHA512_WITH_RSA.length;
	    }
	    if (this.codec.regionMismatch(HandshakeTags.SHA1_WITH_RSA, 0, buf, offset, HandshakeTags.SHA1_WITH_RSA.length) == 0)
	    {
	       this.algorithmName = DEFAULT_NAME;
	      return HandshakeTags.SHA1_WITH_RSA.length;
	    }
	     this.algorithmName = DEFAULT_NAME;
	    field = this.codec.readSequence(buf, offset);
	    return field.consumed + field.length;
	}

	/**
	 * Reads the to-be-signed sequence header, then the fixed fields in X.509 order, each starting
	 * where the previous one ended. v holds the sequence content length and bounds how many
	 * optional tagged fields are read. The return is the total advance from offset, since i stays
	 * 0.
	 */
	public int parseTbsCertificate(byte[] buf, int offset) throws CryptoException2 {
	    int v = 0;
	    int i = 0;
	    int j = offset;
	    TlvField field = this.codec.readSequence(buf, offset);
	    j += field.consumed;
	    v = field.length;
	    
	    j += readVersion(buf, j);
	    j += readSerialNumber(buf, j);
	    j += readSignatureAlgorithm(buf, j);
	    j += readIssuer(buf, j);
	    j += readValidity(buf, j);
	    j += readSubject(buf, j);
	    j += readSubjectPublicKeyInfo(buf, j);
	    // up to three optional tagged fields follow
	    if(j - offset < v)
	    	j += readOptionalField(buf, j);
	    
	    if(j - offset < v)
	    	j += readOptionalField(buf, j);
	    
	    if(j - offset < v)
	    	j += readOptionalField(buf, j);
	    return i+j-offset;
	}

	/**
	 * Reads notBefore then notAfter. The step past each time is 2 plus the normalized length,
	 * which is 13 for well-formed input, so it lines up with the raw element when its content is
	 * also 13 bytes, as in YYMMDDhhmmssZ.
	 */
	public int readValidity(byte[] buf, int offset)  throws CryptoException2 {
		int i = 0;
	    int j = offset;
	    i = this.codec.readSequence(buf, offset).consumed;
	    j += i;
	    this.notBefore = normalizeTime(readTimeString(buf, j));
	    j += (2 + this.notBefore.length);
	    this.notAfter = normalizeTime(readTimeString(buf, j));
	    return j + (2 + this.notAfter.length) - offset;
	}

	public int readSubject(byte[] buf, int offset) throws CryptoException2{
		int i = 0;
		int j = offset;
		this.subjectBlock = new DistinguishedName(buf, offset);
		i = this.subjectBlock.getParsedLength();
		this.subjectEncoded = new byte[i];
		System.arraycopy(buf, offset, this.subjectEncoded, 0, i);
		i = this.subjectBlock.getParsedLength();
		return i + j - offset;
	}

	/**
	 * Requires the explicit [0] version tag; a certificate without it throws. The stored version
	 * is the encoded integer plus one, so an encoded 2 gives version 3.
	 */
	public int readVersion(byte[] buf, int offset) throws CryptoException2{
		int i = 0;
	    int j = offset;
	    TlvField field = null;
	    field = this.codec.readContextTag(buf, offset);
	    if (field.tagNumber != 0)
	    	throw new CryptoException2(ErrorStrings.text(""));
	    j += field.consumed;
	    field = this.codec.readInteger(buf, j);
	    this.version = (1 + field.value);
	    i += field.consumed;
	    i += j;
	    return i - offset;
	}

	/**
	 * Keeps the decoded data and value from readInteger and copies the whole consumed span from
	 * buf; adding and then subtracting offset leaves i equal to field.consumed.
	 */
	public int readSerialNumber(byte[] buf, int offset) throws CryptoException2{
		TlvField field = null;
	    int i = 0;
	    field = this.codec.readInteger(buf, offset);
	    this.serialNumberBytes = field.data;
	    this.serialNumberValue = field.value;
	    i += field.consumed;
	    i += offset;
	    i -= offset;
	    this.serialNumberEncoded = new byte[i];
	    System.arraycopy(buf, offset, this.serialNumberEncoded, 0, i);
	    return i;
	}



	    // 1 if today lies within the validity period, otherwise 0
	    public int isValidNow()
	    {
	      // Decodes the first six bytes of each bound as ASCII digits (48 is '0') into year, month
	      // and day, reading two-digit years as 2000 to 2099; hours, minutes and seconds are
	      // ignored and both bounds are inclusive. Example: notBefore starting 240115 gives
	      // 2024-01-15, and on that day day >= nbday holds. Both bounds must have been set by
	      // parse, or the array reads throw NullPointerException.
	      int a = this.notBefore[0];
	      int b = this.notBefore[1];
	      int c = this.notBefore[2];
	      int d = this.notBefore[3];
	      int e = this.notBefore[4];
	      int f = this.notBefore[5];
	      
	      a = a - 48;
	      b = b - 48;
	      c = c - 48;
	      d = d - 48;
	      e = e - 48;
	      f = f - 48;
	      
	      int nbyear = a * 10 + b + 2000;
	      int nbmonth = c * 10 + d;
	      int nbday = e * 10 + f;
	      
	      a = this.notAfter[0];
	      b = this.notAfter[1];
	      c = this.notAfter[2];
	      d = this.notAfter[3];
	      e = this.notAfter[4];
	      f = this.notAfter[5];
	      
	      a = a - 48;
	      b = b - 48;
	      c = c - 48;
	      d = d - 48;
	      e = e - 48;
	      f = f - 48;
	      
	      int naftyear = a * 10 + b + 2000;
	      int naftmonth = c * 10 + d;
	      int naftday = e * 10 + f;

	      // Today's date comes from the default time zone and locale.
	      Calendar calendar = Calendar.getInstance();
	      int year = Integer.valueOf(calendar.get(Calendar.YEAR)).intValue();
	      // Calendar.MONTH counts from 0, hence the + 1 to match the 1-based month of the
	      // certificate.
	      int month = Integer.valueOf(calendar.get(Calendar.MONTH)).intValue() + 1;
	      int day = Integer.valueOf(calendar.get(Calendar.DATE)).intValue();

	      if (((year > nbyear) || ((year == nbyear) && ((month > nbmonth) || ((month == nbmonth) && (day >= nbday))))) && ((year < naftyear) || ((year == naftyear) && ((month < naftmonth) || ((month == naftmonth) && (day <= naftday))))))
	        return 1;
	      return 0;
	    }

	
	/**
	 * Copies the bit-string content into issuerUniqueId and returns field.consumed; the offset
	 * additions cancel out.
	 */
	public int readIssuerUniqueId(byte[] buf, int offset) throws CryptoException2{
		TlvField field = null;
	    int i = 0;
	    field = this.codec.readBitString(buf, offset);
	    this.issuerUniqueId = new byte[field.length];
	    System.arraycopy(field.data, 0, this.issuerUniqueId, 0, field.length);
	    i += field.consumed;
	    i += offset;
	    i -= offset;
	    return i;
	  }
	
	/**
	 * Reads one context-specific tag and dispatches on its number: 1 issuer unique ID, 2 subject
	 * unique ID, 3 extensions parsed by TaggedField, whose length gives the bytes they cover. Any
	 * other tag number throws. The return covers the tag header plus the inner field.
	 */
	public int readOptionalField(byte[] buf, int offset) throws CryptoException2{
		TlvField field = null;
		int i = 0;
		int j = 0;
	    field = this.codec.readContextTag(buf, offset);
	    i = field.consumed + offset;
	    if(field.tagNumber == 1)
	    	j = readIssuerUniqueId(buf, i);
	    else if(field.tagNumber == 2)
	    	j = readSubjectUniqueId(buf, i);
	    else if( field.tagNumber == 3 )
	    {
	    	this.extensions = new TaggedField(buf, i);
	    	j = this.extensions.length;
	    }
	    else
	      throw new CryptoException2(ErrorMessages.text(""));
	    return i + j - offset;
	}
	
	/**
	 * Reads the outer certificate sequence header at position 0, then the to-be-signed part, the
	 * signature algorithm and the signature value at successive offsets; results are kept only in
	 * fields.
	 */
	public void parse(byte[] buf) throws CryptoException2 {
		TlvField field = this.codec.readSequence(buf, 0);
	    int i = field.consumed;
	    i += parseTbsCertificate(buf, i);
	    i += skipSignatureAlgorithm(buf, i);
	    readSignatureValue(buf, i);
	}

}
