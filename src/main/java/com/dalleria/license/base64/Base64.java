/*
 * Converts between bytes and the standard Base64 alphabet with '=' padding. The static block fills
 * decodingTable as the inverse of encodingTable before any call. decode checks the length, sizes
 * its output from the trailing '=' marks, decodes all groups but the last in a loop, and handles
 * the last group by its padding. encode works through whole 3-byte groups and then pads the 1- or
 * 2-byte remainder.
 */
package com.dalleria.license.base64;

import com.dalleria.license.LicenseException;

public final class Base64
{
    final static public byte[] encodingTable = { (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E',
        (byte)'F', (byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N',
        (byte)'O', (byte)'P', (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W',
        (byte)'X', (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f',
        (byte)'g', (byte)'h', (byte)'i', (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o',
        (byte)'p', (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v', (byte)'w', (byte)'x',
        (byte)'y', (byte)'z', (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6',
        (byte)'7', (byte)'8', (byte)'9', (byte)'+', (byte)'/'
    };
    final static private byte[] decodingTable;

    static
    {
        // 128 entries cover 7-bit ASCII; entries not set below stay 0, which is also the value of
        // 'A'.
        decodingTable = new byte[128];
        int x;
        for (x = 'A'; x <= 'Z'; x++)
        {	
        	decodingTable[x] = (byte)(x - 'A');
        }
        for (x = 'a'; x <= 'z'; x++)
        {
        	decodingTable[x] = (byte)(x - 'a' + 26);
        }
        for (x = '0'; x <= '9'; x++) 
        {
        	decodingTable[x] = (byte)(x - '0' + 52);
        }
        decodingTable['+'] = 62;
        decodingTable['/'] = 63;
    }

    //pData를 BASE64 decoding하여 return
    static public byte[] decode(byte[] pData) throws LicenseException {
	    // Null or empty input is an error here (-203), while decode(String) returns null for it.
	    if (pData == null || pData.length <= 0) {
		    throw new LicenseException(-203);
	    }
	    
	    // Groups are 4 characters, so any other length fails with -202 before the tail indexes
	    // below are read.
	    if (pData.length % 4 != 0){
		    throw new LicenseException(-202);
	    }

	    
	    byte[] result;
	    // Each group gives 3 bytes, minus one per '='. For 8 characters, ending in "==" gives
	    // (2-1)*3+1 = 4 bytes, one '=' gives 5, and none gives 6.
	    if (pData[pData.length - 2] == '=') {
	        result = new byte[((pData.length / 4) - 1) * 3 + 1]; 
	    } else if (pData[pData.length - 1] == '=') {
	        result = new byte[((pData.length / 4) - 1) * 3 + 2]; 
	    } else {
	        result = new byte[(pData.length / 4) * 3];
	    }
	    
	    int nCnt = 0;
	    int bCnt = 0;
	    
	    // The strict < leaves the last group for the padding-aware code below; with 8 characters
	    // this loop only handles positions 0..3.
	    while (nCnt < pData.length - 4) {
	        int b1 = decodingTable[pData[nCnt]]; 
	        int b2 = decodingTable[pData[nCnt + 1]]; 
	        int b3 = decodingTable[pData[nCnt + 2]];
	        int b4 = decodingTable[pData[nCnt + 3]]; 
	        
	        // The four 6-bit values are packed back into 24 bits; the byte casts drop the spare
	        // high bits.
	        result[bCnt] = (byte)((b1 << 2) | (b2 >> 4));
	        result[bCnt + 1] = (byte)((b2 << 4) | (b3 >> 2)); 
	        result[bCnt + 2] = (byte)((b3 << 6) | b4);
	        nCnt += 4; 
	        bCnt += 3; 
	    } 

	    // The second-to-last character is tested first because '=' there means the last one is '='
	    // too.
	    if (pData[pData.length - 2] == '=') {
	        //only one encoding byte at the end 
	        int b1 = decodingTable[pData[pData.length - 4]]; 
	        int b2 = decodingTable[pData[pData.length - 3]];
	        result[result.length - 1] = (byte)((b1 << 2) | (b2 >> 4));
	    } else if (pData[pData.length - 1] == '=') { 
	        // two encoding bytes at the end 
	        int b1 = decodingTable[pData[pData.length - 4]]; 
	        int b2 = decodingTable[pData[pData.length - 3]];
	        int b3 = decodingTable[pData[pData.length - 2]]; 
	        
	        result[result.length - 2] = (byte)((b1 << 2) | (b2 >> 4)); 
	        result[result.length - 1] = (byte)((b2 << 4) | (b3 >> 2));
	    } else
	    {
	        // no '=' at the end 
	        int b1 = decodingTable[pData[pData.length - 4]]; 
	        int b2 = decodingTable[pData[pData.length - 3]]; 
	        int b3 = decodingTable[pData[pData.length - 2]]; 
	        int b4 = decodingTable[pData[pData.length - 1]];  
	          
	        int pos = result.length; 
	        result[pos - 3] = (byte)((b1 << 2) | (b2 >> 4));  
	        result[pos - 2] = (byte)((b2 << 4) | (b3 >> 2)); 
	        result[pos - 1] = (byte)((b3 << 6) | b4);
	    } 
	    
	    return result;
    } 
    
    //pData를 BASE64 decoding하여 return
    static public byte[] decode(String pData) throws LicenseException {
    	// The characters become bytes in the platform default charset.
    	if(pData == null || pData.length() <= 0) 
    		return null;
    	else
    		return decode(pData.getBytes());
    }

    //pData를 BASE64 encoding하여 return
    static public byte[] encode(byte[] pData) {
	    if (pData == null || pData.length <= 0) {
		    return null;
	    }
	    
	    int nExtraCnt = 0;
	    
	    if ((pData.length % 3) == 0) {
	        nExtraCnt = 0;
	    } else {
	        // There are 4 characters per started 3-byte group: 5 bytes give (1 + 1) * 4 = 8, while
	        // 6 bytes leave nExtraCnt at 0 and get 6 * 4 / 3 = 8.
	        nExtraCnt = (pData.length / 3 + 1) * 4;
	    } 

	    byte[] encoded;
	    
	    if (nExtraCnt == 0) {
	    	encoded = new byte[(pData.length * 4 / 3)];
	    } else {
	    	encoded = new byte[nExtraCnt];
	    }
	    
	    // This is the length rounded down to a multiple of 3; for 5 bytes the loop covers 3 and
	    // the switch covers the other 2.
	    int nData = pData.length - (pData.length % 3);
	    
	    int i = 0, j = 0;
	    
	    for (i = 0; i < nData; i += 3) {
	        // The & 0xff makes the byte 0..255 so no sign bits reach the indexes.
	        int i1 = pData[i] & 0xff; 
	        int i2 = pData[i + 1] & 0xff; 
	        int i3 = pData[i + 2] & 0xff; 
	        
	        encoded[j] = encodingTable[(i1 >>> 2) & 0x3f]; 
	        encoded[j + 1] = encodingTable[((i1 << 4) | (i2 >>> 4)) & 0x3f]; 
	        encoded[j + 2] = encodingTable[((i2 << 2) | (i3 >>> 6)) & 0x3f]; 
	        encoded[j + 3] = encodingTable[i3 & 0x3f]; 
	        j += 4; 
	    } 

	    // The remainder fills the last 4 slots: one byte gives 2 characters plus "==", and two
	    // bytes give 3 characters plus '='.
	    switch (pData.length % 3) 
	    {
	    	case 1:
	    	{
	            int i1 = pData[pData.length - 1] & 0xff; 
	            encoded[encoded.length - 4] = encodingTable[(i1 >>> 2) & 0x3f]; 
	            encoded[encoded.length - 3] = encodingTable[(i1 << 4) & 0x3f]; 
	            encoded[encoded.length - 2] = (byte)'='; 
	            encoded[encoded.length - 1] = (byte)'=';
	            break;
	    	}
	
	    	case 2:
	    	{
	            int i1 = pData[pData.length - 2] & 0xff;
	            int i2 = pData[pData.length - 1] & 0xff;
	            encoded[encoded.length - 4] = encodingTable[(i1 >>> 2) & 0x3f];
	            encoded[encoded.length - 3] = encodingTable[((i1 << 4) | (i2 >>> 4)) & 0x3f];
	            encoded[encoded.length - 2] = encodingTable[(i2 << 2) & 0x3f];
	            encoded[encoded.length - 1] = (byte)'=';
	            break;
	    	}
	
	    }
	    return encoded;
    }
}
