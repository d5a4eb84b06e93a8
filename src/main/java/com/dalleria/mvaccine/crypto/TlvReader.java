package com.dalleria.mvaccine.crypto;

public final class TlvReader {
	
	byte[] algorithmOid;
	byte[] parameterOid;
	byte[] elementText;
	
	int parsedLength;
	
	public BerCodec codec;
	
	public int skipItems(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    int i = localTlvField.length;
	    int j = paramInt + localTlvField.consumed;
	    do
	    {
	      j += readNestedList(paramArrayOfByte, j);
	      if (j < 0)
	        throw new CryptoException2(ParseErrors.text(""));
	    } while (j - paramInt < localTlvField.consumed + i);
	    return j - paramInt;
	  }
	
	public int readElement(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = null;
		int i = 0;
	    i = codec.unsigned(paramArrayOfByte[paramInt]);
	    if (i == 22){
	      localTlvField = this.codec.readIa5String(paramArrayOfByte, paramInt);
	      this.elementText = new byte[localTlvField.length];
	      System.arraycopy(localTlvField.data, 0, this.elementText, 0, localTlvField.length);
	      i = localTlvField.consumed;
	      i += paramInt;
	    }
	    else{
	    	if (i != 48)
	    		throw new CryptoException2(ParseErrors.text(""));
	    	localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    	i = localTlvField.consumed;
	    	i += paramInt;
	    	i += localTlvField.length;
	    }
	    return i - paramInt;
	}

	public int readAlgorithm(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = this.codec.readOid(paramArrayOfByte,paramInt);
		this.algorithmOid = new byte[localTlvField.length];
		System.arraycopy(localTlvField.data, 0, this.algorithmOid, 0, localTlvField.length);
		return localTlvField.consumed;
	}
	
	public int readNestedList(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    int i = localTlvField.length;
	    int j = paramInt + localTlvField.consumed;
	    j += readAlgorithm(paramArrayOfByte, j);
	    if (j - paramInt >= localTlvField.consumed + i)
	      return j - paramInt;
	     localTlvField = this.codec.readSequence(paramArrayOfByte, j);
	    int k = j + localTlvField.consumed;
	    do{
	    	k += skipValue(paramArrayOfByte, k);
	    	if (k < 0)
	    		throw new CryptoException2(ErrorMessages.text(""));
        }while (k - paramInt < localTlvField.consumed + i);
	    return k - paramInt;
	  }

	public int skipValue(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = this.codec.readSequence(paramArrayOfByte, paramInt);
	    int j = paramInt + localTlvField.consumed;
	    j += readParameters(paramArrayOfByte, j);
	    j += readElement(paramArrayOfByte, j);
	    return j - paramInt;
	}
	
	public int readParameters(byte[] paramArrayOfByte, int paramInt) throws CryptoException2{
		TlvField localTlvField = this.codec.readOid(paramArrayOfByte, paramInt);
	    this.parameterOid = new byte[localTlvField.length];
	    System.arraycopy(localTlvField.data, 0, this.parameterOid, 0, localTlvField.length);
	    return localTlvField.consumed;
	  }
	
	public TlvReader(byte[] paramArrayOfByte) throws CryptoException2 {
		this.algorithmOid = null;
	    this.elementText = null;
	    this.codec = new BerCodec();
		this.parsedLength = skipItems(paramArrayOfByte, 0);
	}
	  
}
