package com.dalleria.mvaccine.crypto;

public class KeyExchangeSession {
    public int cipherSuite;
    public int keyType;
    public byte[] nonce;
    public int protocolVersion;
    public byte[] peerKey;
    public BerCodec reader;
    public int maxSize;

    public KeyExchangeSession() {
        reader = new BerCodec();
        cipherSuite = 15;
        maxSize = 1024;
    }

    public byte[] buildMessage(byte[] payload, byte[] key, byte[] recordData) throws CryptoException2 {
        byte[] header = this.buildHandshakeHeader();
        byte[] body = this.encryptPayload(new ErrorStrings().encodeBody(payload, recordData), key);
        byte[] message = new byte[header.length + body.length];
        System.arraycopy(header, 0, message, 0, header.length);
        System.arraycopy(body, 0, message, header.length, body.length);
        return this.reader.wrapSequence(message);
    }

    public byte[] buildHandshakeHeader() throws CryptoException2 {
        byte[] algorithmId = HandshakeTags.KEY_ID_15;
        byte[] hello = this.buildHelloMessage();
        byte[] header = new byte[algorithmId.length + hello.length];
        System.arraycopy(algorithmId, 0, header, 0, algorithmId.length);
        System.arraycopy(hello, 0, header, algorithmId.length, hello.length);
        return this.reader.wrapSequence(header);
    }

    public ErrorStrings decryptMessage(byte[] message, byte[] key) throws CryptoException2 {
        int offset = this.reader.readSequence(message, 0).consumed + 0;
        offset += this.parseCipherSuite(message, offset);
        byte[] plain = this.decryptBody(message, offset, key);
        if (plain == null) {
            Logger.log(ErrorMessages.get(""), ConstantStrings.get(""));
            return null;
        }
        return new ErrorStrings(plain);
    }

    public int parseKeyExchange(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOid(data, offset);
        byte[] oid = field.data;
        offset += field.consumed;
        if(this.reader.regionMismatch(oid, 0, HandshakeTags.KEY_ID_4, 2, oid.length) == 0) {
            this.keyType = 4;
        }
        else {
            if(this.reader.regionMismatch(oid, 0, HandshakeTags.KEY_ID_15, 2, oid.length) != 0) {
                throw new CryptoException2(ConstantStrings.get(""));
            }

            this.keyType = 15;
        }

        field = this.reader.readOctetString(data, offset);
        this.peerKey = field.data;
        return offset + field.consumed - start;
    }

    public byte[] buildHelloMessage() throws CryptoException2 {
        this.nonce = new HexSeedBlock().generateBytes(8);
        byte[] encodedNonce = this.reader.wrapOctetString(this.nonce);
        byte[] encodedSize = this.reader.randomInteger(this.maxSize);
        byte[] hello = new byte[encodedNonce.length + encodedSize.length];
        System.arraycopy(encodedNonce, 0, hello, 0, encodedNonce.length);
        System.arraycopy(encodedSize, 0, hello, encodedNonce.length, encodedSize.length);
        return this.reader.wrapSequence(hello);
    }

    public int parseServerHello(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        offset += this.parseProtocolVersion(data, offset);
        return offset + this.parseKeyExchange(data, offset) - start;
    }

    public int parseSessionId(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOctetString(data, offset);
        this.nonce = field.data;
        offset += field.consumed;
        field = this.reader.readInteger(data, offset);
        this.maxSize = field.value;
        return offset + field.consumed - start;
    }

    public int parseProtocolVersion(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOid(data, offset);
        byte[] oid = field.data;
        offset += field.consumed;
        if (this.reader.regionMismatch(oid, 0, HandshakeTags.VERSION_ID, 2, oid.length) != 0) {
            throw new CryptoException2(ConstantStrings.get(""));
        }
        else {
            this.protocolVersion = 12;
            return offset + this.parseSessionId(data, offset) - start;
        }
    }

    public int getCipherSuite() {
        return this.cipherSuite;
    }
    public byte[] encryptPayload(byte[] data, byte[] key) throws CryptoException2 {
        BlockCipher cipher = new BlockCipher();
        byte[] encrypted = cipher.encrypt(data, key, this.nonce, this.maxSize);
        return this.reader.wrapOctetString(encrypted);
    }

    public int parseCipherSuite(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOid(data, offset);
        byte[] oid = field.data;
        offset += field.consumed;
        int end = offset;
        if(this.reader.regionMismatch(oid, 0, HandshakeTags.KEY_ID_13, 2, oid.length) == 0) {
            this.cipherSuite = 13;
            end = offset + this.parseServerHello(data, offset);
        }
        else if(this.reader.regionMismatch(oid, 0, HandshakeTags.KEY_ID_4, 2, oid.length) == 0) {
            this.cipherSuite = 4;
            end = offset + this.parseSessionId(data, offset);
        }
        else {
            if(this.reader.regionMismatch(oid, 0, HandshakeTags.KEY_ID_15, 2, oid.length) != 0) {
                throw new CryptoException2(ErrorMessages.get(""));
            }

            this.cipherSuite = 15;
            end = offset + this.parseSessionId(data, offset);
        }

        return end - start;
    }

    public byte[] decryptBody(byte[] data, int offset, byte[] key) throws CryptoException2 {
        BlockCipher cipher;
        TlvField field = this.reader.readOctetString(data, offset);
        byte[] encrypted = field.data;
        int consumed = field.consumed;
        int cs = this.cipherSuite;
        if (cs == 4 || cs == 15) {
            Logger.log(ErrorMessages.get(""), ConstantStrings.get(""));
            cipher = new BlockCipher();
            cipher.setVariant(this.cipherSuite);
            return cipher.decrypt(encrypted, key, this.nonce, this.maxSize);
        }
        if (cs != 13) {
            throw new CryptoException2(ErrorMessages.get(""));
        }
        // Suite 13 decrypts with the peer key read during the key exchange
        Logger.log(ErrorMessages.get(""), ConstantStrings.get(""));
        cipher = new BlockCipher(this.peerKey);
        cipher.setVariant(this.keyType);
        return cipher.decryptWithKey(encrypted, key, this.nonce, this.maxSize);
    }

    public void setCipherSuite(int cipherSuite) {
        this.cipherSuite = cipherSuite;
    }
}
