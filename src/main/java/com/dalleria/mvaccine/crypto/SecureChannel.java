/*
 * Runs a record protocol that authenticates with a certificate and password-protected private key,
 * loaded once into static fields shared by every instance. processRecord parses an incoming hello.
 * If the hello's 20-byte digest does not match the local certificate's, it answers with a record
 * carrying the certificate. Otherwise it RSA-decrypts the session secret with the private key and
 * derives MAC keys, IVs and AES keys by chained HMAC, then answers with a handshake record. Only
 * after that may encrypt and decryptRecord exchange AES records that carry a sequence number, the
 * echoed client random and a trailing 20-byte HMAC.
 */
package com.dalleria.mvaccine.crypto;

import java.io.IOException;

public final class SecureChannel {
    static final String EMPTY_KEY = "";
    static final String EMPTY_TAG = "";
    /**
     * Read once at class load and placed between the directory and each file name by the
     * two-argument constructor.
     */
    static final String systemProperty = System.getProperty(ObfuscatedStrings.get(""));
    /**
     * Once true, initialize returns at once for every later instance, so the first successfully
     * loaded certificate and key are kept for the whole process.
     */
    public static boolean initialized = false;
    /**
     * Length of the client random, written as one byte. It must fit the 200-byte handshake body:
     * with a 32-byte id, 3+32+1+n+3+20+20 ≤ 200, so n ≤ 121.
     */
    public static int blockSize = 20;
    private static byte[] certificate = null;
    private static byte[] certificateDigest = null;
    private static KeyBlob sessionKey = null;
    /**
     * Generated in buildHandshake, echoed in every outgoing record and required byte for byte in
     * every incoming one.
     */
    byte[] clientRandom;
    byte[] versionHeader;
    byte[] clientId;
    /**
     * Secret RSA-decrypted from the hello and used as the HMAC key for the master key. generateKey
     * overwrites it with ones.
     */
    byte[] sessionMaterial = null;
    byte[] pendingBuffer = null;
    /**
     * The six key fields below are cut from one 104-byte expansion in buildHandshake. encrypt uses
     * the write set and decryptRecord the read set.
     */
    byte[] readMacKey = null;
    byte[] writeMacKey = null;
    byte[] readIv = null;
    byte[] writeIv = null;
    byte[] readKey = null;
    byte[] writeKey = null;
    /**
     * Highest inbound sequence accepted so far; decryptRecord rejects any record at or below it.
     */
    int lastSequence = 0;
    /**
     * Outbound counter, incremented before each encrypt, so the first record carries 1.
     */
    int sequenceNumber = 0;
    public BerCodec berCodec = new BerCodec();

    /**
     * Requires a prior parseServerHello that returned 1, since clientId, versionHeader and
     * sessionMaterial come from it. The argument is the full hello, 5-byte header included.
     */
    public byte[] buildHandshake(byte[] paramArrayOfByte) throws IOException, CryptoException2 {
        int i = 0;
        byte[] body = new byte[200];
        // i is the body write offset. After the type bytes 2,0 and the id length byte it is 3.
        i = i +1 ;
        body[0] = (byte) 2;
        i = i +1 ;

        body[1] = (byte) 0;
        i = i +1 ;
        body[2] = (byte) this.clientId.length;
        System.arraycopy(this.clientId, 0, body, i, this.clientId.length);
        i = i + this.clientId.length;
        HexSeedBlock localHexSeedBlock = new HexSeedBlock();

        this.clientRandom = localHexSeedBlock.generateBytes(blockSize);
        body[i] = (byte) blockSize;
        i = i +1 ;
        System.arraycopy(this.clientRandom, 0, body, i, blockSize);
        i += blockSize;
        System.arraycopy(this.versionHeader, 0, body, i, 3);
        i += 3;
        // Twenty fresh random bytes go into both the body and the key seed. The variable is reused
        // below for the expanded keys.
        byte[] keyMaterial = localHexSeedBlock.generateBytes(20);
        System.arraycopy(keyMaterial, 0, body, i, 20);
        int j = i + 20;
        // Seed layout is idLen, id, random length, random, then the 20 random bytes.
        byte[] seed = new byte[this.clientId.length + 1 + 1 + this.clientRandom.length + 20];
        seed[0] = (byte) this.clientId.length;
        System.arraycopy(this.clientId, 0, seed, 1, this.clientId.length);
        int k = this.clientId.length + 1;
        seed[k] = (byte) this.clientRandom.length;
        System.arraycopy(this.clientRandom, 0, seed, k + 1, this.clientRandom.length);
        System.arraycopy(keyMaterial, 0, seed, k + 1 + this.clientRandom.length, 20);
        byte[] masterKey = computeHmac(this.sessionMaterial, seed);
        // Asking for 104 bytes gives 120 (six HMAC blocks); only 20+20+16+16+16+16 = 104 are used.
        keyMaterial = expandKey(104, masterKey, seed);
        this.readMacKey = new byte[20];
        this.writeMacKey = new byte[20];
        this.readIv = new byte[16];
        this.writeIv = new byte[16];
        this.readKey = new byte[16];
        this.writeKey = new byte[16];
        System.arraycopy(keyMaterial, 0, this.readMacKey, 0, 20);
        System.arraycopy(keyMaterial, 20, this.writeMacKey, 0, 20);
        System.arraycopy(keyMaterial, 40, this.readIv, 0, 16);
        System.arraycopy(keyMaterial, 56, this.writeIv, 0, 16);
        System.arraycopy(keyMaterial, 72, this.readKey, 0, 16);
        System.arraycopy(keyMaterial, 88, this.writeKey, 0, 16);
        // Resetting both counters makes each new handshake number records from 1 again.
        this.lastSequence = 0;
        this.sequenceNumber = 0;
        // The transcript is the hello without its 5-byte header followed by this body. It is
        // digested, and the digest is HMACed with writeMacKey into a 20-byte trailer.
        byte[] buffer = new byte[paramArrayOfByte.length - 5 + j];
        System.arraycopy(paramArrayOfByte, 5, buffer, 0, paramArrayOfByte.length - 5);
        System.arraycopy(body, 0, buffer, paramArrayOfByte.length - 5, j);
        buffer = digest(buffer);
        buffer = computeHmac(this.writeMacKey, buffer);
        System.arraycopy(buffer, 0, body, j, 20);
        j += 20;
        // Final frame: type 2, bytes 2,0, then a big-endian body length.
        buffer = new byte[j + 5];
        buffer[0] = (byte) 2;
        buffer[1] = (byte) 2;
        buffer[2] = (byte) 0;
        buffer[3] = (byte) (j >> 8 & 0xFF);
        buffer[4] = (byte) (j & 0xFF);
        System.arraycopy(body, 0, buffer, 5, j);
        return buffer;
    }

    /**
     * Sent when the hello's digest does not match the local certificate. Layout: [10][2][0][len
     * 2][idLen][id][1][certLen 2][cert]. The length counts everything after the 5-byte header.
     * clientId is already set because parseServerHello stores it before the digest check.
     */
    private byte[] buildRecord() {
        byte[] record = new byte[6 + this.clientId.length + 1 + 2 + certificate.length];
        record[5] = (byte) this.clientId.length;
        System.arraycopy(this.clientId, 0, record, 6, this.clientId.length);
        int j = 6 + this.clientId.length;
        record[j] = (byte) 1;
        record[(j + 1)] = (byte) (certificate.length >> 8 & 0xFF);
        record[(j + 2)] = (byte) (certificate.length & 0xFF);
        System.arraycopy(certificate, 0, record, j + 3, certificate.length);
        j += 3 + certificate.length;
        record[0] = (byte) 10;
        record[1] = (byte) 2;
        record[2] = (byte) 0;
        int k = j - 5;
        record[3] = (byte) (k >>> 8 & 0xFF);
        record[4] = (byte) (k & 0xFF);
        return record;
    }

    // Expands key material by chained HMAC, rounded up to a multiple of 20 bytes.
    public byte[] expandKey(int paramInt, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        // The first chain value is HMAC(key, seed). Each block is HMAC(key, chain || seed), and
        // the chain advances as HMAC(key, chain), with each HMAC taken to be 20 bytes.
        byte[] chain = computeHmac(paramArrayOfByte1, paramArrayOfByte2);
        int i = paramInt % 20;
        int pad = 20 - i;
        // For a length already a multiple of 20 the remainder is 0 and pad is 20, so nothing is
        // added. For 104, remainder 4 gives pad 16 and a total of 120.
        if (pad != 20) {
            paramInt += pad;
        }
        int j = 0;
        int m = paramInt;
        byte[] output = new byte[m];
        byte[] input = new byte[paramArrayOfByte2.length + 20];
        while (true) {
            System.arraycopy(chain, 0, input, 0, 20);
            System.arraycopy(paramArrayOfByte2, 0, input, 20, paramArrayOfByte2.length);
            byte[] block = computeHmac(paramArrayOfByte1, input);
            System.arraycopy(block, 0, output, j, 20);
            j += 20;
            if (m <= j) {
                break;
            }
            chain = computeHmac(paramArrayOfByte1, chain);
        }
        return output;
    }

    /**
     * Plaintext must be 1 to 32767 bytes so its length fits the two-byte field.
     */
    public byte[] encrypt(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0)) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        if (paramArrayOfByte.length >= 32768) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        // Pad length is 1 to 16 and each pad byte holds that length. For 5 bytes: 5+6 = 11, pad 5,
        // total 16. For 10 bytes: 16 is a multiple of 16, so a full 16-byte pad is added.
        int i = 16 - (paramArrayOfByte.length + 2 + 4) % 16;
        byte[] record = new byte[paramArrayOfByte.length + 6 + i];
        // Inner record: 4-byte big-endian sequence, 2-byte length, data, pad.
        this.sequenceNumber += 1;
        record[0] = (byte) (this.sequenceNumber >> 24 & 0xFF);
        record[1] = (byte) (this.sequenceNumber >> 16 & 0xFF);
        record[2] = (byte) (this.sequenceNumber >> 8 & 0xFF);
        record[3] = (byte) (this.sequenceNumber & 0xFF);
        record[4] = (byte) (paramArrayOfByte.length >> 8 & 0xFF);
        record[5] = (byte) (paramArrayOfByte.length & 0xFF);
        System.arraycopy(paramArrayOfByte, 0, record, 6, paramArrayOfByte.length);
        for (int j = 0; j < i; j++) {
            record[(paramArrayOfByte.length + 6 + j)] = (byte) i;
        }
        AesCipher localAesCipher = new AesCipher();
        paramArrayOfByte = localAesCipher.encrypt(record, this.writeKey, this.writeIv);
        // Outer size is 5 header + 1 + n random + 2 length + ciphertext + 20 MAC = 8 + n +
        // ciphertext + 20.
        record = new byte[8 + this.clientRandom.length + paramArrayOfByte.length + 20];
        record[5] = (byte) this.clientRandom.length;
        System.arraycopy(this.clientRandom, 0, record, 6, this.clientRandom.length);
        int k = 6 + this.clientRandom.length;
        record[k] = (byte) (paramArrayOfByte.length >> 8 & 0xFF);
        k++;
        record[k] = (byte) (paramArrayOfByte.length & 0xFF);
        k++;
        System.arraycopy(paramArrayOfByte, 0, record, k, paramArrayOfByte.length);
        k += paramArrayOfByte.length;
        // The MAC covers the bytes from offset 5 through the end of the ciphertext: 1 + n + 2 +
        // ciphertext = 3 + n + ciphertext.
        byte[] mac = new byte[3 + this.clientRandom.length + paramArrayOfByte.length];
        System.arraycopy(record, 5, mac, 0, mac.length);
        mac = computeHmac(this.writeMacKey, mac);
        System.arraycopy(mac, 0, record, k, 20);
        k += 20;
        record[0] = (byte) 3;
        record[1] = (byte) 2;
        record[2] = (byte) 0;
        int j = k - 5;
        record[3] = (byte) (j >> 8 & 0xFF);
        record[4] = (byte) (j & 0xFF);
        return record;
    }

    public String decodeString(String paramString)
            throws IOException, CryptoException2 {
        // Decodes Base64 (default flags) input and encodes the reply without line breaks.
        byte[] input = android.util.Base64.decode(paramString, android.util.Base64.DEFAULT);
        byte[] reply = processRecord(input);
        reply = android.util.Base64.encode(reply, android.util.Base64.NO_WRAP);
        return new String(reply);
    }

    /**
     * Returns a 20-byte digest from a fresh Digest each call.
     */
    public byte[] digest(byte[] paramArrayOfByte) {
        Digest localSHA1 = new Digest();
        byte[] hash = new byte[20];
        localSHA1.update(paramArrayOfByte, 0, paramArrayOfByte.length);
        localSHA1.finalizeInto(hash, 0);
        return hash;
    }

    public void initialize(String certPath, String keyPath, String password)
            throws IOException, CryptoException2 {
        // A later call with other paths is ignored once a key has loaded.
        if (initialized) {
            return;
        }
        certificate = ByteUtils.readFile(certPath);
        byte[] keyFile = ByteUtils.readFile(keyPath);
        KeySigner keySigner = new KeySigner();
        // A null result, for instance from a wrong password, stops here before any session key or
        // digest is replaced.
        byte[] privateKey = keySigner.deriveFromText(keyFile, password);
        if (privateKey == null) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        setSessionKey(privateKey);
        // Kept for parseServerHello to check that the peer already holds this certificate.
        certificateDigest = digest(certificate);
        // Set last, so a failure part way leaves initialization to be retried by the next
        // constructor.
        initialized = true;
    }

    /**
     * Returns 1 when the session secret was decrypted, or -100 when the certificate digest
     * differs. Malformed input throws.
     */
    public int parseServerHello(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        if (paramArrayOfByte == null) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        checkRange(paramArrayOfByte, 0, 5);
        if (paramArrayOfByte[0] != 1) {
            throw new CryptoException2(new StringBuilder(ObfuscatedStrings.get("")).append(paramArrayOfByte[0]).toString());
        }
        if (paramArrayOfByte[1] != 2) {
            throw new CryptoException2(new StringBuilder(FormatErrors.get("")).append(paramArrayOfByte[1]).toString());
        }
        // The declared length must be 1 to 1024; it is not compared with the array length.
        int i = ((paramArrayOfByte[3] & 0xFF) << 8 | paramArrayOfByte[4] & 0xFF);
        if ((i <= 0) || (i > 1024)) {
            throw new CryptoException2(new StringBuilder(ObfuscatedStrings.get("")).append(i).toString());
        }
        int k = 5;
        checkRange(paramArrayOfByte, k, 3);
        if (paramArrayOfByte[k] != 2) {
            throw new CryptoException2(new StringBuilder(FormatErrors.get("")).append(paramArrayOfByte[k]).toString());
        }
        k++;
        // The byte after the type 2 is skipped unchecked.
        k++;
        i = paramArrayOfByte[k] & 0xFF;
        this.clientId = new byte[i];
        if (i > 32) {
            throw new CryptoException2(new StringBuilder(ObfuscatedStrings.get("")).append(i).toString());
        }
        // Covers the id plus 25 bytes: marker 1, three version bytes, the 20-byte digest and the
        // secret length byte.
        checkRange(paramArrayOfByte, k + 1, i + 25);
        System.arraycopy(paramArrayOfByte, k + 1, this.clientId, 0, i);
        k = k + 1 + i;
        if ((paramArrayOfByte[k] & 0xFF) != 1) {
            throw new CryptoException2(new StringBuilder(FormatErrors.get("")).append(paramArrayOfByte[k] & 0xFF).toString());
        }
        k++;
        // Only the version bytes 1, 33, 0 are accepted; they are echoed in the handshake body.
        if ((paramArrayOfByte[k] != 1) || (paramArrayOfByte[(k+1)] != 33) || (paramArrayOfByte[(k + 2)] != 0)) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        this.versionHeader = new byte[3];
        this.versionHeader[0] = paramArrayOfByte[k];
        k++;
        this.versionHeader[1] = paramArrayOfByte[k];
        k++;
        this.versionHeader[2] = paramArrayOfByte[k];
        k++;
        if (this.berCodec.regionMismatch(certificateDigest, 0, paramArrayOfByte, k, 20) != 0) {
            return -100;
        }
        k += 20;
        // A one-byte length, so the encrypted secret is at most 255 bytes.
        i = paramArrayOfByte[k] & 0xFF;
        k++;
        checkRange(paramArrayOfByte, k, i);
        byte[] encryptedSecret = new byte[i];
        System.arraycopy(paramArrayOfByte, k, encryptedSecret, 0, i);
        RsaCipher localRsaCipher = new RsaCipher();
        this.sessionMaterial = localRsaCipher.decryptWithKey(sessionKey, encryptedSecret);
        return 1;
    }

    /**
     * Call only after buildHandshake has derived the keys, and only once: afterwards
     * sessionMaterial holds only ones.
     */
    public byte[] generateKey()
            throws CryptoException2 {
        ObfuscatedStrings publicKey = new CertificateData(certificate).getPublicKey();
        RsaCipher localRsaCipher = new RsaCipher();
        byte[] encrypted = localRsaCipher.encryptWithKey(publicKey, this.sessionMaterial);
        for (int i = 0; i < this.sessionMaterial.length; i++) {
            this.sessionMaterial[i] = 1;
        }
        return encrypted;
    }

    public SecureChannel(String certPath, String keyPath, String password)
            throws IOException, CryptoException2 {
        initialize(certPath, keyPath, password);
    }

    public void setSessionKey(byte[] paramArrayOfByte)
            throws CryptoException2 {
        // Static, so it replaces the private key for all instances.
        sessionKey = new KeyBlob(paramArrayOfByte);
    }

    private static void checkRange(byte[] buf, int off, int len) throws CryptoException2 {
        // Testing len against buf.length - off avoids int overflow in off + len. Example: length
        // 10, off 8, len 3 gives 3 > 2 and throws.
        if (off < 0 || len < 0 || off > buf.length || len > buf.length - off) {
            throw new CryptoException2(FormatErrors.get(""));
        }
    }

    public byte[] computeHmac(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        // A new Hmac per call keeps no state between calls.
        Hmac hmac = new Hmac(paramArrayOfByte1);
        hmac.update(paramArrayOfByte2);
        return hmac.doFinal();
    }

    public SecureChannel(String certDir, String password)
            throws IOException, CryptoException2 {
        // The certificate and key paths differ only in the trailing constant, EMPTY_KEY or
        // EMPTY_TAG.
        String certPath = certDir + systemProperty + EMPTY_KEY;
        initialize(certPath, new StringBuilder(String.valueOf(certDir)).append(systemProperty).append(EMPTY_TAG).toString(), password);
    }

    public byte[] processRecord(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        // Any hello error propagates as an exception; only -100 selects the certificate record.
        int i = parseServerHello(paramArrayOfByte);
        if (i == -100) {
            return buildRecord();
        }
        return buildHandshake(paramArrayOfByte);
    }

    public String encryptToString(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        byte[] record = encrypt(paramArrayOfByte);
        record = android.util.Base64.encode(record, android.util.Base64.NO_WRAP);
        return new String(record);
    }

    public byte[] decryptRecord(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        // Expected layout: [3][2][?][len 2][n][client random n][ctLen 2][ciphertext][20-byte MAC].
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0)) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        checkRange(paramArrayOfByte, 0, 5);
        if (paramArrayOfByte[0] != 3) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        if (paramArrayOfByte[1] != 2) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        int i = (paramArrayOfByte[3] & 0xFF) << 8 | paramArrayOfByte[4] & 0xFF;
        // The length field must equal exactly the bytes after the header.
        if (i + 5 != paramArrayOfByte.length || i < 1) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        byte b = paramArrayOfByte[5];
        if (this.clientRandom.length != b) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        // Ensures the echoed random, the ciphertext length and the MAC fit before any of them is
        // read.
        if (i < 1 + b + 2 + 20) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        for (int j = 0; j < b; j++) {
            if (paramArrayOfByte[(6 + j)] != this.clientRandom[j]) {
                throw new CryptoException2(FormatErrors.get(""));
            }
        }
        int k = 6 + b;

        // The MAC is checked over offset 5 up to the trailer before anything is decrypted, so a
        // tampered record is rejected without decryption.
        byte[] mac = new byte[i - 20];
        System.arraycopy(paramArrayOfByte, 5, mac, 0, mac.length);
        byte[] expectedMac = computeHmac(this.readMacKey, mac);
        for (int m = 0; m < 20; m++) {
            if (expectedMac[m] != paramArrayOfByte[(mac.length + 5 + m)]) {
                throw new CryptoException2(ObfuscatedStrings.get(""));
            }
        }
        i = (paramArrayOfByte[k] & 0xFF) << 8 | paramArrayOfByte[(k + 1)] & 0xFF;
        k+=2;
        checkRange(paramArrayOfByte, k, i);
        byte[] cipher = new byte[i];
        System.arraycopy(paramArrayOfByte, k, cipher, 0, cipher.length);
        byte[] plain = new AesCipher().decrypt(cipher, this.readKey, this.readIv);
        // At least the sequence and length fields must be present. A final pad byte above 16 is
        // rejected.
        checkRange(plain, 0, 6);
        if (plain[(plain.length - 1)] > 16) {
            throw new CryptoException2(new StringBuilder(FormatErrors.get("")).append(plain[(plain.length - 1)]).toString());
        }
        int m = 0;
        // Builds the big-endian sequence from the first four plain bytes.
        for (int j = 0; j < 4; j++) {
            m <<= 8;
            m = m | plain[j] & 0xFF;
        }
        if (m <= this.lastSequence) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        this.lastSequence = m;
        m = 4;

        int n = (plain[m] & 0xFF) << 8 | plain[(m + 1)] & 0xFF;
        m+=2;
        // Rejects an inner length running past the decrypted data; the pad bytes after it are
        // dropped.
        checkRange(plain, m, n);
        byte[] data = new byte[n];
        System.arraycopy(plain, m, data, 0, data.length);
        return data;
    }

    public byte[] decryptRecord(String paramString)
            throws IOException, CryptoException2 {
        // Accepts Base64 with default flags, so line breaks in the input are tolerated.
        return decryptRecord(android.util.Base64.decode(paramString, android.util.Base64.DEFAULT));
    }

    public void setBlockSize(int paramInt) {
        // Static: affects the random length of later handshakes in every instance. Sessions
        // already keyed keep the clientRandom they stored.
        blockSize = paramInt;
    }

    public int getBlockSize() {
        return blockSize;
    }
}
