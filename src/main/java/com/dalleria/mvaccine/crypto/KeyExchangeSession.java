/*
 * Builds a BER sequence that holds an algorithm identifier (an OID plus salt and iteration count)
 * followed by the encrypted key as an octet string, and parses such sequences to decrypt them. The
 * parse methods store the algorithm code, salt, iteration count, KDF code, scheme code and IV in
 * public fields, and decryptData reads those fields, so the header must be parsed before
 * decrypting. When building, buildPbeParams creates the salt that encryptData then uses. Each
 * parse method returns the number of bytes it consumed from its start offset.
 */
package com.dalleria.mvaccine.crypto;

public class KeyExchangeSession {
    public int encryptionAlgorithm;
    public int encryptionScheme;
    public byte[] salt;
    public int kdf;
    public byte[] iv;
    public BerCodec reader;
    public int iterationCount;

    /**
     * Code 15 is the value the parser assigns to OID_PBE_SHA1_SEED_CBC, which is the identifier
     * buildEncryptionAlgorithm writes.
     */
    public KeyExchangeSession() {
        reader = new BerCodec();
        encryptionAlgorithm = 15;
        iterationCount = 1024;
    }

    public byte[] encryptPrivateKey(byte[] privateKey, byte[] password, byte[] randomNum) throws CryptoException2 {
        // The header is built first because buildPbeParams stores a fresh salt that encryptData
        // reads; reversing the steps would encrypt with an old or null salt.
        byte[] header = this.buildEncryptionAlgorithm();
        byte[] body = this.encryptData(new ErrorStrings().encodeBody(privateKey, randomNum), password);
        byte[] message = new byte[header.length + body.length];
        System.arraycopy(header, 0, message, 0, header.length);
        System.arraycopy(body, 0, message, header.length, body.length);
        return this.reader.wrapSequence(message);
    }

    public byte[] buildEncryptionAlgorithm() throws CryptoException2 {
        byte[] algorithmId = HandshakeTags.OID_PBE_SHA1_SEED_CBC;
        byte[] pbeParams = this.buildPbeParams();
        byte[] header = new byte[algorithmId.length + pbeParams.length];
        System.arraycopy(algorithmId, 0, header, 0, algorithmId.length);
        System.arraycopy(pbeParams, 0, header, algorithmId.length, pbeParams.length);
        return this.reader.wrapSequence(header);
    }

    public ErrorStrings decryptPrivateKey(byte[] message, byte[] key) throws CryptoException2 {
        // The consumed length of readSequence covers only the outer header, so offset lands on the
        // algorithm identifier inside it.
        int offset = this.reader.readSequence(message, 0).consumed + 0;
        offset += this.parseEncryptionAlgorithm(message, offset);
        byte[] plain = this.decryptData(message, offset, key);
        // A null result from the cipher is logged and returned as null instead of throwing.
        if (plain == null) {
            Logger.log(ErrorMessages.get(""), ConstantStrings.get(""));
            return null;
        }
        return new ErrorStrings(plain);
    }

    public int parseEncryptionScheme(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOid(data, offset);
        byte[] oid = field.data;
        offset += field.consumed;
        // A zero result from regionMismatch counts as a match, with the constant compared from its
        // index 2 on; OID_SEED_CBC gives 4, OID_PBE_SHA1_SEED_CBC gives 15, and any other OID
        // throws.
        if(this.reader.regionMismatch(oid, 0, HandshakeTags.OID_SEED_CBC, 2, oid.length) == 0) {
            this.encryptionScheme = 4;
        }
        else {
            if(this.reader.regionMismatch(oid, 0, HandshakeTags.OID_PBE_SHA1_SEED_CBC, 2, oid.length) != 0) {
                throw new CryptoException2(ConstantStrings.get(""));
            }

            this.encryptionScheme = 15;
        }

        // The IV octet string follows the OID directly, with no enclosing sequence.
        field = this.reader.readOctetString(data, offset);
        this.iv = field.data;
        return offset + field.consumed - start;
    }

    public byte[] buildPbeParams() throws CryptoException2 {
        // Each call creates a new 8-byte salt and keeps it in the field, so encryptData uses that
        // same salt.
        this.salt = new HexSeedBlock().generateBytes(8);
        byte[] encodedSalt = this.reader.wrapOctetString(this.salt);
        byte[] encodedIterationCount = this.reader.encodeInteger(this.iterationCount);
        byte[] pbeParams = new byte[encodedSalt.length + encodedIterationCount.length];
        System.arraycopy(encodedSalt, 0, pbeParams, 0, encodedSalt.length);
        System.arraycopy(encodedIterationCount, 0, pbeParams, encodedSalt.length, encodedIterationCount.length);
        return this.reader.wrapSequence(pbeParams);
    }

    /**
     * Reads a KDF block and then a scheme block, adding the consumed length of each.
     */
    public int parsePbes2Params(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        offset += this.parseKdf(data, offset);
        return offset + this.parseEncryptionScheme(data, offset) - start;
    }

    /**
     * Example with 2-byte headers starting at 10: the sequence header moves offset to 12, the
     * 8-byte salt (10 bytes encoded) to 22, and INTEGER 1024 (4 bytes encoded) to 26, so the
     * method returns 16.
     */
    public int parsePbeParams(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOctetString(data, offset);
        this.salt = field.data;
        offset += field.consumed;
        field = this.reader.readInteger(data, offset);
        this.iterationCount = field.value;
        return offset + field.consumed - start;
    }

    public int parseKdf(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOid(data, offset);
        byte[] oid = field.data;
        offset += field.consumed;
        // Only OID_PBKDF2 is accepted; its salt and iteration count fill the same fields that the
        // plain form uses.
        if (this.reader.regionMismatch(oid, 0, HandshakeTags.OID_PBKDF2, 2, oid.length) != 0) {
            throw new CryptoException2(ConstantStrings.get(""));
        }
        else {
            this.kdf = 12;
            return offset + this.parsePbeParams(data, offset) - start;
        }
    }

    public int getEncryptionAlgorithm() {
        return this.encryptionAlgorithm;
    }
    public byte[] encryptData(byte[] data, byte[] key) throws CryptoException2 {
        BlockCipher cipher = new BlockCipher();
        byte[] encrypted = cipher.encrypt(data, key, this.salt, this.iterationCount);
        return this.reader.wrapOctetString(encrypted);
    }

    public int parseEncryptionAlgorithm(byte[] data, int start) throws CryptoException2 {
        int offset = this.reader.readSequence(data, start).consumed + start;
        TlvField field = this.reader.readOid(data, offset);
        byte[] oid = field.data;
        offset += field.consumed;
        int end = offset;
        // Code 13 reads nested KDF and scheme parameters, while codes 4 and 15 read a plain salt
        // and iteration count; the returned length stops before the encrypted data.
        if(this.reader.regionMismatch(oid, 0, HandshakeTags.OID_PBES2, 2, oid.length) == 0) {
            this.encryptionAlgorithm = 13;
            end = offset + this.parsePbes2Params(data, offset);
        }
        else if(this.reader.regionMismatch(oid, 0, HandshakeTags.OID_SEED_CBC, 2, oid.length) == 0) {
            this.encryptionAlgorithm = 4;
            end = offset + this.parsePbeParams(data, offset);
        }
        else {
            if(this.reader.regionMismatch(oid, 0, HandshakeTags.OID_PBE_SHA1_SEED_CBC, 2, oid.length) != 0) {
                throw new CryptoException2(ErrorMessages.get(""));
            }

            this.encryptionAlgorithm = 15;
            end = offset + this.parsePbeParams(data, offset);
        }

        return end - start;
    }

    public byte[] decryptData(byte[] data, int offset, byte[] key) throws CryptoException2 {
        BlockCipher cipher;
        TlvField field = this.reader.readOctetString(data, offset);
        byte[] encrypted = field.data;
        int consumed = field.consumed;
        int algorithm = this.encryptionAlgorithm;
        // Codes 4 and 15 pass the algorithm code itself as the cipher variant, whereas code 13
        // passes the scheme code.
        if (algorithm == 4 || algorithm == 15) {
            Logger.log(ErrorMessages.get(""), ConstantStrings.get(""));
            cipher = new BlockCipher();
            cipher.setVariant(this.encryptionAlgorithm);
            return cipher.decrypt(encrypted, key, this.salt, this.iterationCount);
        }
        if (algorithm != 13) {
            throw new CryptoException2(ErrorMessages.get(""));
        }
        // PBES2 decrypts with the IV read from its encryption scheme
        Logger.log(ErrorMessages.get(""), ConstantStrings.get(""));
        cipher = new BlockCipher(this.iv);
        cipher.setVariant(this.encryptionScheme);
        return cipher.decryptWithKey(encrypted, key, this.salt, this.iterationCount);
    }

    /**
     * The next parseEncryptionAlgorithm call overwrites this value; decryptData reads it.
     */
    public void setEncryptionAlgorithm(int encryptionAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }
}
