/*
 * Parses a DER sequence of integers into arrays of 32-bit words. parse checks that the outer
 * sequence spans the whole input, skips the first integer, then reads eight integers in a fixed
 * order into the public fields. Each readWords call leaves its word count in wordCount and its
 * encoded size in blockLength. parse copies the count and advances its position from these two
 * fields before the next call, because that call overwrites them.
 */
package com.dalleria.mvaccine.crypto;

/**
 * Reads the integers of a DER sequence into arrays of 32-bit words.
 */
public final class KeyBlob {
	public int exponent2Words;
	public int exponent1Words;
	public int publicExponentWords;
	public int modulusWords;
	public int prime1Words;
	/** Word count of the integer read last by {@link #readWords}. */
	int wordCount;
	public int privateExponentWords;
	/** Encoded length (header and content) of the integer read last. */
	int blockLength;
	public int coefficientWords;
	public int prime2Words;
	public int[] modulus;
	public int[] publicExponent;
	public int[] privateExponent;
	public int[] prime1;
	public int[] prime2;
	public int[] exponent1;
	public int[] exponent2;
	public int[] coefficient;

	public void parse(byte[] derBytes) throws CryptoException2 {
		int pos = 0;
		BerCodec berCodec = new BerCodec();

		if (derBytes == null) {
			throw new CryptoException2(ErrorStrings.decodeText(""));
		}

		TlvField field = berCodec.readSequence(derBytes, pos);
		pos += field.consumed;
		// The declared content length plus the header must end exactly at the end of the input;
		// trailing or missing bytes throw. Example: a 4-byte header declaring 600 bytes needs a
		// 604-byte array.
		if (pos + field.length != derBytes.length) {
			throw new CryptoException2(ErrorStrings.decodeText(""));
		}

		// Skip the leading version integer.
		field = berCodec.readInteger(derBytes, pos);
		pos += field.consumed;

		// Keep each read, count copy and pos advance together and in this order, since the shared
		// wordCount and blockLength fields belong to the most recent readWords call only.
		modulus = readWords(derBytes, pos);
		modulusWords = wordCount;
		pos += blockLength;
		publicExponent = readWords(derBytes, pos);
		publicExponentWords = wordCount;
		pos += blockLength;
		privateExponent = readWords(derBytes, pos);
		privateExponentWords = wordCount;
		pos += blockLength;
		prime1 = readWords(derBytes, pos);
		prime1Words = wordCount;
		pos += blockLength;
		prime2 = readWords(derBytes, pos);
		prime2Words = wordCount;
		pos += blockLength;
		exponent1 = readWords(derBytes, pos);
		exponent1Words = wordCount;
		pos += blockLength;
		exponent2 = readWords(derBytes, pos);
		exponent2Words = wordCount;
		pos += blockLength;
		coefficient = readWords(derBytes, pos);
		coefficientWords = wordCount;
		pos += blockLength;
	}

	public KeyBlob() {
		// These sizes apply only to a blob built without data; parse assigns each field the array
		// returned by toWords.
		modulus = new int[65];
		publicExponent = new int[33];
		privateExponent = new int[65];
		prime1 = new int[33];
		prime2 = new int[33];
		exponent1 = new int[33];
		exponent2 = new int[33];
		coefficient = new int[33];
	}

	/**
	 * Reads the integer at {@code pos}, skipping leading zero bytes, and sets
	 * {@link #wordCount} and {@link #blockLength}.
	 */
	public int[] readWords(byte[] derBytes, int pos) throws CryptoException2 {
		BerCodec berCodec = new BerCodec();
		int start = pos;
		TlvField field = berCodec.readInteger(derBytes, pos);
		pos += field.consumed;

		int textIndex = 0;
		// Leading zero bytes, such as the 0x00 DER puts before a value whose top bit is set, are
		// skipped so they don't count toward the word count.
		while (field.data[textIndex] == 0) {
			++textIndex;
		}

		// Rounds the remaining byte count up to whole words: 129 bytes with one leading zero gives
		// (129 - 1 + 3) / 4 = 32, and 130 bytes with none give 33.
		wordCount = (field.length - textIndex + 3) / 4;
		if (wordCount > WORD_LIMIT) {
			throw new CryptoException2(ErrorStrings.decodeText("") + wordCount);
		}

		// Distance from the start of this integer to the position after it, which parse adds to
		// reach the next integer.
		blockLength = pos - start;
		return RsaCipher.toWords(field.data, textIndex);
	}

	/**
	 * 64 words of 32 bits cap each integer at 2048 bits.
	 */
	public static final int WORD_LIMIT = 64;

	/**
	 * Arrays are not preallocated here; each one comes from parse, and a parse failure makes
	 * construction throw.
	 */
	public KeyBlob(byte[] derBytes) throws CryptoException2 {
		parse(derBytes);
	}
}
