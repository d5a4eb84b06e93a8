/*
 * Computes an HMAC through the JCE Mac API, with algorithm names produced at runtime by string
 * helpers, and offers its own alternating XOR unmask.
 */
package com.quarira.transkey.helpers;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.quarira.transkey.logging.DebugLog;
import com.quarira.transkey.strings.StringDecoder;

public class HmacSha256 {

	private static final String LOG_TAG = "SSCrypto_HMACSHA256";

	public static byte[] hmacSha256(String message, byte[] secret) {

		try {
			Mac hmac = Mac.getInstance(HmacSha1Support.unmask(""));
			SecretKeySpec keySpec = new SecretKeySpec(secret, StringDecoder.decode(""));

			hmac.init(keySpec);

			return hmac.doFinal(message.getBytes());

		} catch (Exception e) {
			DebugLog.debug(LOG_TAG, e.getMessage());
			return null;
		}

	}
	
	// Reverses the alternating XOR mask (0x5F / 0x3F), starting from the last character
	public static String unmask(String in) {
		char[] inChars = in.toCharArray();
		char[] outChars = new char[inChars.length];
		// Same walk as HmacSha1Support.unmask, but 0x5F goes on the last character and 0x3F on the
		// one before it.
		for(int i = inChars.length - 1; i >= 0; i--) {
			
			outChars[i] = (char) (inChars[i] ^ 0x5F);
			if(--i < 0) break;
			outChars[i] = (char) (inChars[i] ^ 0x3F);
		}
		return new String(outChars);
	}
	
}
