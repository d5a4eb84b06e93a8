/*
 * Walks a nested DER structure: an outer sequence of entries, each a sequence that starts with an
 * OID and may go on with a sequence of values; each value is a sequence holding another OID and
 * then an IA5 string or a sequence that is skipped. Each read method returns the bytes it consumed
 * from its offset, and callers add that to a running position. The OIDs and string sit in fields
 * that each later entry overwrites, so after parsing they hold the last ones read. The constructor
 * parses from offset 0 and keeps the total length in parsedLength.
 */
package com.dalleria.mvaccine.crypto;

public final class TlvReader {
	
	byte[] algorithmOid;
	byte[] parameterOid;
	byte[] elementText;
	
	int parsedLength;
	
	public BerCodec codec;
	
	/**
	 * The do-while reads at least one entry even when the outer sequence is empty, and stops once
	 * the advance reaches header plus content length.
	 */
	public int skipItems(byte[] buf, int offset) throws CryptoException2{
		TlvField field = this.codec.readSequence(buf, offset);
	    int i = field.length;
	    int j = offset + field.consumed;
	    do
	    {
	      j += readNestedList(buf, j);
	      if (j < 0)
	        throw new CryptoException2(ParseErrors.text(""));
	    } while (j - offset < field.consumed + i);
	    return j - offset;
	  }
	
	/**
	 * An IA5 string is copied into elementText; a sequence is skipped whole, header plus content.
	 * Any other tag throws CryptoException2.
	 */
	public int readElement(byte[] buf, int offset) throws CryptoException2{
		TlvField field = null;
		int i = 0;
	    i = codec.unsigned(buf[offset]);
	    if (i == BerCodec.TAG_IA5_STRING){
	      field = this.codec.readIa5String(buf, offset);
	      this.elementText = new byte[field.length];
	      System.arraycopy(field.data, 0, this.elementText, 0, field.length);
	      i = field.consumed;
	      i += offset;
	    }
	    else{
	    	if (i != BerCodec.TAG_SEQUENCE)
	    		throw new CryptoException2(ParseErrors.text(""));
	    	field = this.codec.readSequence(buf, offset);
	    	i = field.consumed;
	    	i += offset;
	    	i += field.length;
	    }
	    return i - offset;
	}

	public int readAlgorithm(byte[] buf, int offset) throws CryptoException2{
		TlvField field = this.codec.readOid(buf,offset);
		this.algorithmOid = new byte[field.length];
		System.arraycopy(field.data, 0, this.algorithmOid, 0, field.length);
		return field.consumed;
	}
	
	/**
	 * Returns right after the OID when it fills the entry; otherwise the following sequence of
	 * values is read with a do-while, so at least one value is read.
	 */
	public int readNestedList(byte[] buf, int offset) throws CryptoException2{
		TlvField field = this.codec.readSequence(buf, offset);
	    int i = field.length;
	    int j = offset + field.consumed;
	    j += readAlgorithm(buf, j);
	    if (j - offset >= field.consumed + i)
	      return j - offset;
	     field = this.codec.readSequence(buf, j);
	    int k = j + field.consumed;
	    do{
	    	k += skipValue(buf, k);
	    	if (k < 0)
	    		throw new CryptoException2(ErrorMessages.text(""));
        }while (k - offset < field.consumed + i);
	    return k - offset;
	  }

	public int skipValue(byte[] buf, int offset) throws CryptoException2{
		TlvField field = this.codec.readSequence(buf, offset);
	    int j = offset + field.consumed;
	    j += readParameters(buf, j);
	    j += readElement(buf, j);
	    return j - offset;
	}
	
	public int readParameters(byte[] buf, int offset) throws CryptoException2{
		TlvField field = this.codec.readOid(buf, offset);
	    this.parameterOid = new byte[field.length];
	    System.arraycopy(field.data, 0, this.parameterOid, 0, field.length);
	    return field.consumed;
	  }
	
	public TlvReader(byte[] buf) throws CryptoException2 {
		this.algorithmOid = null;
	    this.elementText = null;
	    this.codec = new BerCodec();
		this.parsedLength = skipItems(buf, 0);
	}
	  
}
