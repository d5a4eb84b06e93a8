/*
 * Exposes an HMAC-SHA1 wrapper that delegates to Hmac.computeHmac, plus a helper that undoes a
 * two-key XOR mask on a string.
 */
package com.quarira.transkey.helpers;

public class HmacSha1Support {
	
	private static final int BLOCK_SIZE = 64;
	private static final int HEX_DIGEST_LENGTH = 40;
	private static final String ALGORITHM_PREFIX = "SSCrypto_HMACSHA";

	public static byte[] hmacSha1(String data, byte[] key, int keyLen) {
		return Hmac.computeHmac(data, key, keyLen);
	}
	
	
	public static int getHexDigestLength() {
		return HEX_DIGEST_LENGTH;
	}

    // Reverses the alternating XOR mask (0x34 / 0x47), starting from the last character
    public static String unmask( String input ) {
        char[] inputChars = input.toCharArray();
        char[] outputChars = new char[inputChars.length];
        // The index drops twice per pass, so from the end the masks alternate: for length 3,
        // indexes 2, 1 and 0 use 0x34, 0x47 and 0x34.
        for(int i = inputChars.length - 1; i >= 0; i-- ) {
            outputChars[i] = (char) (inputChars[i] ^ 0x34);
            if(--i < 0) break;
            outputChars[i] = (char) (inputChars[i] ^ 0x47);
        }
        return new String(outputChars);
    }

}
