/*
 * Reads and builds a private key structure through BerCodec. The byte-array constructor parses a
 * sequence holding a version integer, an algorithm sequence kept as raw bytes, and an octet string
 * with the key, then takes the last 20 bytes as randomNum. encodeBody builds the reverse layout
 * from version 0, a fixed header, the key and an optional attribute. The static helpers return
 * their input, or unmask it in decode.
 */
package com.dalleria.mvaccine.crypto;

public final class ErrorStrings {
	private byte[] algorithm;
	private byte[] privateKey;
	private byte[] randomNum;
	private int version;
	
	public BerCodec reader = new BerCodec();

    public void parse(byte[] p_data) throws CryptoException2
	{
        int v_oi = 0;
        int v_len = 0;

        // Advancing by consumed alone steps into the sequence, where version is read next.
        TlvField tlv = reader.readSequence(p_data, v_oi);
        v_oi += tlv.consumed;

        tlv = reader.readInteger(p_data, v_oi);
        version = tlv.value;
        v_oi += tlv.consumed;

        tlv = reader.readSequence(p_data, v_oi);
        // Unlike the outer sequence, this one is skipped whole: consumed plus length bytes are
        // copied and then passed over.
        v_len = tlv.consumed + tlv.length;
        algorithm = new byte[v_len];
        
        System.arraycopy(p_data, v_oi, algorithm, 0, v_len);
        v_oi += v_len;

        tlv = reader.readOctetString(p_data, v_oi);
        privateKey = tlv.data;
        v_oi += tlv.consumed;

        // the last 20 bytes hold the randomNum attribute
        randomNum = new byte[20];
        // randomNum is taken by position from the end, not parsed; input shorter than 20 bytes
        // makes the copy throw.
        System.arraycopy(p_data, p_data.length - 20, randomNum, 0, 20);
        return;
    }

    public ErrorStrings(byte[] inputData) throws CryptoException2{
        parse(inputData);
    }

    public byte[] encodeBody(byte[] privateKey, byte[] randomNum)
	{
		byte[] versionBytes = reader.encodeInteger(0);
		byte[] encodedKey = reader.wrapOctetString(privateKey);
				
		// The length is summed first so dataBuf fits exactly; an attribute adds its prefix and the
		// raw randomNum bytes.
		int length = encodedKey.length + HandshakeTags.PRIVATE_KEY_INFO_HEADER.length + versionBytes.length;
		
		byte[] attributeValue = null;
		byte[] attributePrefix = null;
		if(randomNum != null){
			attributePrefix = HandshakeTags.RANDOM_NUM_ATTRIBUTE;
			attributeValue = randomNum;
			length += attributePrefix.length + attributeValue.length;
		}
		
		byte[] dataBuf = new byte[ length ];
		
		int offset = 0; 
		System.arraycopy(versionBytes, 0, dataBuf, offset, versionBytes.length);
		offset += versionBytes.length;
		
		System.arraycopy(HandshakeTags.PRIVATE_KEY_INFO_HEADER, 0, dataBuf, offset, HandshakeTags.PRIVATE_KEY_INFO_HEADER.length);
		offset += HandshakeTags.PRIVATE_KEY_INFO_HEADER.length;
		
		System.arraycopy(encodedKey, 0, dataBuf, offset , encodedKey.length);
		offset += encodedKey.length;
		
		if(attributeValue != null){
			System.arraycopy(attributePrefix, 0, dataBuf, offset, attributePrefix.length);
			offset += attributePrefix.length;
			System.arraycopy(attributeValue, 0, dataBuf, offset, attributeValue.length);
			offset += attributeValue.length;
		}
		
		// Only the wrapped sequence is returned; no field of this object is set.
		return reader.wrapSequence(dataBuf);
	}
	
	public byte[] getAlgorithm() {
		return algorithm;
	}

	public ErrorStrings() {}
	
	public ErrorStrings(byte[] privateKey, byte[] randomNum) throws CryptoException2
	{
		encodeBody(privateKey, randomNum);
	}
		
	public byte[] getPrivateKey() {
		return privateKey;
	}
	
	public int getVersion() {
		return version;
	}

	public byte[] getRandomNum() {
		return randomNum;
	}

	/**
	 * get, text and decodeText return their argument unchanged.
	 */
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
        // With an odd length index 0 gets 0x2F; with an even length it gets 5.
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
