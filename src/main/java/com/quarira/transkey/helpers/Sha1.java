/*
 * Computes SHA-1 digests in plain Java: digest pads the message, runs each 64-byte block through
 * the 80-step compression, then writes the five state words out as 20 big-endian bytes, and
 * digestHex renders them as 40 hex characters. hashState and schedule are instance fields that
 * every call reuses, so each digest starts by reloading the initial state.
 */
package com.quarira.transkey.helpers;

public class Sha1 {

	private final int[] initialState = new int[] {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
	private int[] hashState = new int[5];
	private int[] schedule = new int[80];
	
	/**
	 * Appends 0x80, then zero bytes, then an 8-byte bit length, so the total is a multiple of 64;
	 * a 3-byte message gets 52 zeros and reaches 64 bytes, while 56 bytes need 63 zeros and 60
	 * bytes need 59, both reaching 128.
	 */
	private byte[] padMessage(byte[] message) {
		int size = message.length;
		long bitSize = size * 8L;
		int paddingZeroes = 0;
				
		int newSize = 0;
		// With under 56 bytes in the last block there is room for the marker and the length;
		// otherwise a whole extra block is added.
		if(size % 64 < 56) {
			paddingZeroes = 64 - 9 - (size % 64);
			newSize = size - (size % 64);
			newSize += 64;
		} else if(size % 64 == 56) {
			paddingZeroes = 63;
			newSize = size + 8;
			newSize += 64;
		} else {
			paddingZeroes = 64 + 64 - 9 - (size % 64);
			newSize = size + 64 - (size % 64) + 64;
		}

	
		byte[] result = new byte[newSize];
		System.arraycopy(message, 0, result, 0, size);
		int headIdx = 0;
		headIdx = size;
		
		result[headIdx++] = (byte) (0x1L << 7);

		for(int i = 0; i < paddingZeroes; i++, headIdx++) {
			result[headIdx] = 0;
		}

		
		// The bit length goes out most significant byte first; bitsHigh and bitsLow are its two
		// lowest bytes.
		int bitsLow = (int) (0xFF & bitSize);
		int bitsHigh = (int) (0xFF & (bitSize >> 8));
		
		result[headIdx++] = (byte) (0xFF & (bitSize >> 56));
		result[headIdx++] = (byte) (0xFF & (bitSize >> 48));
		result[headIdx++] = (byte) (0xFF & (bitSize >> 40));
		result[headIdx++] = (byte) (0xFF & (bitSize >> 32));
		result[headIdx++] = (byte) (0xFF & (bitSize >> 24));
		result[headIdx++] = (byte) (0xFF & (bitSize >> 16));
		result[headIdx++] = (byte) (bitsHigh);
		result[headIdx++] = (byte) (bitsLow);
		
		return result;
		
		
	}
	
	/**
	 * Loads each block's 16 big-endian words into schedule before processBlock runs; returns 20,
	 * the digest length in bytes.
	 */
	private int digestBlocks(byte[] message) {
		System.arraycopy(initialState, 0, hashState, 0, initialState.length);

		byte[] bigMessage = padMessage(message);
		int messageLength = bigMessage.length;
		int blockLength = messageLength / 64;
		for (int i = 0; i < blockLength; i++) {
			int start = i * 64;
			for (int j = 0; j < 16; j++) {
				schedule[j] = readIntBigEndian(bigMessage, start + (j * 4));
			}

			processBlock();
		}
		return 20;
	}

	private void processBlock() {
		int[] mA;
		int temp = 0;

		int t = 0;

		// Expands the 16 message words to 80, each one being the one-bit left rotation of the XOR
		// of four earlier words.
		for (t = 16; t <= 79; t++) {

			schedule[t] = schedule[t - 3] ^ schedule[t - 8]
					^ schedule[t - 14] ^ schedule[t - 16];
			schedule[t] = rotateLeft(schedule[t], 1);

		}

		mA = new int[5];

		for (t = 0; t < mA.length; t++) {
			mA[t] = hashState[t];
		}

		// Four stages of 20 steps use choose, parity, majority and parity, each stage with its own
		// constant; int addition wraps modulo 2^32, which the hash relies on.
		for (t = 0; t <= 19; t++) {
			
			temp = rotateLeft(mA[0], 5) + choose(mA[1], mA[2], mA[3])
					+ mA[4] + schedule[t] + 0x5a827999;

			mA[4] = mA[3];
			
			mA[3] = mA[2];
			
			mA[2] = (rotateLeft(mA[1], 30));
			
			mA[1] = mA[0];
			mA[0] = temp;
		}

		for (t = 20; t <= 39; t++) {
			temp = rotateLeft(mA[0], 5) + (parity(mA[1], mA[2], mA[3]))
					+ mA[4] + schedule[t] + 0x6ed9eba1;
			mA[4] = mA[3];
			mA[3] = mA[2];
			mA[2] = (rotateLeft(mA[1], 30));
			mA[1] = mA[0];
			mA[0] = temp;
		}

		for (t = 40; t <= 59; t++) {
			temp = rotateLeft(mA[0], 5) + majority(mA[1], mA[2], mA[3])
					+ mA[4] + schedule[t] + 0x8F1BBCDC;
			mA[4] = mA[3];
			mA[3] = mA[2];
			mA[2] = (rotateLeft(mA[1], 30));
			mA[1] = mA[0];
			mA[0] = temp;
		}

		for (t = 60; t <= 79; t++) {
			temp = rotateLeft(mA[0], 5) + parity(mA[1], mA[2], mA[3])
					+ mA[4] + schedule[t] + 0xCA62C1D6;
			mA[4] = mA[3];
			mA[3] = mA[2];
			mA[2] = (rotateLeft(mA[1], 30));
			mA[1] = mA[0];
			mA[0] = temp;
		}

		for (t = 0; t < mA.length; t++) {
			hashState[t] += mA[t];
		}

		// Zeroing the schedule does not change later blocks, since digestBlocks rewrites words 0
		// to 15 and words 16 to 79 are recomputed.
		for(t = 0; t < schedule.length; t++) {
			schedule[t] = 0;
		}

	}
	
	private void writeIntBigEndian(int input, byte[] dst, int offset) {
		
		dst[offset] = (byte) (input >>> 24);
		dst[offset + 1] = (byte) (input >>> 16);
		dst[offset + 2] = (byte) (input >>> 8);
		dst[offset + 3] = (byte) input;
		
	}
	
	private synchronized int rotateLeft(int x, int n) {

		// n must lie between 1 and 31; for example rotateLeft(0x80000000, 1) gives 1.
		return (x << n) | (x >>> (32 - n));

	}
	
	private static String toHex(byte[] digest) {
		String s = "";
		for (int i = 0; i < digest.length; i++) {
			s += byteToHex(digest[i]);
		}
		
		return s;
	}
	
	private synchronized int choose(int B, int C, int D) {
		return (B & C) | ((~B) & D);

	}

	private static String byteToHex(byte b) {
		char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		// The 0x0F mask drops the sign-extended bits, so byte 0xAB yields "ab" instead of a
		// negative index.
		char[] array = { hexDigit[(b >>> 4) & 0x0F], hexDigit[b & 0x0F] };

		return new String(array);
	}
	
	private synchronized int parity(int B, int C, int D) {

		return B ^ C ^ D;

	}

	private synchronized int majority(int B, int C, int D) {
		return (B & C) | (B & D) | (C & D);
	}

	
	private int readIntBigEndian(byte[] message, int start) {
		// Masking each byte with 0xFF stops sign extension, so the bytes 0x80, 0, 0, 1 read as
		// 0x80000001.
		return (((message[start] & 0xFF) << 24)
				| ((message[start + 1] & 0xFF) << 16)
				| ((0xFF & message[start + 2]) << 8)
				| (0xFF & message[start + 3]));
	}
	
	public String digestHex(byte[] message) {
		return toHex(digest(message));
	}
	
	
	public static void main(String[] args) {
		String c = HmacSha256.unmask("");
		System.out.println(c);
		Sha1 sha1 = new Sha1();
		String b = sha1.digestHex(c.getBytes());
		System.out.println(b);
		
	}
	
	public byte[] digest(byte[] message) {
		
		digestBlocks(message);
		
		byte[] result = new byte[20];
		
		for(int i = 0; i < hashState.length; i++) {
			writeIntBigEndian(hashState[i], result, i * 4);
		}
		
		return result;
		
	}
	
}
