/*
 * Computes SHA-1 over bytes fed through update. Bytes gather in a 4-byte buffer, addWord moves
 * each full word into messageSchedule, and every 16 words processBlock expands the schedule, runs
 * the four rounds and adds the result into sha1H0..sha1H4. finalizeInto pads the message, writes
 * the 20-byte big-endian digest and resets, so one instance can hash messages one after another.
 */
package com.dalleria.mvaccine.crypto;

public final class Digest {
	private static final int ROUND1_CONSTANT = 0x5A827999;
    private static final int ROUND2_CONSTANT = 0x6ED9EBA1;
    private static final int ROUND3_CONSTANT = 0x8F1BBCDC;
    private static final int ROUND4_CONSTANT = 0xCA62C1D6;
    private static final int DIGEST_SIZE = 20;
    
    private int wordIndex;
    private int sha1H0;
    private int sha1H1;
    private int sha1H2;
    private int sha1H3;
    private int sha1H4;
    /**
     * Counts every byte fed in, padding included, so padMessage must read it before padding.
     */
    private long byteCount;
    private int[] messageSchedule = new int[80];
    /**
     * Buffer for the partial word; blockOffset counts its filled bytes, which are 0..3 between
     * calls.
     */
    private byte[] block = new byte[4];
    private int blockOffset = 0;
	
	public Digest(){
		reset();
	}
	
	protected void addWord(byte[] data, int offset)
   {
     int[] schedule = this.messageSchedule;
     int i = this.wordIndex++;
     // Big-endian: bytes 01 02 03 04 give 0x01020304.
     int word = (data[offset] & 0xFF) << 24 | (data[(offset + 1)] & 0xFF) << 16 | (data[(offset + 2)] & 0xFF) << 8 | data[(offset + 3)] & 0xFF;

     schedule[i] = word;
     if (this.wordIndex == 16)
     {
       processBlock();
     }
   }

	/**
     * Pads the message to the 512-bit block length of SHA1, appends the
     * message bit length and processes the final block.
     */
	public void padMessage()
	{
		// Read before the padding bumps byteCount; a 3-byte message gives 24.
		long bitLength = this.byteCount << 3;
		// With 3 bytes fed, 0x80 completes word 0, so no zeros follow. The later words are already
		// 0 because processBlock and reset clear the schedule.
		update((byte)-128);
		while (this.blockOffset != 0) {
			update((byte)0);
		}
		appendLength(bitLength);
		processBlock();
	}

	public void update(byte value)
	{
		this.block[this.blockOffset] = value;
		this.blockOffset += 1;
		if (this.blockOffset == this.block.length)
		{
			addWord(this.block, 0);
			this.blockOffset = 0;
		}
		this.byteCount += 1L;
	}

	protected void processBlock() {
		// Words 16..79 are derived from the first 16, rotated by 1.
		for (int loopIndex = 16; loopIndex <= 79; loopIndex++) {
			this.messageSchedule[loopIndex] = rotateLeft(this.messageSchedule[(loopIndex - 3)]
					^ this.messageSchedule[(loopIndex - 8)]
					^ this.messageSchedule[(loopIndex - 14)]
					^ this.messageSchedule[(loopIndex - 16)], 1);
		}

		int a = this.sha1H0;
		int b = this.sha1H1;
		int c = this.sha1H2;
		int d = this.sha1H3;
		int e = this.sha1H4;
		for (int loopIndex = 0; loopIndex <= 19; loopIndex++) {
			int temp = rotateLeft(a, 5)
					+ choose(b, c, d) + e
					+ this.messageSchedule[loopIndex] + ROUND1_CONSTANT;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		for (int loopIndex = 20; loopIndex <= 39; loopIndex++) {
			int temp = rotateLeft(a, 5)
					+ parity(b, c, d) + e
					+ this.messageSchedule[loopIndex] + ROUND2_CONSTANT;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		for (int loopIndex = 40; loopIndex <= 59; loopIndex++) {
			int temp = rotateLeft(a, 5)
					+ majority(b, c, d) + e
					+ this.messageSchedule[loopIndex] + ROUND3_CONSTANT;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		for (int loopIndex = 60; loopIndex <= 79; loopIndex++) {
			int temp = rotateLeft(a, 5)
					+ parity(b, c, d) + e
					+ this.messageSchedule[loopIndex] + ROUND4_CONSTANT;
			e = d;
			d = c;
			c = rotateLeft(b, 30);
			b = a;
			a = temp;
		}

		// Int overflow gives the mod 2^32 addition that chains one block to the next.
		this.sha1H0 += a;
		this.sha1H1 += b;
		this.sha1H2 += c;
		this.sha1H3 += d;
		this.sha1H4 += e;
		this.wordIndex = 0;

		for (int loopIndex = 0; loopIndex != this.messageSchedule.length; loopIndex++)
			this.messageSchedule[loopIndex] = 0;
	}

	public void update(byte[] data, int inOff, int len) {
		int length = len;
		int offset = inOff;
		// Feeds bytes one at a time until the partial word is full, so the loop below starts on a
		// word boundary.
		while ((this.blockOffset != 0) && (length > 0)) {
			update(data[offset]);
			offset++;
			length--;
		}

		// When this loop runs, it leaves 1..4 bytes for the byte path below.
		while (length > this.block.length) {
			addWord(data, offset);

			offset += this.block.length;
			length -= this.block.length;
			// addWord skips update(byte), so the byte count is kept here.
			this.byteCount += this.block.length;
		}

		while (length > 0) {
			update(data[offset]);
			offset++;
			length--;
		}
	}

	public void digestInto(byte[] out, byte[] data) {
		update(data, 0, data.length);
		finalizeInto(out, 0);
	}

	public void reset() {
		this.byteCount = 0L;
		this.blockOffset = 0;
		for (int loopIndex = 0; loopIndex < this.block.length; loopIndex++) {
			this.block[loopIndex] = 0;
		}
		// These are the SHA-1 initial values written as signed ints.
		this.sha1H0 = 1732584193;
		this.sha1H1 = -271733879;
		this.sha1H2 = -1732584194;
		this.sha1H3 = 271733878;
		this.sha1H4 = -1009589776;
		this.wordIndex = 0;
		for (int loopIndex = 0; loopIndex != this.messageSchedule.length; loopIndex++)
			this.messageSchedule[loopIndex] = 0;
	}

	protected void appendLength(long bitLength) {
		// If padding has reached word 15, that block is processed first, so the length goes into
		// words 14 and 15 of a fresh, zeroed block.
		if (this.wordIndex > 14) {
			processBlock();
		}
		this.messageSchedule[14] = ((int) (bitLength >>> 32));
		this.messageSchedule[15] = ((int) (bitLength & 0xFFFFFFFF));
	}

	private void writeInt(int value, byte[] data, int offset) {
		data[offset] = (byte) (value >>> 24);
		data[(offset + 1)] = ((byte) (value >>> 16));
		data[(offset + 2)] = ((byte) (value >>> 8));
		data[(offset + 3)] = ((byte) value);
	}

	/**
	 * out needs room for offset + 20 bytes; the reset lets later updates start a new hash.
	 */
	public int finalizeInto(byte[] out, int offset) {
		padMessage();
		writeInt(this.sha1H0, out, offset);
		writeInt(this.sha1H1, out, offset + 4);
		writeInt(this.sha1H2, out, offset + 8);
		writeInt(this.sha1H3, out, offset + 12);
		writeInt(this.sha1H4, out, offset + 16);
		reset();
		return DIGEST_SIZE;
	}

	public byte[] digest(byte[] data) {
		byte[] resultBuffer = new byte[DIGEST_SIZE];
		update(data, 0, data.length);
		finalizeInto(resultBuffer, 0);
		return resultBuffer;
	}

	private int majority(int x, int y, int z) {
		return x & z | x & y | y
				& z;
	}
	
	private int rotateLeft(int value, int bits) {
		return value << bits | value >>> 32 - bits;
	}

	private int parity(int x, int y, int z) {
		return x ^ y ^ z;
	}

	private int choose(int x, int y, int z) {
		// Takes y's bits where x is 1 and z's bits where x is 0.
		return ~x & z | y & x;
	}
}
