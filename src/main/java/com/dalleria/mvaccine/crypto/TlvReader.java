package com.dalleria.mvaccine.crypto;

public final class TlvReader {
	
	byte[] algorithmOid;
	byte[] parameterOid;
	byte[] elementText;
	
	int parsedLength;
	
	public BerCodec codec;
	
	public int skipItems(byte[] paramArrayOfByte, int paramInt) throws TlvParseException{
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    int i = localTlvField.length;
	    int j = paramInt + localTlvField.headerLength;
	    do
	    {
	      j += readNestedList(paramArrayOfByte, j);
	      if (j < 0)
	        throw new TlvParseException(ParseErrors.text(""));
	    } while (j - paramInt < localTlvField.headerLength + i);
	    return j - paramInt;
	  }
	
	public int readElement(byte[] paramArrayOfByte, int paramInt) throws TlvParseException{
		TlvField localTlvField = null;
		int i = 0;
	    i = codec.peekTag(paramArrayOfByte[paramInt]);
	    if (i == 22){
	      localTlvField = this.codec.readIa5String(paramArrayOfByte, paramInt);
	      this.elementText = new byte[localTlvField.length];
	      System.arraycopy(localTlvField.data, 0, this.elementText, 0, localTlvField.length);
	      i = localTlvField.headerLength;
	      i += paramInt;
	    }
	    else{
	    	if (i != 48)
	    		throw new TlvParseException(ParseErrors.text(""));
	    	localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    	i = localTlvField.headerLength;
	    	i += paramInt;
	    	i += localTlvField.length;
	    }
	    return i - paramInt;
	}

	public int readAlgorithm(byte[] paramArrayOfByte, int paramInt) throws TlvParseException{
		TlvField localTlvField = this.codec.readOid(paramArrayOfByte,paramInt);
		this.algorithmOid = new byte[localTlvField.length];
		System.arraycopy(localTlvField.data, 0, this.algorithmOid, 0, localTlvField.length);
		return localTlvField.headerLength;
	}
	
	public int readNestedList(byte[] paramArrayOfByte, int paramInt) throws TlvParseException{
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    int i = localTlvField.length;
	    int j = paramInt + localTlvField.headerLength;
	    j += readAlgorithm(paramArrayOfByte, j);
	    if (j - paramInt >= localTlvField.headerLength + i)
	      return j - paramInt;
	     localTlvField = this.codec.readSequence(paramArrayOfByte, j);
	    int k = j + localTlvField.headerLength;
	    do{
	    	k += skipValue(paramArrayOfByte, k);
	    	if (k < 0)
	    		throw new TlvParseException(ErrorMessages.text(""));
        }while (k - paramInt < localTlvField.headerLength + i);
	    return k - paramInt;
	  }

	public int skipValue(byte[] paramArrayOfByte, int paramInt) throws TlvParseException{
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    int j = paramInt + localTlvField.headerLength;
	    j += readParameters(paramArrayOfByte, j);
	    j += readElement(paramArrayOfByte, j);
	    return j - paramInt;
	}
	
	public int readParameters(byte[] paramArrayOfByte, int paramInt) throws TlvParseException{
		TlvField localTlvField = this.codec.readOid(paramArrayOfByte, paramInt);
	    this.parameterOid = new byte[localTlvField.length];
	    System.arraycopy(localTlvField.data, 0, this.parameterOid, 0, localTlvField.length);
	    return localTlvField.headerLength;
	  }
	
	public TlvReader(byte[] paramArrayOfByte) throws TlvParseException {
		this.algorithmOid = null;
	    this.elementText = null;
	    this.codec = new BerCodec();
		this.parsedLength = skipItems(paramArrayOfByte, 0);
	}
	  
}
