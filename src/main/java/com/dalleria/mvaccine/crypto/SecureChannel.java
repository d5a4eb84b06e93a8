package com.dalleria.mvaccine.crypto;

import java.io.IOException;

public final class SecureChannel {
    static final String EMPTY_KEY = "";
    static final String EMPTY_TAG = "";
    static final String systemProperty = System.getProperty(ObfuscatedStrings.get(""));
    public static boolean initialized = false;
    public static int blockSize = 20;
    private static byte[] certificate = null;
    private static byte[] certificateDigest = null;
    private static KeyBlob sessionKey = null;
    byte[] clientRandom;
    byte[] versionHeader;
    byte[] clientId;
    byte[] sessionMaterial = null;
    byte[] pendingBuffer = null;
    byte[] macKeyOut = null;
    byte[] macKeyIn = null;
    byte[] encKeyOut = null;
    byte[] encIv = null;
    byte[] encKeyIn = null;
    byte[] decIv = null;
    int lastSequence = 0;
    int sequenceNumber = 0;
    public BerCodec berCodec = new BerCodec();

    public byte[] buildHandshake(byte[] paramArrayOfByte) throws IOException, CryptoException2 {
        int i = 0;
        byte[] arrayOfByte1 = new byte[200];
        i = i +1 ;
        arrayOfByte1[0] = (byte) 2;
        i = i +1 ;

        arrayOfByte1[1] = (byte) 0;
        i = i +1 ;
        arrayOfByte1[2] = (byte) this.clientId.length;
        System.arraycopy(this.clientId, 0, arrayOfByte1, i, this.clientId.length);
        i = i + this.clientId.length;
        HexSeedBlock localHexSeedBlock = new HexSeedBlock();

        this.clientRandom = localHexSeedBlock.generateBytes(blockSize);
        arrayOfByte1[i] = (byte) blockSize;
        i = i +1 ;
        System.arraycopy(this.clientRandom, 0, arrayOfByte1, i, blockSize);
        i += blockSize;
        System.arraycopy(this.versionHeader, 0, arrayOfByte1, i, 3);
        i += 3;
        byte[] arrayOfByte2 = localHexSeedBlock.generateBytes(20);
        System.arraycopy(arrayOfByte2, 0, arrayOfByte1, i, 20);
        int j = i + 20;
        byte[] arrayOfByte4 = new byte[this.clientId.length + 1 + 1 + this.clientRandom.length + 20];
        arrayOfByte4[0] = (byte) this.clientId.length;
        System.arraycopy(this.clientId, 0, arrayOfByte4, 1, this.clientId.length);
        int k = this.clientId.length + 1;
        arrayOfByte4[k] = (byte) this.clientRandom.length;
        System.arraycopy(this.clientRandom, 0, arrayOfByte4, k + 1, this.clientRandom.length);
        System.arraycopy(arrayOfByte2, 0, arrayOfByte4, k + 1 + this.clientRandom.length, 20);
        byte[] arrayOfByte5 = computeHmac(this.sessionMaterial, arrayOfByte4);
        arrayOfByte2 = expandKey(104, arrayOfByte5, arrayOfByte4);
        this.macKeyOut = new byte[20];
        this.macKeyIn = new byte[20];
        this.encKeyOut = new byte[16];
        this.encIv = new byte[16];
        this.encKeyIn = new byte[16];
        this.decIv = new byte[16];
        System.arraycopy(arrayOfByte2, 0, this.macKeyOut, 0, 20);
        System.arraycopy(arrayOfByte2, 20, this.macKeyIn, 0, 20);
        System.arraycopy(arrayOfByte2, 40, this.encKeyOut, 0, 16);
        System.arraycopy(arrayOfByte2, 56, this.encIv, 0, 16);
        System.arraycopy(arrayOfByte2, 72, this.encKeyIn, 0, 16);
        System.arraycopy(arrayOfByte2, 88, this.decIv, 0, 16);
        this.lastSequence = 0;
        this.sequenceNumber = 0;
        byte[] arrayOfByte3 = new byte[paramArrayOfByte.length - 5 + j];
        System.arraycopy(paramArrayOfByte, 5, arrayOfByte3, 0, paramArrayOfByte.length - 5);
        System.arraycopy(arrayOfByte1, 0, arrayOfByte3, paramArrayOfByte.length - 5, j);
        arrayOfByte3 = digest(arrayOfByte3);
        arrayOfByte3 = computeHmac(this.macKeyIn, arrayOfByte3);
        System.arraycopy(arrayOfByte3, 0, arrayOfByte1, j, 20);
        j += 20;
        arrayOfByte3 = new byte[j + 5];
        arrayOfByte3[0] = (byte) 2;
        arrayOfByte3[1] = (byte) 2;
        arrayOfByte3[2] = (byte) 0;
        arrayOfByte3[3] = (byte) (j >> 8 & 0xFF);
        arrayOfByte3[4] = (byte) (j & 0xFF);
        System.arraycopy(arrayOfByte1, 0, arrayOfByte3, 5, j);
        return arrayOfByte3;
    }

    private byte[] buildRecord() {
        byte[] arrayOfByte1 = new byte[6 + this.clientId.length + 1 + 2 + certificate.length];
        arrayOfByte1[5] = (byte) this.clientId.length;
        System.arraycopy(this.clientId, 0, arrayOfByte1, 6, this.clientId.length);
        int j = 6 + this.clientId.length;
        arrayOfByte1[j] = (byte) 1;
        arrayOfByte1[(j + 1)] = (byte) (certificate.length >> 8 & 0xFF);
        arrayOfByte1[(j + 2)] = (byte) (certificate.length & 0xFF);
        System.arraycopy(certificate, 0, arrayOfByte1, j + 3, certificate.length);
        j += 3 + certificate.length;
        arrayOfByte1[0] = (byte) 10;
        arrayOfByte1[1] = (byte) 2;
        arrayOfByte1[2] = (byte) 0;
        int k = j - 5;
        arrayOfByte1[3] = (byte) (k >>> 8 & 0xFF);
        arrayOfByte1[4] = (byte) (k & 0xFF);
        return arrayOfByte1;
    }

    // Expands key material by chained HMAC, rounded up to a multiple of 20 bytes.
    public byte[] expandKey(int paramInt, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        byte[] arrayOfByte1 = computeHmac(paramArrayOfByte1, paramArrayOfByte2);
        int i = paramInt % 20;
        int pad = 20 - i;
        if (pad != 20) {
            paramInt += pad;
        }
        int j = 0;
        int m = paramInt;
        byte[] arrayOfByte2 = new byte[m];
        byte[] arrayOfByte3 = new byte[paramArrayOfByte2.length + 20];
        while (true) {
            System.arraycopy(arrayOfByte1, 0, arrayOfByte3, 0, 20);
            System.arraycopy(paramArrayOfByte2, 0, arrayOfByte3, 20, paramArrayOfByte2.length);
            byte[] arrayOfByte4 = computeHmac(paramArrayOfByte1, arrayOfByte3);
            System.arraycopy(arrayOfByte4, 0, arrayOfByte2, j, 20);
            j += 20;
            if (m <= j) {
                break;
            }
            arrayOfByte1 = computeHmac(paramArrayOfByte1, arrayOfByte1);
        }
        return arrayOfByte2;
    }

    public byte[] encrypt(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0)) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        if (paramArrayOfByte.length >= 32768) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        int i = 16 - (paramArrayOfByte.length + 2 + 4) % 16;
        byte[] arrayOfByte1 = new byte[paramArrayOfByte.length + 6 + i];
        this.sequenceNumber += 1;
        arrayOfByte1[0] = (byte) (this.sequenceNumber >> 24 & 0xFF);
        arrayOfByte1[1] = (byte) (this.sequenceNumber >> 16 & 0xFF);
        arrayOfByte1[2] = (byte) (this.sequenceNumber >> 8 & 0xFF);
        arrayOfByte1[3] = (byte) (this.sequenceNumber & 0xFF);
        arrayOfByte1[4] = (byte) (paramArrayOfByte.length >> 8 & 0xFF);
        arrayOfByte1[5] = (byte) (paramArrayOfByte.length & 0xFF);
        System.arraycopy(paramArrayOfByte, 0, arrayOfByte1, 6, paramArrayOfByte.length);
        for (int j = 0; j < i; j++) {
            arrayOfByte1[(paramArrayOfByte.length + 6 + j)] = (byte) i;
        }
        AesCipher localAesCipher = new AesCipher();
        paramArrayOfByte = localAesCipher.encrypt(arrayOfByte1, this.decIv, this.encIv);
        arrayOfByte1 = new byte[8 + this.clientRandom.length + paramArrayOfByte.length + 20];
        arrayOfByte1[5] = (byte) this.clientRandom.length;
        System.arraycopy(this.clientRandom, 0, arrayOfByte1, 6, this.clientRandom.length);
        int k = 6 + this.clientRandom.length;
        arrayOfByte1[k] = (byte) (paramArrayOfByte.length >> 8 & 0xFF);
        k++;
        arrayOfByte1[k] = (byte) (paramArrayOfByte.length & 0xFF);
        k++;
        System.arraycopy(paramArrayOfByte, 0, arrayOfByte1, k, paramArrayOfByte.length);
        k += paramArrayOfByte.length;
        byte[] arrayOfByte2 = new byte[3 + this.clientRandom.length + paramArrayOfByte.length];
        System.arraycopy(arrayOfByte1, 5, arrayOfByte2, 0, arrayOfByte2.length);
        arrayOfByte2 = computeHmac(this.macKeyIn, arrayOfByte2);
        System.arraycopy(arrayOfByte2, 0, arrayOfByte1, k, 20);
        k += 20;
        arrayOfByte1[0] = (byte) 3;
        arrayOfByte1[1] = (byte) 2;
        arrayOfByte1[2] = (byte) 0;
        int j = k - 5;
        arrayOfByte1[3] = (byte) (j >> 8 & 0xFF);
        arrayOfByte1[4] = (byte) (j & 0xFF);
        return arrayOfByte1;
    }

    public String decodeString(String paramString)
            throws IOException, CryptoException2 {
        byte[] arrayOfByte1 = android.util.Base64.decode(paramString, android.util.Base64.DEFAULT);
        byte[] arrayOfByte2 = processRecord(arrayOfByte1);
        arrayOfByte2 = android.util.Base64.encode(arrayOfByte2, android.util.Base64.NO_WRAP);
        return new String(arrayOfByte2);
    }

    public byte[] digest(byte[] paramArrayOfByte) {
        Digest localSHA1 = new Digest();
        byte[] arrayOfByte = new byte[20];
        localSHA1.update(paramArrayOfByte, 0, paramArrayOfByte.length);
        localSHA1.finalizeInto(arrayOfByte, 0);
        return arrayOfByte;
    }

    public void initialize(String paramString1, String paramString2, String paramString3)
            throws IOException, CryptoException2 {
        if (initialized) {
            return;
        }
        certificate = ByteUtils.readFile(paramString1);
        byte[] arrayOfByte1 = ByteUtils.readFile(paramString2);
        KeySigner localSign2 = new KeySigner();
        byte[] arrayOfByte2 = localSign2.deriveFromText(arrayOfByte1, paramString3);
        if (arrayOfByte2 == null) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        setSessionKey(arrayOfByte2);
        certificateDigest = digest(certificate);
        initialized = true;
    }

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
        k++;
        i = paramArrayOfByte[k] & 0xFF;
        this.clientId = new byte[i];
        if (i > 32) {
            throw new CryptoException2(new StringBuilder(ObfuscatedStrings.get("")).append(i).toString());
        }
        checkRange(paramArrayOfByte, k + 1, i + 25);
        System.arraycopy(paramArrayOfByte, k + 1, this.clientId, 0, i);
        k = k + 1 + i;
        if ((paramArrayOfByte[k] & 0xFF) != 1) {
            throw new CryptoException2(new StringBuilder(FormatErrors.get("")).append(paramArrayOfByte[k] & 0xFF).toString());
        }
        k++;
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
        i = paramArrayOfByte[k] & 0xFF;
        k++;
        checkRange(paramArrayOfByte, k, i);
        byte[] arrayOfByte = new byte[i];
        System.arraycopy(paramArrayOfByte, k, arrayOfByte, 0, i);
        AesCipher2 localAesCipher2 = new AesCipher2();
        this.sessionMaterial = localAesCipher2.decryptWithKey(sessionKey, arrayOfByte);
        return 1;
    }

    public byte[] generateKey()
            throws CryptoException2 {
        ObfuscatedStrings parsed = new CertificateData(certificate).openParser();
        AesCipher2 localAesCipher2 = new AesCipher2();
        for (int i = 0; i < this.sessionMaterial.length; i++) {
            this.sessionMaterial[i] = 1;
        }
        return localAesCipher2.encryptWithKey(parsed, this.sessionMaterial);
    }

    public SecureChannel(String paramString1, String paramString2, String paramString3)
            throws IOException, CryptoException2 {
        initialize(paramString1, paramString2, paramString3);
    }

    public void setSessionKey(byte[] paramArrayOfByte)
            throws CryptoException2 {
        sessionKey = new KeyBlob(paramArrayOfByte);
    }

    private static void checkRange(byte[] buf, int off, int len) throws CryptoException2 {
        if (off < 0 || len < 0 || off > buf.length || len > buf.length - off) {
            throw new CryptoException2(FormatErrors.get(""));
        }
    }

    public byte[] computeHmac(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2) {
        Hmac hmac = new Hmac(paramArrayOfByte1);
        hmac.update(paramArrayOfByte2);
        return hmac.doFinal();
    }

    public SecureChannel(String paramString1, String paramString2)
            throws IOException, CryptoException2 {
        String str = paramString1 + systemProperty + EMPTY_KEY;
        initialize(str, new StringBuilder(String.valueOf(paramString1)).append(systemProperty).append(EMPTY_TAG).toString(), paramString2);
    }

    public byte[] processRecord(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        int i = parseServerHello(paramArrayOfByte);
        if (i == -100) {
            return buildRecord();
        }
        return buildHandshake(paramArrayOfByte);
    }

    public String encryptToString(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
        byte[] arrayOfByte = encrypt(paramArrayOfByte);
        arrayOfByte = android.util.Base64.encode(arrayOfByte, android.util.Base64.NO_WRAP);
        return new String(arrayOfByte);
    }

    public byte[] decryptRecord(byte[] paramArrayOfByte)
            throws IOException, CryptoException2 {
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
        if (i + 5 != paramArrayOfByte.length || i < 1) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        byte b = paramArrayOfByte[5];
        if (this.clientRandom.length != b) {
            throw new CryptoException2(ObfuscatedStrings.get(""));
        }
        if (i < 1 + b + 2 + 20) {
            throw new CryptoException2(FormatErrors.get(""));
        }
        for (int j = 0; j < b; j++) {
            if (paramArrayOfByte[(6 + j)] != this.clientRandom[j]) {
                throw new CryptoException2(FormatErrors.get(""));
            }
        }
        int k = 6 + b;

        byte[] mac = new byte[i - 20];
        System.arraycopy(paramArrayOfByte, 5, mac, 0, mac.length);
        byte[] arrayOfByte1 = computeHmac(this.macKeyOut, mac);
        for (int m = 0; m < 20; m++) {
            if (arrayOfByte1[m] != paramArrayOfByte[(mac.length + 5 + m)]) {
                throw new CryptoException2(ObfuscatedStrings.get(""));
            }
        }
        i = (paramArrayOfByte[k] & 0xFF) << 8 | paramArrayOfByte[(k + 1)] & 0xFF;
        k+=2;
        checkRange(paramArrayOfByte, k, i);
        byte[] cipher = new byte[i];
        System.arraycopy(paramArrayOfByte, k, cipher, 0, cipher.length);
        byte[] plain = new AesCipher().decrypt(cipher, this.encKeyIn, this.encKeyOut);
        checkRange(plain, 0, 6);
        if (plain[(plain.length - 1)] > 16) {
            throw new CryptoException2(new StringBuilder(FormatErrors.get("")).append(plain[(plain.length - 1)]).toString());
        }
        int m = 0;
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
        checkRange(plain, m, n);
        byte[] data = new byte[n];
        System.arraycopy(plain, m, data, 0, data.length);
        return data;
    }

    public byte[] decryptRecord(String paramString)
            throws IOException, CryptoException2 {
        return decryptRecord(android.util.Base64.decode(paramString, android.util.Base64.DEFAULT));
    }

    public void setBlockSize(int paramInt) {
        blockSize = paramInt;
    }

    public int getBlockSize() {
        return blockSize;
    }
}
