package com.dalleria.mvaccine.crypto;

public final class ErrorStrings {
	private byte[] certificateBytes;
	private byte[] signature;
	private byte[] hash;
	private int version;
	
	public BerCodec reader = new BerCodec();

    public void parse(byte[] p_data) throws CryptoException2
	{
        int v_oi = 0;
        int v_len = 0;

        TlvField tlv = reader.readSequence(p_data, v_oi);
        v_oi += tlv.consumed;

        tlv = reader.readInteger(p_data, v_oi);
        version = tlv.value;
        v_oi += tlv.consumed;

        tlv = reader.readSequence(p_data, v_oi);
        v_len = tlv.consumed + tlv.length;
        certificateBytes = new byte[v_len];
        
        System.arraycopy(p_data, v_oi, certificateBytes, 0, v_len);
        v_oi += v_len;

        tlv = reader.readOctetString(p_data, v_oi);
        signature = tlv.data;
        v_oi += tlv.consumed;

        // the last 20 bytes hold the hash
        hash = new byte[20];
        System.arraycopy(p_data, p_data.length - 20, hash, 0, 20);
        return;
    }

    public ErrorStrings(byte[] inputData) throws CryptoException2{
        parse(inputData);
    }

    public byte[] encodeBody(byte[] p_certBytes, byte[] p_signBytes)
	{
		byte[] tempResult = null;		
		byte[] versionBytes = reader.randomInteger(0);
		byte[] certSeq = reader.wrapOctetString(p_certBytes);
				
		int test = certSeq.length + HandshakeTags.VERSION_HEADER.length + versionBytes.length;
		
		byte[] signSeq = null;
		byte[] signOid = null;
		if(p_signBytes != null){
			signOid = HandshakeTags.EXTRA_PREFIX;
			signSeq = p_signBytes;
			test += signOid.length + signSeq.length;
		}
		
		byte[] dataBuf = new byte[ test ];
		
		int offset = 0; 
		System.arraycopy(versionBytes, 0, dataBuf, offset, versionBytes.length);
		offset += versionBytes.length;
		
		System.arraycopy(HandshakeTags.VERSION_HEADER, 0, dataBuf, offset, HandshakeTags.VERSION_HEADER.length);
		offset += HandshakeTags.VERSION_HEADER.length;
		
		System.arraycopy(certSeq, 0, dataBuf, offset , certSeq.length);
		offset += certSeq.length;
		
		if(signSeq != null){
			System.arraycopy(signOid, 0, dataBuf, offset, signOid.length);
			offset += signOid.length;
			System.arraycopy(signSeq, 0, dataBuf, offset, signSeq.length);
			offset += signSeq.length;
		}
		
		tempResult = reader.wrapSequence(dataBuf);
		return tempResult;
	}
	
	public byte[] getCertificateBytes() {
		return certificateBytes;
	}

	public ErrorStrings() {}
	
	public ErrorStrings(byte[] p_certBytes, byte[] p_signBytes) throws CryptoException2
	{
		encodeBody(p_certBytes, p_signBytes);
	}
		
	public byte[] getSignature() {
		return signature;
	}
	
	public int getVersion() {
		return version;
	}

	public byte[] getHash() {
		return hash;
	}

	public static String get(String input) {
		return input;
	}

	public static String text(String input) {
		return input;
	}

	public static String decodeText(String input) {
		return input;
	}

	// Unmasks a string whose characters are XOR-ed alternately with 0x2F and 5, counted from the end
	public static String decode( String input ) {
        char[] v_output = new char[input.length()];
        for (int i = input.length() - 1; i >= 0; i--)
        {
            v_output[i] = (char) (input.charAt( i ) ^ 0x2F);

            if (i - 1 < 0)
            {
                break;
            }

            v_output[i - 1] = (char) (input.charAt( i - 1 ) ^ 5);
            i--;
        }

        return new String( v_output);
    }
}
