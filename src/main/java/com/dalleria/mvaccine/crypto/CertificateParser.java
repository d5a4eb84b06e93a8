package com.dalleria.mvaccine.crypto;

import java.util.Calendar;

public class CertificateParser {
	
	public static final String DEFAULT_NAME = "";
	public static final String OPTIONAL_PREFIX_A_NAME = "";
	public static final String VERSION_PREFIX_NAME = "";
	public int version;
	public byte[] notAfter;
	public byte[] notBefore;
	public String algorithmName;
	
	public byte[] serialNumberBytes;
	public byte[] publicKey;
	
	public BerCodec codec;
	
	public byte[] serialNumberEncoded;
	
	byte[] signatureValue;
	public byte[] subjectUniqueId;
	
	byte[] subjectEncoded;
	
	public byte[] issuerUniqueId;
	CertificateParser2 subjectBlock;
	byte[] issuerEncoded;
	
	public int serialNumberValue;
	
	CertificateParser2 issuerBlock;
	
	TaggedField extensions;
	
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
	    if (day - daysInMonth > 0)
	    {
	        day = day - daysInMonth;
	        month++;
	    }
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

	
	public int readIssuer(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		this.issuerBlock = new CertificateParser2(paramArrayOfByte, paramInt);
	    int i = this.issuerBlock.getParsedLength();
	    this.issuerEncoded = new byte[i];
	    System.arraycopy(paramArrayOfByte, paramInt, this.issuerEncoded, 0, i);
	    return this.issuerBlock.getParsedLength();
	}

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

	public CertificateParser(byte[] paramArrayOfByte) throws CryptoException2{
		this();
		parse(paramArrayOfByte);
	}

	public int skipSignatureAlgorithm(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		if (this.codec.regionMismatch(HandshakeTags.VERSION_PREFIX, 0, paramArrayOfByte, paramInt, HandshakeTags.VERSION_PREFIX.length) == 0)
		    return HandshakeTags.VERSION_PREFIX.length;
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
		return localTlvField.consumed + localTlvField.length;
	}

	public int readSignatureValue(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		int i = 0;
		int j = paramInt;
		TlvField localTlvField = this.codec.readBitString(paramArrayOfByte, paramInt);
		this.signatureValue = new byte[localTlvField.length];
		System.arraycopy(localTlvField.data, 0, this.signatureValue, 0, localTlvField.length);
		i = localTlvField.consumed;
		return i + j - paramInt;
	}

	public int readSubjectUniqueId(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		int i = 0;
		int j = paramInt;
		TlvField localTlvField = this.codec.readBitString(paramArrayOfByte, paramInt);
		this.subjectUniqueId = new byte[localTlvField.length];
		System.arraycopy(localTlvField.data, 0, this.subjectUniqueId, 0, localTlvField.length);
		i = localTlvField.consumed;
		return i + j - paramInt;
	}

	
	public int readSubjectPublicKeyInfo(byte[] paramArrayOfByte, int paramInt) throws CryptoException2 {
		int i = this.codec.readSequence(paramArrayOfByte, paramInt).consumed + paramInt;
		if( this.codec.regionMismatch(HandshakeTags.SIGNATURE_PREFIX, 0, paramArrayOfByte, i, HandshakeTags.SIGNATURE_PREFIX.length) == 0 )
	    {  
		  i += HandshakeTags.SIGNATURE_PREFIX.length;
		  TlvField localTlvField = this.codec.readBitString(paramArrayOfByte, i);
		  this.publicKey = new byte[localTlvField.length];
		  System.arraycopy(localTlvField.data, 0, this.publicKey, 0, localTlvField.length);
		  i += localTlvField.consumed;
		  return i - paramInt;
	    }  
		throw new CryptoException2(ErrorMessages.text(""));
	}
	
	
	public byte[] readTimeString(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		int leng = 0;
	    byte[] arrayOfByte = null;
	    if (paramInt < 0 || paramInt + 2 > paramArrayOfByte.length || paramArrayOfByte[paramInt] != 23)
	    	throw new CryptoException2(ErrorStrings.text(""));
	    paramInt++;
	    leng = paramArrayOfByte[paramInt];
	    paramInt++;
	    if (leng < 0 || leng > paramArrayOfByte.length - paramInt)
	    	throw new CryptoException2(ErrorStrings.text(""));
	    arrayOfByte = new byte[leng];
	    System.arraycopy(paramArrayOfByte, paramInt, arrayOfByte, 0, leng);
	    return arrayOfByte;
	  }
	
	public int readSignatureAlgorithm(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = null;
	    if (this.codec.regionMismatch(HandshakeTags.VERSION_PREFIX, 0, paramArrayOfByte, paramInt, HandshakeTags.VERSION_PREFIX.length) == 0)
	    {
	       this.algorithmName = VERSION_PREFIX_NAME;
	      return HandshakeTags.VERSION_PREFIX.length;
	    }
	    if (this.codec.regionMismatch(HandshakeTags.OPTIONAL_PREFIX_A, 0, paramArrayOfByte, paramInt, HandshakeTags.OPTIONAL_PREFIX_A.length) == 0)
	    {
	       this.algorithmName = OPTIONAL_PREFIX_A_NAME;
	      return HandshakeTags.OPTIONAL_PREFIX_A.length;
	    }
	    if (this.codec.regionMismatch(HandshakeTags.OPTIONAL_PREFIX_B, 0, paramArrayOfByte, paramInt, HandshakeTags.OPTIONAL_PREFIX_B.length) == 0)
	    {
	       this.algorithmName = DEFAULT_NAME;
	      return HandshakeTags.OPTIONAL_PREFIX_B.length;
	    }
	     this.algorithmName = DEFAULT_NAME;
	    localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    return localTlvField.consumed + localTlvField.length;
	}

	public int parseTbsCertificate(byte[] paramArrayOfByte, int paramInt) throws CryptoException2 {
	    int v = 0;
	    int i = 0;
	    int j = paramInt;
	    TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    j += localTlvField.consumed;
	    v = localTlvField.length;
	    
	    j += readVersion(paramArrayOfByte, j);
	    j += readSerialNumber(paramArrayOfByte, j);
	    j += readSignatureAlgorithm(paramArrayOfByte, j);
	    j += readIssuer(paramArrayOfByte, j);
	    j += readValidity(paramArrayOfByte, j);
	    j += readSubject(paramArrayOfByte, j);
	    j += readSubjectPublicKeyInfo(paramArrayOfByte, j);
	    // up to three optional tagged fields follow
	    if(j - paramInt < v)
	    	j += readOptionalField(paramArrayOfByte, j);
	    
	    if(j - paramInt < v)
	    	j += readOptionalField(paramArrayOfByte, j);
	    
	    if(j - paramInt < v)
	    	j += readOptionalField(paramArrayOfByte, j);
	    return i+j-paramInt;
	}

	public int readValidity(byte[] paramArrayOfByte, int paramInt)  throws CryptoException2 {
		int i = 0;
	    int j = paramInt;
	    i = this.codec.readSequence(paramArrayOfByte, paramInt).consumed;
	    j += i;
	    this.notBefore = normalizeTime(readTimeString(paramArrayOfByte, j));
	    j += (2 + this.notBefore.length);
	    this.notAfter = normalizeTime(readTimeString(paramArrayOfByte, j));
	    return j + (2 + this.notAfter.length) - paramInt;
	}

	public int readSubject(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		int i = 0;
		int j = paramInt;
		this.subjectBlock = new CertificateParser2(paramArrayOfByte, paramInt);
		i = this.subjectBlock.getParsedLength();
		this.subjectEncoded = new byte[i];
		System.arraycopy(paramArrayOfByte, paramInt, this.subjectEncoded, 0, i);
		i = this.subjectBlock.getParsedLength();
		return i + j - paramInt;
	}

	public int readVersion(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		int i = 0;
	    int j = paramInt;
	    TlvField localTlvField = null;
	    localTlvField = this.codec.readContextTag(paramArrayOfByte, paramInt);
	    if (localTlvField.tagNumber != 0)
	    	throw new CryptoException2(ErrorStrings.text(""));
	    j += localTlvField.consumed;
	    localTlvField = this.codec.readInteger(paramArrayOfByte, j);
	    this.version = (1 + localTlvField.value);
	    i += localTlvField.consumed;
	    i += j;
	    return i - paramInt;
	}

	public int readSerialNumber(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = null;
	    int i = 0;
	    localTlvField = this.codec.readInteger(paramArrayOfByte, paramInt);
	    this.serialNumberBytes = localTlvField.data;
	    this.serialNumberValue = localTlvField.value;
	    i += localTlvField.consumed;
	    i += paramInt;
	    i -= paramInt;
	    this.serialNumberEncoded = new byte[i];
	    System.arraycopy(paramArrayOfByte, paramInt, this.serialNumberEncoded, 0, i);
	    return i;
	}



	    // 1 if today lies within the validity period, otherwise 0
	    public int isValidNow()
	    {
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

	      Calendar calendar = Calendar.getInstance();
	      int year = Integer.valueOf(calendar.get(Calendar.YEAR)).intValue();
	      int month = Integer.valueOf(calendar.get(Calendar.MONTH)).intValue() + 1;
	      int day = Integer.valueOf(calendar.get(Calendar.DATE)).intValue();

	      if (((year > nbyear) || ((year == nbyear) && ((month > nbmonth) || ((month == nbmonth) && (day >= nbday))))) && ((year < naftyear) || ((year == naftyear) && ((month < naftmonth) || ((month == naftmonth) && (day <= naftday))))))
	        return 1;
	      return 0;
	    }

	
	public int readIssuerUniqueId(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = null;
	    int i = 0;
	    localTlvField = this.codec.readBitString(paramArrayOfByte, paramInt);
	    this.issuerUniqueId = new byte[localTlvField.length];
	    System.arraycopy(localTlvField.data, 0, this.issuerUniqueId, 0, localTlvField.length);
	    i += localTlvField.consumed;
	    i += paramInt;
	    i -= paramInt;
	    return i;
	  }
	
	public int readOptionalField(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = null;
		int i = 0;
		int j = 0;
	    localTlvField = this.codec.readContextTag(paramArrayOfByte, paramInt);
	    i = localTlvField.consumed + paramInt;
	    if(localTlvField.tagNumber == 1)
	    	j = readIssuerUniqueId(paramArrayOfByte, i);
	    else if(localTlvField.tagNumber == 2)
	    	j = readSubjectUniqueId(paramArrayOfByte, i);
	    else if( localTlvField.tagNumber == 3 )
	    {
	    	this.extensions = new TaggedField(paramArrayOfByte, i);
	    	j = this.extensions.length;
	    }
	    else
	      throw new CryptoException2(ErrorMessages.text(""));
	    return i + j - paramInt;
	}
	
	public void parse(byte[] paramArrayOfByte) throws CryptoException2 {
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, 0);
	    int i = localTlvField.consumed;
	    i += parseTbsCertificate(paramArrayOfByte, i);
	    i += skipSignatureAlgorithm(paramArrayOfByte, i);
	    readSignatureValue(paramArrayOfByte, i);
	}

}
