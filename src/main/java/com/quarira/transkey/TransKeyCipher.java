/*
 * Turns hex strings of encrypted keypad input back into bytes or text and can re-encrypt the
 * result, all under a 16-byte key kept in a StringCrypt. Global.useModule picks the cipher on
 * every call: 0 uses this object's CipherEngine with zeroIv, and 1 hands the block and key to the
 * CMVP_Wrapper singleton. In each decrypted 16-byte block, the first two bytes minus one pick a
 * TransKeyActivity key-code table and an index into it, and DEC_WORD turns that entry into one
 * output byte or char. cipherEngine stays null until generateSecureKey, setSecureKey or the
 * Serializable constructor runs.
 */
package com.quarira.transkey;

import com.me.zhanghai.android.patternlock.z;
import com.quarira.transkey.cmvp.CMVP_Wrapper;
import com.quarira.transkey.helpers.CipherEngine;
import com.quarira.transkey.helpers.HmacSha1Support;
import com.quarira.transkey.logging.DebugLog;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public class TransKeyCipher {

    /**
     * Starting value for keyHolder.value in the no-argument constructor, and what
     * getDecryptCipherDataOld returns on rejected input or on any failure.
     */
    public static final String EMPTY = "";
    /**
     * Zero-length array passed as the IV argument to every CipherEngine encrypt, decrypt and
     * encryptBlocks call in this class; it is static, so all instances pass the same array.
     */
    private static byte[] zeroIv = new byte[0];

    /**
     * Null until generateSecureKey, setSecureKey or the Serializable constructor builds it from
     * keyHolder.secureKey; mode-0 calls and the last encryptBlocks step of the PBKDF2 methods
     * dereference it.
     */
    CipherEngine cipherEngine;
    /**
     * Holds the text value and secureKey; the MAC checks and every mode-1 call read secureKey from
     * this object each time they run.
     */
    StringCrypt keyHolder;


    /**
     * Starts with an empty value, no key and no engine, and drops any static pendingKey; a key has
     * to be generated or set before any encrypt or decrypt call.
     */
    public TransKeyCipher() {
        keyHolder = new StringCrypt();
        keyHolder.value = EMPTY;

        if (pendingKey != null) {
            pendingKey = null;
        }
    }

    /**
     * Replaces keyHolder.secureKey with a new 16-byte array, fills it according to
     * Global.useModule, then keys a fresh CipherEngine with it.
     */
    public void generateSecureKey() {
        keyHolder.secureKey = new byte[16];

        if (Global.useModule == 0) {
            try {
                SecureRandom generator = SecureRandom.getInstance(z.i_8(""));
                byte[] buffer = new byte[16];
                generator.nextBytes(buffer);
                // The key comes from generateSeed(16), which replaces the buffer that nextBytes
                // had just filled; if the named algorithm is missing, a default SecureRandom fills
                // the key instead.
                buffer = generator.generateSeed(16);
                System.arraycopy(buffer, 0, keyHolder.secureKey, 0, 16);
            } catch (NoSuchAlgorithmException e) {
                SecureRandom fallback = new SecureRandom();
                fallback.nextBytes(keyHolder.secureKey);
            }
        } else if (Global.useModule == 1) {
            try {
                byte[] buffer = CMVP_Wrapper.getInstance()
                        .GenerateSecureKey();
                // The array from GenerateSecureKey must have at least 16 bytes; only its first 16
                // are copied.
                System.arraycopy(buffer, 0, keyHolder.secureKey, 0, 16);
            } catch (NullPointerException e) {
                for (int i = 0; i < 16; i++) {
                    // The product 128.0D * value is narrowed to int and then to byte, so only the
                    // low 8 bits of its integer part remain; e.g. 1.5 gives 192, stored as
                    // (byte)-64.
                    keyHolder.secureKey[i] = ((byte) (int) (128.0D * CMVP_Wrapper
                            .getInstance().getRandomIntData(1000)));
                }
            }
        }
        // Built in every mode, so the PBKDF2 methods, whose success path ends with
        // cipherEngine.encryptBlocks, also work after mode-1 key generation.
        cipherEngine = new CipherEngine();
        cipherEngine.setKey(keyHolder.secureKey);
    }

    /**
     * keyHolder refers to the caller's array itself rather than a copy, and cipherEngine is
     * rebuilt with it; decryptSecureData passes a 28-byte array here.
     */
    public void setSecureKey(byte[] secureKey) {
        keyHolder.secureKey = secureKey;
        DebugLog.debug(RecycleUtils.decodeString(""), z.i_8("")
                + secureKey);
        cipherEngine = new CipherEngine();
        cipherEngine.setKey(keyHolder.secureKey);
    }

    /**
     * Keeps the string as the value but sets no key and no cipherEngine, and unlike the
     * no-argument constructor it leaves pendingKey alone; decryptSecureData follows it with
     * setSecureKey.
     */
    public TransKeyCipher(String input) {
        keyHolder = new StringCrypt();
        keyHolder.value = input;
    }

    /**
     * Accepts only a StringCrypt; anything else, null included, throws InvalidParameterException.
     * The object itself becomes keyHolder, so the caller shares it, and cipherEngine is keyed from
     * its secureKey.
     */
    public TransKeyCipher(Serializable input)
            throws InvalidParameterException {
        if (!(input instanceof StringCrypt))
            throw new InvalidParameterException(RecycleUtils.decodeString(""));

        keyHolder = ((StringCrypt) input);
        cipherEngine = new CipherEngine();
        cipherEngine.setKey(keyHolder.secureKey);
    }

    /**
     * Returns the held array itself, so changes to it reach keyHolder.
     */
    public byte[] getSecureKey() {
        return keyHolder.secureKey;
    }

    /**
     * In mode 0 the result is a new 16-byte array filled by CipherEngine.encrypt, whatever length
     * is; in mode 1 it is the array CMVP_Wrapper returns; for any other mode the 16 zero bytes
     * come back unchanged.
     */
    public byte[] encryptData(byte[] inByte, int length) throws NullPointerException {
        byte[] outBuf = new byte[16];
        if (Global.useModule == 0) {
            cipherEngine.encrypt(zeroIv, inByte, length, outBuf);
        } else if (Global.useModule == 1) {
            outBuf = CMVP_Wrapper.getInstance().encryptData(inByte, length,
                    keyHolder.secureKey);
        }
        return outBuf;
    }

    /**
     * Uses each byte's unsigned value (b & 0xff): values 0x10 and above give two lowercase hex
     * digits, e.g. -1 gives ff; below 0x10 the string from RecycleUtils.decodeString goes in front
     * of the single digit that Long.toString produces.
     */
    public static String asHexString(byte[] buf) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        int i;

        for (i = 0; i < buf.length; i++) {
            if (((int) buf[i] & 0xff) < 0x10)
                strbuf.append(RecycleUtils.decodeString(""));
            strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
        }

        return strbuf.toString();
    }

    /**
     * Reads the string two characters at a time, high nibble first and in either case: "0aFf"
     * gives {0x0a, (byte)0xff}. An odd length makes charAt(i + 1) throw on the last pair, and a
     * non-hex character gives Character.digit of -1, which is folded into the byte without an
     * error.
     */
    public static byte[] toByteArray(String hexString) {
        int len = hexString.length();
        byte[] buf = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            buf[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character
                    .digit(hexString.charAt(i + 1), 16));
        }
        return buf;
    }

    /**
     * Same length and MAC test as getDecryptCipherDataEx, but it does no debug logging on
     * rejection; if the test passes, the cipher part goes to getDecryptCipherData, which fills
     * digest.
     */
    public boolean getDecryptCipherDataExWithPadding(String cipherData, byte[] digest) {
        if (cipherData == null || cipherData.length() < 72
                || (cipherData.length() % 32 != (HmacSha1Support.getHexDigestLength() % 32))) {
            return false;
        } else {
            // The first getHexDigestLength() characters are the MAC in hex and the rest is cipher
            // text; the length test makes the rest a whole number of 32-character blocks, e.g.
            // with a 40-character digest, 72 characters split into 40 + 32.
            String sHMacSHA1 = cipherData.substring(0,
                    HmacSha1Support.getHexDigestLength());
            String sCipherWithHash = cipherData
                    .substring(HmacSha1Support.getHexDigestLength());

            // The MAC is computed over the lowercased cipher hex, passing secureKey and 16, and
            // compared with equalsIgnoreCase, so the hex case of either part does not matter.
            byte[] baHMacSHA1 = HmacSha1Support.hmacSha1(
                    sCipherWithHash.toLowerCase(), keyHolder.secureKey, 16);

            String hmacsha1 = TransKeyCipher.asHexString(baHMacSHA1);

            if (!hmacsha1.equalsIgnoreCase(sHMacSHA1)) {
                return false;
            } else {
                return getDecryptCipherData(sCipherWithHash, digest);
            }
        }
    }

    /**
     * Checks the MAC, decodes each block into one byte of workBuffer, pads the byte count up to a
     * multiple of 16, and returns those bytes encrypted by cipherEngine as lowercase hex. An
     * end-marker block stops decoding and keeps the bytes read so far. A bad length, a MAC
     * mismatch or any exception while decoding returns null.
     */
    public String getPBKDF2DataEncryptCipherDataExWithPadding(String cipherData) {
        if (cipherData == null || cipherData.length() < 72
                || (cipherData.length() % 32 != (HmacSha1Support.getHexDigestLength() % 32))) {
            return null;
        } else {
            String sHMacSHA1 = cipherData.substring(0,
                    HmacSha1Support.getHexDigestLength());
            String sCipherWithHash = cipherData
                    .substring(HmacSha1Support.getHexDigestLength());

            byte[] baHMacSHA1 = HmacSha1Support.hmacSha1(
                    sCipherWithHash.toLowerCase(), keyHolder.secureKey, 16);

            String hmacsha1 = TransKeyCipher.asHexString(baHMacSHA1);

            if (!hmacsha1.equalsIgnoreCase(sHMacSHA1)) {
                return null;
            } else {
                // Zeroed first so that the pad bytes after the decoded ones are 0; the buffer is
                // static, so calls running at once on any instances write into the same array.
                Arrays.fill(workBuffer, (byte) 0);

                byte[] baIn = toByteArray(sCipherWithHash);

                byte[] baBuffer = new byte[16];

                int nInCounter = 0, nBufferCounter = 0;

                int _nBlockSize = 16, _nOutCounter = 0;

                // 32 hex characters per 16-byte block, e.g. 96 characters give 3 blocks.
                int count = sCipherWithHash.length() / (_nBlockSize * 2);

                while (nInCounter < count) {
                    nBufferCounter = nInCounter * _nBlockSize;

                    try {
                        System.arraycopy(baIn, nBufferCounter, baBuffer, 0,
                                _nBlockSize);
                        byte[] baOut = new byte[_nBlockSize];
                        if (Global.useModule == 0) {
                            cipherEngine.decrypt(zeroIv, baBuffer,
                                    _nBlockSize, baOut);
                        } else if (Global.useModule == 1) {
                            baOut = CMVP_Wrapper.getInstance().decryptData(
                                    baBuffer, _nBlockSize, keyHolder.secureKey);
                        }

                        int decrypted = 0;
                        // Bytes are signed, so a first byte of 0 gives -1 and 0xFF gives -2. Raw
                        // first bytes 5 to 10 select keyCodesType4 to keyCodesType9, and
                        // high_order indexes that table; an index outside the table throws and the
                        // catch returns null. Any other selector leaves decrypted at 0.
                        int low_order = baOut[0] - 1;
                        int high_order = baOut[1] - 1;
                        switch (low_order) {
                            case 4:
                                decrypted = TransKeyActivity.keyCodesType4[high_order];

                                break;
                            case 5:
                                decrypted = TransKeyActivity.keyCodesType5[high_order];

                                break;
                            case 6:
                                decrypted = TransKeyActivity.keyCodesType6[high_order];

                                break;
                            case 7:
                                decrypted = TransKeyActivity.keyCodesType7[high_order];

                                break;
                            case 8:
                                decrypted = TransKeyActivity.keyCodesType8[high_order];

                                break;
                            case 9:
                                decrypted = TransKeyActivity.keyCodesType9[high_order];

                                break;
                            default:
                                break;
                        }

                        // a (-1, -1) block marks the end of the input
                        if ((low_order == -1) && (high_order == -1)) {
                            // Leaves the loop with nInCounter counting only the blocks decoded
                            // before the marker, and that count sets the re-encrypted length; a
                            // marker in the first block leaves it at 0, so baOut has length 0.
                            break;
                        }

                        // The byte cast keeps only the low 8 bits of DEC_WORD's 16-bit result;
                        // workBuffer holds 256 bytes, so a 257th decoded block throws and the
                        // method returns null.
                        workBuffer[_nOutCounter++] = (byte) DEC_WORD(decrypted);

                        // Clears the two selector bytes of this block's plaintext before the next
                        // block.
                        baOut[0] = 0;
                        baOut[1] = 0;

                        nInCounter++;
                    } catch (Exception e) {
                        return null;
                    }
                }

                // Rounds the byte count up to whole 16-byte blocks: 5 becomes 16, 16 stays 16 and
                // 17 becomes 32; the added bytes are the zeros already in workBuffer.
                int padding = (nInCounter % 16);
                if (padding != 0) {
                    nInCounter = (nInCounter / 16) * 16 + 16;
                }
                byte[] baOut = new byte[nInCounter];

                // In every mode the final encryption runs through cipherEngine, keyed again here
                // from keyHolder.secureKey, and not through CMVP_Wrapper.
                cipherEngine.setKey(getSecureKey());
                byte[] baPlainText = new byte[nInCounter + 0];
                System.arraycopy(workBuffer, 0, baPlainText, 0,
                        baPlainText.length);
                cipherEngine.encryptBlocks(zeroIv, workBuffer, nInCounter,
                        baOut);
                Arrays.fill(baPlainText, (byte) 0);
                Arrays.fill(workBuffer, (byte) 0);
                // Two lowercase hex digits per byte, so n padded bytes become 2n characters.
                return TransKeyCipher.bytesToHex(baOut);
            }
        }
    }

    /**
     * Decodes each 32-character block, in order, into the next byte of digest. Returns true at an
     * end-marker block or after the last block. Returns false for null, under 32 characters, a
     * length not a multiple of 32, or any exception; bytes already written stay in digest, and the
     * count written is not returned.
     */
    public boolean getDecryptCipherData(String cipher_data, byte[] digest) {

        if ((cipher_data == null) || (cipher_data.length() < 32)
                || (cipher_data.length() % 32 != 0)) {
            return false;

        }

        byte[] baIn = TransKeyCipher.toByteArray(cipher_data);

        int nOutCounter = 0;
        byte[] baBuffer = new byte[16];
        int count = cipher_data.length() / (16 * 2);
        for (int nInCounter = 0; nInCounter < count; nInCounter++) {
            int nBufferCounter = nInCounter * 16;

            try {
                System.arraycopy(baIn, nBufferCounter, baBuffer, 0, 16);

                byte[] baOut = new byte[16];
                if (Global.useModule == 0) {
                    cipherEngine.decrypt(zeroIv, baBuffer, 16,
                            baOut);
                } else if (Global.useModule == 1) {
                    baOut = CMVP_Wrapper.getInstance().decryptData(baBuffer, 16,
                            keyHolder.secureKey);
                }
                int decrypted = 0;
                // Raw bytes 0x00 0x00 give the (-1, -1) end marker and 0xFF 0xFF give the (-2, -2)
                // skip marker; in a mode other than 0 or 1, baOut stays all zero, so the first
                // block ends the call with true and nothing written.
                int low_order = baOut[0] - 1;
                int high_order = baOut[1] - 1;
                switch (low_order) {
                    case 4:
                        decrypted = TransKeyActivity.keyCodesType4[high_order];

                        break;
                    case 5:
                        decrypted = TransKeyActivity.keyCodesType5[high_order];

                        break;
                    case 6:
                        decrypted = TransKeyActivity.keyCodesType6[high_order];

                        break;
                    case 7:
                        decrypted = TransKeyActivity.keyCodesType7[high_order];

                        break;
                    case 8:
                        decrypted = TransKeyActivity.keyCodesType8[high_order];

                        break;
                    case 9:
                        decrypted = TransKeyActivity.keyCodesType9[high_order];

                        break;
                    // A raw first byte of 11 maps to keyCodesType10 only in this decoder, and so
                    // only here and in the Ex methods that call it.
                    case 10:
                        decrypted = TransKeyActivity.keyCodesType10[high_order];

                        break;
                    default:
                        break;
                }

                if ((low_order == -1) && (high_order == -1)) {
                    return true;
                }

                // a (-2, -2) block is skipped without output
                if ((low_order == -2) && (high_order == -2)) {

                    // Wipes the decrypted block and the input block; nOutCounter does not advance,
                    // so the next decoded byte lands where this one would have gone.
                    baOut[0] = 0;
                    baOut[1] = 0;

                    Arrays.fill(baOut, (byte) 0);
                    Arrays.fill(baBuffer, (byte) 0);

                    continue;
                } else {
                    // digest needs one slot for each block that is neither skipped nor after the
                    // marker; writing past its end throws, and the method returns false.
                    digest[nOutCounter] = (byte) DEC_WORD(decrypted);

                    baOut[0] = 0;
                    baOut[1] = 0;

                    Arrays.fill(baOut, (byte) 0);
                    Arrays.fill(baBuffer, (byte) 0);
                    nOutCounter++;
                }
            } catch (Exception e) {
                // Stack traces print only when Global.debug is set; either way the caller just
                // gets false.
                if (Global.debug)
                    e.printStackTrace();

                return false;
            }
        }
        return true;
    }

    /**
     * Same decode, pad and re-encrypt steps as getPBKDF2DataEncryptCipherDataExWithPadding, but
     * with no MAC in front, so the whole string is cipher blocks. An end-marker block makes the
     * call return null, so only input without a marker gives a result.
     */
    public String getPBKDF2DataEncryptCipherData(String cipher_data) {
        if ((cipher_data == null) || (cipher_data.length() < 32)
                || (cipher_data.length() % 32 != 0)) {
            return null;

        } else {

            Arrays.fill(workBuffer, (byte) 0);

            byte[] baIn = toByteArray(cipher_data);

            byte[] baBuffer = new byte[16];

            int nInCounter = 0, nBufferCounter = 0;

            int _nBlockSize = 16, _nOutCounter = 0;

            int count = cipher_data.length() / (_nBlockSize * 2);

            while (nInCounter < count) {
                nBufferCounter = nInCounter * _nBlockSize;

                try {
                    System.arraycopy(baIn, nBufferCounter, baBuffer, 0,
                            _nBlockSize);
                    byte[] baOut = new byte[_nBlockSize];
                    if (Global.useModule == 0) {
                        cipherEngine.decrypt(zeroIv, baBuffer, _nBlockSize,
                                baOut);
                    } else if (Global.useModule == 1) {
                        baOut = CMVP_Wrapper.getInstance().decryptData(baBuffer,
                                _nBlockSize, keyHolder.secureKey);
                    }

                    int decrypted = 0;
                    int low_order = baOut[0] - 1;
                    int high_order = baOut[1] - 1;

                    switch (low_order) {
                        case 4:
                            decrypted = TransKeyActivity.keyCodesType4[high_order];

                            break;
                        case 5:
                            decrypted = TransKeyActivity.keyCodesType5[high_order];

                            break;
                        case 6:
                            decrypted = TransKeyActivity.keyCodesType6[high_order];

                            break;
                        case 7:
                            decrypted = TransKeyActivity.keyCodesType7[high_order];

                            break;
                        case 8:
                            decrypted = TransKeyActivity.keyCodesType8[high_order];

                            break;
                        case 9:
                            decrypted = TransKeyActivity.keyCodesType9[high_order];

                            break;
                        default:
                            break;
                    }

                    if ((low_order == -1) && (high_order == -1)) {
                        return null;
                    }

                    workBuffer[_nOutCounter++] = (byte) DEC_WORD(decrypted);

                    baOut[0] = 0;
                    baOut[1] = 0;

                    nInCounter++;

                } catch (Exception e) {
                    return null;
                }
            }

            // Same round-up as in the padded variant; e.g. 3 decoded bytes are encrypted as one
            // 16-byte block.
            int padding = (nInCounter % 16);
            if (padding != 0) {
                nInCounter = (nInCounter / 16) * 16 + 16;
            }
            byte[] baOut = new byte[nInCounter];

            cipherEngine.setKey(getSecureKey());
            byte[] baPlainText = new byte[nInCounter + 0];
            System.arraycopy(workBuffer, 0, baPlainText, 0,
                    baPlainText.length);
            cipherEngine.encryptBlocks(zeroIv, workBuffer, nInCounter,
                    baOut);
            Arrays.fill(baPlainText, (byte) 0);
            Arrays.fill(workBuffer, (byte) 0);
            return TransKeyCipher.bytesToHex(baOut);

        }

    }


    /**
     * Mirrors encryptData: mode 0 decrypts into a new 16-byte array, mode 1 returns the array from
     * CMVP_Wrapper, and any other mode returns 16 zero bytes.
     */
    public byte[] decryptData(byte[] encryptedData, int length) {
        byte[] outBuf = new byte[16];
        if (Global.useModule == 0) {
            cipherEngine.decrypt(zeroIv, encryptedData, length,
                    outBuf);
        } else if (Global.useModule == 1) {
            outBuf = CMVP_Wrapper.getInstance().decryptData(encryptedData,
                    length, keyHolder.secureKey);
        }
        return outBuf;
    }

    /**
     * Expects the MAC followed by cipher blocks: the length must be at least 72 and leave the same
     * remainder mod 32 as getHexDigestLength(). With a 40-character digest, 72, 104 or 136
     * characters pass and 96 fails. A rejection or a MAC mismatch is logged through DebugLog and
     * returns false.
     */
    public boolean getDecryptCipherDataEx(String cipherData, byte[] digest) {
        if (cipherData == null || cipherData.length() < 72
                || (cipherData.length() % 32 != (HmacSha1Support.getHexDigestLength() % 32))) {
            DebugLog.debug(z.i_8(""),
                    RecycleUtils.decodeString(""));
            return false;
        } else {
            String sHMacSHA1 = cipherData.substring(0,
                    HmacSha1Support.getHexDigestLength());
            String sCipherWithHash = cipherData
                    .substring(HmacSha1Support.getHexDigestLength());

            byte[] baHMacSHA1 = HmacSha1Support.hmacSha1(
                    sCipherWithHash.toLowerCase(), keyHolder.secureKey, 16);

            String hmacsha1 = TransKeyCipher.asHexString(baHMacSHA1);

            if (!hmacsha1.equalsIgnoreCase(sHMacSHA1)) {
                DebugLog.debug(z.i_8(""),
                        RecycleUtils.decodeString(""));
                return false;
            } else {
                return getDecryptCipherData(sCipherWithHash, digest);
            }
        }
    }

    /**
     * The first 8 hex characters (4 bytes, made into a String with the platform charset) must
     * match the string from RecycleUtils.decodeString, ignoring case. Characters 8 to 63 give a
     * 28-byte key, and the rest is decoded by getDecryptCipherDataOld. Null, under 64 characters
     * or a length not a multiple of 32 gives ""; a 64-character input leaves no blocks and also
     * gives "".
     */
    public static String decryptSecureData(String data) {

        String ret = "";
        byte[] encryptedInput;

        if ((data == null) || (data.length() < 64) || (data.length() % 32 != 0))
            return ((""));

        byte[] he = toByteArray(data.substring(0, 8));

        if (!new String(he).equalsIgnoreCase(RecycleUtils.decodeString(""))) {
            System.out.println(z.i_8(""));

            return ret;
        }

        encryptedInput = toByteArray(data.substring(8, 64));
        data = data.substring(64);
        // ret is still the empty string here, so the temporary object starts with an empty value,
        // and setSecureKey then supplies the engine that the String constructor leaves unset.
        TransKeyCipher securedInput = new TransKeyCipher(ret);
        securedInput.setSecureKey(encryptedInput);

        ret = securedInput.getDecryptCipherDataOld(data);

        return ret;
    }

    /**
     * Decodes every block into one char of the returned string with no marker handling: an
     * end-marker block, like any selector outside raw bytes 5 to 10, leaves decrypted at 0 and
     * adds char 0. A bad length or any exception gives EMPTY.
     */
    public String getDecryptCipherDataOld(String cipher_data) {

        if ((cipher_data == null) || (cipher_data.length() < 32)
                || (cipher_data.length() % 32 != 0)) {
            return ((EMPTY));

        }

        byte[] baIn = toByteArray(cipher_data);

        StringBuilder cipher_data_out = new StringBuilder().append(EMPTY);

        byte[] baBuffer = new byte[16];

        int count = cipher_data.length() / (16 * 2);

        for (int nInCounter = 0; nInCounter < count; nInCounter++) {

            int nBufferCounter = nInCounter * 16;

            try {
                System.arraycopy(baIn, nBufferCounter, baBuffer, 0, 16);
                byte[] baOut = new byte[16];

                if (Global.useModule == 0) {
                    cipherEngine.decrypt(zeroIv, baBuffer, 16,
                            baOut);
                } else if (Global.useModule == 1) {
                    baOut = CMVP_Wrapper.getInstance().decryptData(baBuffer, 16,
                            keyHolder.secureKey);
                }

                int decrypted = 0;
                int low_order = baOut[0] - 1;
                int high_order = baOut[1] - 1;

                switch (low_order) {
                    case 4:
                        decrypted = TransKeyActivity.keyCodesType4[high_order];

                        break;
                    case 5:
                        decrypted = TransKeyActivity.keyCodesType5[high_order];

                        break;
                    case 6:
                        decrypted = TransKeyActivity.keyCodesType6[high_order];

                        break;
                    case 7:
                        decrypted = TransKeyActivity.keyCodesType7[high_order];

                        break;
                    case 8:
                        decrypted = TransKeyActivity.keyCodesType8[high_order];

                        break;
                    case 9:
                        decrypted = TransKeyActivity.keyCodesType9[high_order];

                        break;
                    default:
                        break;
                }

                // The char cast keeps all 16 bits of DEC_WORD's result, whereas the other decoders
                // keep only 8.
                cipher_data_out.append((char) DEC_WORD(decrypted));

            } catch (Exception e) {
                return ((EMPTY));

            }
        }
        return cipher_data_out.toString();
    }

    /**
     * The MAC-checked form of getPBKDF2DataEncryptCipherData: it runs the same length and MAC test
     * as getDecryptCipherDataEx, then the same decode, zero-pad and re-encrypt to hex. An
     * end-marker block, a MAC mismatch or any decoding exception returns null.
     */
    public String getPBKDF2DataEncryptCipherDataEx(String cipherData) {
        if (cipherData == null || cipherData.length() < 72
                || (cipherData.length() % 32 != (HmacSha1Support.getHexDigestLength() % 32))) {
            return null;
        } else {
            String sHMacSHA1 = cipherData.substring(0,
                    HmacSha1Support.getHexDigestLength());
            String sCipherWithHash = cipherData
                    .substring(HmacSha1Support.getHexDigestLength());

            byte[] baHMacSHA1 = HmacSha1Support.hmacSha1(
                    sCipherWithHash.toLowerCase(), keyHolder.secureKey, 16);

            String hmacsha1 = TransKeyCipher.asHexString(baHMacSHA1);

            if (!hmacsha1.equalsIgnoreCase(sHMacSHA1)) {
                return null;
            } else {
                Arrays.fill(workBuffer, (byte) 0);

                byte[] baIn = toByteArray(sCipherWithHash);

                byte[] baBuffer = new byte[16];

                int nInCounter = 0, nBufferCounter = 0;

                int _nBlockSize = 16, _nOutCounter = 0;

                int count = sCipherWithHash.length() / (_nBlockSize * 2);

                while (nInCounter < count) {
                    nBufferCounter = nInCounter * _nBlockSize;

                    try {
                        System.arraycopy(baIn, nBufferCounter, baBuffer, 0,
                                _nBlockSize);
                        byte[] baOut = new byte[_nBlockSize];
                        if (Global.useModule == 0) {
                            cipherEngine.decrypt(zeroIv, baBuffer,
                                    _nBlockSize, baOut);
                        } else if (Global.useModule == 1) {
                            baOut = CMVP_Wrapper.getInstance().decryptData(
                                    baBuffer, _nBlockSize, keyHolder.secureKey);
                        }

                        int decrypted = 0;
                        int low_order = baOut[0] - 1;
                        int high_order = baOut[1] - 1;
                        switch (low_order) {
                            case 4:
                                decrypted = TransKeyActivity.keyCodesType4[high_order];

                                break;
                            case 5:
                                decrypted = TransKeyActivity.keyCodesType5[high_order];

                                break;
                            case 6:
                                decrypted = TransKeyActivity.keyCodesType6[high_order];

                                break;
                            case 7:
                                decrypted = TransKeyActivity.keyCodesType7[high_order];

                                break;
                            case 8:
                                decrypted = TransKeyActivity.keyCodesType8[high_order];

                                break;
                            case 9:
                                decrypted = TransKeyActivity.keyCodesType9[high_order];

                                break;
                            default:
                                break;
                        }

                        if ((low_order == -1) && (high_order == -1)) {
                            return null;
                        }

                        workBuffer[_nOutCounter++] = (byte) DEC_WORD(decrypted);

                        baOut[0] = 0;
                        baOut[1] = 0;
                        nInCounter++;

                    } catch (Exception e) {
                        return null;
                    }
                }

                int padding = (nInCounter % 16);
                if (padding != 0) {
                    nInCounter = (nInCounter / 16) * 16 + 16;
                }
                byte[] baOut = new byte[nInCounter];

                cipherEngine.setKey(getSecureKey());
                byte[] baPlainText = new byte[nInCounter + 0];
                System.arraycopy(workBuffer, 0, baPlainText, 0,
                        baPlainText.length);
                cipherEngine.encryptBlocks(zeroIv, workBuffer, nInCounter,
                        baOut);
                Arrays.fill(baPlainText, (byte) 0);
                Arrays.fill(workBuffer, (byte) 0);
                return TransKeyCipher.bytesToHex(baOut);
            }
        }

    }

    /**
     * Always yields two lowercase hex characters; masking num >>> 4 to 4 bits drops the sign
     * extension, so (byte)-1 gives "ff" and 0x0a gives "0a".
     */
    private static String byteToHex(byte num) {
        char[] hexDigits = new char[2];
        hexDigits[0] = Character
                .forDigit((num >>> 4) & 0xF, 16);
        hexDigits[1] = Character.forDigit((num & 0xF),
                16);
        return new String(hexDigits);
    }

    /**
     * Joins byteToHex for each byte; unlike asHexString it does not depend on RecycleUtils, and an
     * empty array gives an empty string.
     */
    private static String bytesToHex(byte[] byteArray) {
        String hex = "";
        for (int i = 0; i < byteArray.length; i++) {
            hex += byteToHex(byteArray[i]);
        }
        return hex;
    }

    // Bit permutation of one byte; undone by shuffleByteInverse
    static int shuffleByteForward(int value) {
        // Moves bit 7 to bit 0, bits 5-4 to 2-1, bits 3-2 to 5-4, bits 1-0 to 7-6 and bit 6 to bit
        // 3, so no two bits collide; e.g. 0x01 becomes 0x40 and 0x40 becomes 0x08. Only the low
        // byte of value is read.
        int shuffled = ((value & 0x80) >> 7 | (value & 0x30) >> 3
                | (value & 0xC) << 2 | (value & 0x3) << 6 | (value & 0x40) >> 3);

        return shuffled & 0xFF;
    }

    /**
     * Sends bits 7-6 to 1-0, bits 5-4 to 3-2, bits 2-1 to 5-4, bit 0 to 7 and bit 3 to 6, which
     * puts back every bit that shuffleByteForward moved; e.g. 0x40 returns to 0x01.
     */
    static int shuffleByteInverse(int value) {
        int shuffled = ((value & 0xC0) >> 6
                | (value & 0x30) >> 2 | (value & 0x6) << 3 | (value & 0x1) << 7 | (value & 0x8) << 3);

        return shuffled & 0xFF;
    }

    // Swaps the two bytes and shuffles each of them twice
    static int shuffleWord(int value) {
        // Only bits 0 to 15 of value count; e.g. 0x0001 gives 0x0800, since 0x01 goes to 0x40 and
        // then to 0x08.
        int shuffled = ((shuffleByteForward(shuffleByteForward(value)) << 8) | shuffleByteForward(shuffleByteForward(value >> 8)));

        return shuffled & 0xFFFF;
    }

    /**
     * Undoes shuffleWord by unshuffling each byte twice and swapping the bytes back, so 0x0800
     * returns to 0x0001.
     */
    static int unshuffleWord(int value) {
        int shuffled = ((shuffleByteInverse(shuffleByteInverse(value)) << 8) | shuffleByteInverse(shuffleByteInverse(value >> 8)));

        return shuffled & 0xFFFF;
    }

    // Reverses the order of the four nibbles
    static int swapWordNibbles(int value) {
        // Applying it twice restores the low 16 bits, which lets encodeWord and DEC_WORD both use
        // it; e.g. 0x1234 becomes 0x4321.
        int swapped = ((value & 0xF) << 12 | (value & 0xF0) << 4
                | (value & 0xF00) >> 4 | (value & 0xF000) >> 12);

        return swapped & 0xFFFF;
    }

    static int encodeWord(int value) {
        // Byte shuffle first, then nibble reversal: 1 becomes 0x0800, then 0x0080.
        return swapWordNibbles(shuffleWord(value)) & 0xFFFF;

    }

    // Reverses encodeWord
    public static int DEC_WORD(int value) {
        // Reverses the nibbles first and then unshuffles, the opposite order to encodeWord: 0x0080
        // becomes 0x0800 and then 0x0001. DEC_WORD(0) is 0, which is what the decoders emit for an
        // unmatched selector.
        return unshuffleWord(swapWordNibbles(value)) & 0xFFFF;
    }

    /**
     * Static 256-byte scratch area shared by every instance: the PBKDF2 methods zero it, collect
     * one decoded byte per block in it, encrypt it and zero it again, so more than 256 decoded
     * blocks overflow it.
     */
    static byte[] workBuffer = new byte[256];
    /**
     * Static and shared by all instances; the no-argument constructor sets it to null.
     */
    static byte[] pendingKey = null;
}
