/*
 * Turns a keypad type and key index into a key name string, and builds a device fingerprint. For
 * the name, the code stored for that slot is decoded into a character and a prefix is chosen by
 * character class. For the fingerprint, the device ID is hashed with the SIM serial as key and the
 * result is hex-encoded.
 */
package com.quarira.transkey;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quarira.transkey.util.KeyLabels;
import com.quarira.transkey.util.KeyedHash;
import com.quarira.transkey.util.StringTable;

public class ITranskeyCommon {
    static String emptyString = "";
    /**
     * Holds five prefixes; getKeyName picks from indexes 0 to 3.
     */
    static String[] keyNamePrefixes = {
            KeyLabels.decode(""),
            StringTable.decode(""),
            KeyLabels.decode(""),
            StringTable.decode(""),
            KeyLabels.decode(""),
    };

	public static String getKeyName(int type, int keyCode) {
		if (keyCode == KeypadViewDialog.KEY_SPACE)
			return StringTable.decode("");
		else {
			char c = ' ';
			switch(type) {
			case 4:
				// keyCode indexes the table for its type, so it must lie within that table or an
				// ArrayIndexOutOfBoundsException follows. Types outside 4–9 decode the value 0
				// instead.
				c = (char)(TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType4[keyCode]));
				break;
			case 5:
				c = (char)(TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType5[keyCode]));
				break;
			case 6:
				c = (char)(TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType6[keyCode]));
				break;
			case 7:
				c = (char)(TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType7[keyCode]));
				break;
			case 8:
				c = (char)(TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType8[keyCode]));
				break;
			case 9:
				c = (char)(TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType9[keyCode]));
				break;
			default:
				c = (char)(TransKeyCipher.DEC_WORD(0));
				break;
			}
			// Letters get a prefix plus their alphabet offset, so 'c' yields prefix 0 with 2.
			// Digits keep the raw keyCode, not the digit's value.
			if (Character.isLowerCase(c)) {
				return keyNamePrefixes[0] + (int)(c - 'a');
			} else if (Character.isUpperCase(c)) {
				return keyNamePrefixes[1] + (int)(c - 'A');
			} else if(Character.isDigit(c)) {
				return keyNamePrefixes[2] + keyCode;
			} else if(Character.isSpace(c)) {
				return KeyLabels.decode("");
			} else if(keyCode >= 10 && keyCode < 21) {
				return keyNamePrefixes[2] + keyCode;
			} else if(keyCode >= 21) {
				return keyNamePrefixes[3] + (keyCode - 11);
			} else {
				return keyNamePrefixes[3] + keyCode;
			}
		}
	}

    /**
	 * 단말 고유 정보를 받아옴
	 * @return	hex-encoded hash
	 */
	public static String getDeviceHash(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(StringTable.decode(""));
		String subscriberId = tm.getSimSerialNumber();

		String deviceId = tm.getDeviceId();	

		// If either identifier is unavailable, the result is an empty string and no hash is
		// computed.
		if(subscriberId == null) return "";

		if(deviceId == null) return "";
		
		byte[] hash = new byte[20];
		// Both buffers are at least 20 bytes, with the unused tail left zero. The copy length is
		// the string's character count, which equals its byte count for ASCII identifiers.
		byte[] key = new byte[subscriberId.length() < 20 ? 20 : subscriberId.length()];
		byte[] input = new byte[deviceId.length() < 20 ? 20 : deviceId.length()];
		System.arraycopy(subscriberId.getBytes(), 0, key, 0, subscriberId.length());
		System.arraycopy(deviceId.getBytes(), 0, input, 0, deviceId.length());

		// The 20-byte digest goes into hash, and only that array is hex-encoded.
		KeyedHash.compute(hash, key, input, 20);
		
		return TransKeyCipher.asHexString(hash);
	}

}
