/*
 * In-memory string map that stores each value XORed with a 64-byte random key. The key is
 * generated at construction and generated again by clear. put encodes text with the platform
 * default charset, and get applies the same XOR, which restores the original bytes. clear drops
 * the entries together with the key, because entries encoded under the old key would not decode
 * under the new one.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Set;

public class XorSecureStore {
	private byte[] key  = new byte[64];
	private HashMap<String, byte[]> store = new HashMap<>();

	public void clear() {
		store.clear();
		initKey();
	}

	public XorSecureStore() {
		initKey();
	}

	private final byte[] xorBytes(byte[] src) {
		byte[] out = new byte[src.length];
		int keyIdx = 0;
		for (int idx = 0, len = src.length; idx < len; idx++) {
			byte keyByte = key[keyIdx];
			out[idx] = (byte) (src[idx] ^ keyByte);
			keyIdx++;
			// The key repeats, so byte 64 of a value is XORed with key byte 0 again.
			if (keyIdx >= key.length)
				keyIdx = 0;
		}
		return out;
	}

	public void put(String key, String val) {
		byte[] enc;
		// A null value removes the entry instead of being stored.
		if (val == null) {
			store.remove(key);
			return;
		} else {
			enc = xorBytes(val.getBytes());
		}
		store.put(key, enc);
	}
	public String get(String key) {
		byte[] enc = store.get(key);
		if (enc != null) {
			return new String(xorBytes(enc));
		}
		return null;
	}
	public void remove(String key) { store.remove(key); }
	public Set<String> keys() { return store.keySet(); }

	private final void initKey() {
		SecureRandom rnd = new SecureRandom();
		rnd.nextBytes(key);
	}

	/**
	 * Uses the same alternating scheme as BiometricHelper.xorText but with masks 7 and 0x43. The
	 * last character uses 7, the one before it 0x43, and so on back to index 0.
	 */
	public static String xorText(Object in) {
		String input = (String) in;
		int len = input.length();
		char[] src = new char[len];
		for (int i = len - 1; i >= 0; ) {
			char c1 = input.charAt(i--);
			src[i + 1] = (char) (c1 ^ 7);
			if (i < 0) {
				break;
			}
			char c2 = input.charAt(i--);
			src[i + 1] = (char) (c2 ^ 0x43);
		}
		return new String(src);
	}
}
