/*
 * Builds and parses the byte frames of an exchange that carries a device identity, a session seed
 * and signed payloads. Each outgoing frame starts with a 21-byte prefix (a carrier byte plus a
 * padded device-id block) and is passed through the shared ErrorMessages encoder, and each
 * response is first decoded by it. A key response (parseResponseHeader or parseKeyResponse) stores
 * a key blob. A later buildEncryptedRequest or buildRegisterRequest derives the IV, AES key and
 * MAC key from a fresh 48-byte seed and sends that seed encrypted with the blob. Those session
 * keys, kept in fields, then decrypt typed payloads, verify the peer's MAC and encrypt the signed
 * message, so calls on one instance must follow that order.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;

import java.io.IOException;

/**
 * All exchange state lives in instance fields that later calls read back, so one instance tracks
 * one exchange at a time; no member here is synchronised.
 */
public class SecureMessageCodec {
    private static final String EMPTY_STRING = "";
    /**
     * Length of each chained digest in deriveSessionKeys, of the device-id block and of each
     * primary key entry.
     */
    private static final int DIGEST_LENGTH = 20;
    /**
     * Length of each secondary key entry parsed for message types 4 and 20.
     */
    private static final int KEY_LENGTH = 32;
    /**
     * One 20-byte entry per key, filled by message types 4 and 20; buildSignedMessage signs these
     * when its block size is 128.
     */
    protected byte[][] primaryPubKeys;
    byte[] peerCert;
    /**
     * Metadata entries split by parseResponseHeader or parseKeyResponse, each holding the bytes up
     * to but not including its second ';'.
     */
    protected byte[][] parsedEntries;
    protected int entryCount;
    /**
     * Type byte taken from the first decoded byte of a typed response; parseTypedPayload and
     * buildSignedMessage both branch on it.
     */
    protected byte messageType;
    protected byte[] serverNonce;
    /**
     * Chunks from the last typed payload; types -1, 1, 2 and 3 store exactly one, types 17 to 19
     * store chunkCount of them.
     */
    protected byte[][] payloadChunks;
    /**
     * Trailing status byte of the last response seen by parseResponseHeader.
     */
    private byte resultCode;
    /**
     * Key blob from the last key response; both build requests size their encrypted block from it
     * and encrypt the session seed with it, so it must be set before they run.
     */
    private byte[] encryptedKeyBlob;
    /**
     * Trailing block carried by message types 3, 4, 19 and 20.
     */
    protected byte[] extraBlock;
    byte[] peerSignature;
    /**
     * Set to -102 only by buildSignedMessage when signing or key decryption throws, and never
     * cleared, so a later success still reports the old code.
     */
    protected int lastErrorCode = 0;
    private int blobLength;
    /**
     * Version byte from a key response; 1 selects signWithNative in buildSignedMessage, any other
     * value selects signWithOtherNative.
     */
    protected byte protocolVersion;
    private String deviceId;
    /**
     * Set only when a payload of type 17 to 20 is parsed; other types leave the earlier value in
     * place.
     */
    protected int chunkCount;
    private byte[] metadataBlock;
    /**
     * One 32-byte entry per key, used in place of primaryPubKeys when the block size is 256.
     */
    protected byte[][] secondaryPubKeys;
    /**
     * IV, AES key and MAC key stay zero until deriveSessionKeys fills them from a seed;
     * encryptBlock, decryptBlock and verifySignature all read them.
     */
    private byte[] iv = new byte[16];
    private byte[] aesKey = new byte[16];
    private byte[] hmacKey = new byte[20];
    /**
     * Every outgoing frame goes through encode and every response through decode on this one
     * instance.
     */
    private ErrorMessages encoder = new ErrorMessages();

    /**
     * Frame layout: 21-byte prefix, marker 89, two-byte big-endian length, the seed encrypted with
     * the key blob, a one-byte length and the encrypted device-id block. With a 128-byte block and
     * a 32-byte id block the frame is 128 + 24 + 1 + 32 = 185 bytes. Each call also replaces the
     * session keys.
     */
    protected byte[] buildEncryptedRequest() throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        // The same 48 bytes feed deriveSessionKeys and the native encryption, so the keys used
        // below match the seed the frame carries.
        byte[] randomKey = new HexSeedBlock().generateBytes(48);
        deriveSessionKeys(randomKey);
        int blockSize;
        // A modulusWords count of 33 or less selects a 128-byte encrypted block, anything larger
        // selects 256.
        if (new ObfuscatedStrings(encryptedKeyBlob).modulusWords <= 33) {
            blockSize = 128;
        } else {
            blockSize = 256;
        }
        byte[] encrypted = new byte[blockSize];
        byte[] keyBlob = encryptedKeyBlob;
        // A non-zero native result is only logged; the frame is still built from whatever the
        // output buffer holds.
        if (KSNative.nativeEmeEncrypt(encrypted, keyBlob, keyBlob.length, randomKey, randomKey.length) != 0)
            Logger.dump(BigIntMath.decode(""));
        // The 20-byte device-id block pads to 32 bytes and is encrypted with the keys derived just
        // above, so this must come after deriveSessionKeys.
        byte[] idBlock = encryptBlock(buildDeviceIdBlock());
        // 24 covers the 21-byte prefix, the marker byte and the two length bytes.
        blockSize += 24;
        byte[] frame = new byte[blockSize + 1 + idBlock.length];
        System.arraycopy(prefix, 0, frame, 0, prefix.length);
        int pos = prefix.length + 0;
        int pos1 = pos + 1;
        frame[pos] = 89;
        int length = encrypted.length;
        int pos2 = pos1 + 1;
        frame[pos1] = (byte) (length >> 8 & 0xff);
        int length1 = encrypted.length;
        int pos3 = pos2 + 1;
        frame[pos2] = (byte) (length1 & 0xff);
        System.arraycopy(encrypted, 0, frame, pos3, encrypted.length);
        int pos4 = pos3 + encrypted.length;
        // A single length byte, which the 32-byte encrypted id block fits within.
        frame[pos4] = (byte) idBlock.length;
        System.arraycopy(idBlock, 0, frame, pos4 + 1, idBlock.length);
        return encoder.encode(frame);
    }

    /**
     * Returns a negative code for status bytes 2 to 7 and 0 otherwise; status 0, 1, 8 and above,
     * and negative bytes all take the parsing path. On 0 it stores the version, key blob and split
     * metadata. Parsed layout: version byte, two-byte blob length, blob, two-byte metadata length,
     * metadata, with the status as the last decoded byte.
     */
    protected int parseResponseHeader(byte[] response) throws IOException, CryptoException2, Exception {
        byte[] decoded = encoder.decode(response);
        Logger.dump(ObfuscatedStrings.decode(""), decoded);
        Logger.log(new StringBuilder(BigIntMath.decode("")).append(decoded.length - 1).toString());
        Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(decoded.length).toString());
        // The trailing byte carries the server status; 2..7 map to error codes.
        resultCode = decoded[decoded.length - 1];
        Logger.log(new StringBuilder(BigIntMath.decode("")).append(resultCode).toString());
        switch (resultCode) {
            case 2:
                Logger.log(ObfuscatedStrings.decode(""));
                // The codes skip -503, so status 4 maps to -504 and the rest follow in step.
                return -501;
            case 3:
                Logger.log(BigIntMath.decode(""));
                return -502;
            case 4:
                Logger.log(ObfuscatedStrings.decode(""));
                return -504;
            case 5:
                Logger.log(BigIntMath.decode(""));
                return -505;
            case 6:
                Logger.log(ObfuscatedStrings.decode(""));
                return -506;
            case 7:
                Logger.log(BigIntMath.decode(""));
                return -507;
            default:
                protocolVersion = decoded[0];
                Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(protocolVersion).toString());
                // Big-endian 16-bit length; masking with 0xff keeps byte values 128 to 255 from
                // turning negative, so bytes 0x01 0x00 give 256.
                blobLength = (decoded[1] & 0xff) << 8;
                blobLength += decoded[2] & 0xff;
                Logger.log(new StringBuilder(BigIntMath.decode("")).append(blobLength).toString());
                encryptedKeyBlob = new byte[blobLength];
                System.arraycopy(decoded, 3, encryptedKeyBlob, 0, blobLength);
                int pos = blobLength + 3;
                int hi = decoded[pos] & 0xff;
                int pos1 = pos + 1;
                int lo = decoded[pos1] & 0xff;
                int pos2 = pos1 + 1;
                int metaLen = (hi << 8) + lo;
                Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(metaLen).toString());
                // A zero metadata length leaves metadataBlock holding its previous value and sets
                // entryCount to 0 below.
                if (metaLen != 0) {
                    metadataBlock = new byte[metaLen];
                    System.arraycopy(decoded, pos2, metadataBlock, 0, metaLen);
                } else {
                    Logger.log(BigIntMath.decode(""));
                }
                if (metaLen != 0) {
                    byte[] metadata = metadataBlock;
                    // Metadata starts with a two-byte entry count; the third byte is skipped and
                    // the entries begin at offset 3.
                    entryCount = (metadata[0] & 0xff) << 8;
                    entryCount += metadata[1] & 0xff;
                    parsedEntries = new byte[entryCount][];
                    int pos3 = metaLen - 3;
                    byte[] entries = new byte[pos3];
                    System.arraycopy(metadata, 3, entries, 0, pos3);
                    int entry = 0;
                    int start = 0;
                    // Each entry ends right after its second ';'.
                    while (true) {
                        int i = entryCount;
                        if (entry >= i) break;
                        int end = start;
                        int semis = 0;
                        // Example: entries "a;b;c;d;" with count 2. The first scan stops with end
                        // at 4, so len is 4 - 0 - 1 = 3 and the entry is "a;b"; the second starts
                        // at 4 and gives "c;d".
                        while (semis < 2) {
                            if (entries[end] == 59) semis++;
                            end++;
                        }
                        byte[][] parsed = parsedEntries;
                        // The minus one drops the second ';' from the stored entry.
                        int len = end - start - 1;
                        parsed[entry] = new byte[len];
                        byte[] dest = parsed[entry];
                        entry++;
                        System.arraycopy(entries, start, dest, 0, len);
                        start = end;
                    }
                } else {
                    entryCount = 0;
                }
                return 0;
        }
    }

    /**
     * Decrypts the response with the session keys from the last build request and checks the
     * peer's MAC, returning 0 on a match and -105 otherwise. The first two decoded bytes are
     * skipped. Plain layout: two-byte cert length, cert, two-byte signature length, signature,
     * one-byte MAC length, MAC.
     */
    protected int verifySignature(byte[] response) throws IOException, CryptoException2, Exception {
        byte[] decoded = encoder.decode(response);
        byte[] body = new byte[decoded.length - 2];
        System.arraycopy(decoded, 2, body, 0, decoded.length - 2);
        // Padding bytes stay on the plain text; the explicit length fields mean they are never
        // read.
        byte[] plain = decryptBlock(body);
        // peerCert and peerSignature are stored even when the MAC check below fails.
        int certLen = ((plain[0] & 0xff) << 8) + (plain[1] & 0xff);
        peerCert = new byte[certLen];
        System.arraycopy(plain, 2, peerCert, 0, certLen);
        int pos1 = 2 + certLen;
        int hi = plain[pos1] & 0xff;
        int pos2 = pos1 + 1;
        int lo = plain[pos2] & 0xff;
        int pos3 = pos2 + 1;
        int sigLen = (hi << 8) + lo;
        peerSignature = new byte[sigLen];
        System.arraycopy(plain, pos3, peerSignature, 0, sigLen);
        int pos4 = pos3 + sigLen;
        int sigBytesLen = plain[pos4] & 0xff;
        byte[] signature = new byte[sigBytesLen];
        System.arraycopy(plain, pos4 + 1, signature, 0, sigBytesLen);
        // The MAC covers both length prefixes and both fields, that is, everything before the MAC
        // length byte. A 300-byte cert and a 128-byte signature give 300 + 2 + 2 + 128 = 432
        // covered bytes.
        int covered = certLen + 2 + 2 + sigLen;
        byte[] coveredBytes = new byte[covered];
        System.arraycopy(plain, 0, coveredBytes, 0, covered);
        // bytesEqual compares every byte instead of stopping at the first difference.
        if (!bytesEqual(signature, encoder.mac(hmacKey, coveredBytes))) {
            return -105;
        }
        return 0;
    }

    /**
     * An empty response counts as success (0) and any content gives -1.
     */
    public int checkEmptyResponse(byte[] response) throws IOException, CryptoException2 {
        if (response.length == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Same layout as buildEncryptedRequest except for the marker byte 78, and it likewise replaces
     * the session keys.
     */
    protected byte[] buildRegisterRequest() throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        byte[] randomKey = new HexSeedBlock().generateBytes(48);
        deriveSessionKeys(randomKey);
        int blockSize;
        if (new ObfuscatedStrings(encryptedKeyBlob).modulusWords <= 33) {
            blockSize = 128;
        } else {
            blockSize = 256;
        }
        byte[] encrypted = new byte[blockSize];
        byte[] keyBlob = encryptedKeyBlob;
        if (KSNative.nativeEmeEncrypt(encrypted, keyBlob, keyBlob.length, randomKey, randomKey.length) != 0)
            Logger.dump(BigIntMath.decode(""));
        byte[] idBlock = encryptBlock(buildDeviceIdBlock());
        blockSize += 24;
        byte[] frame = new byte[blockSize + 1 + idBlock.length];
        System.arraycopy(prefix, 0, frame, 0, prefix.length);
        int pos = prefix.length + 0;
        int pos1 = pos + 1;
        frame[pos] = 78;
        int length = encrypted.length;
        int pos2 = pos1 + 1;
        frame[pos1] = (byte) (length >> 8 & 0xff);
        int length1 = encrypted.length;
        int pos3 = pos2 + 1;
        frame[pos2] = (byte) (length1 & 0xff);
        System.arraycopy(encrypted, 0, frame, pos3, encrypted.length);
        int pos4 = pos3 + encrypted.length;
        frame[pos4] = (byte) idBlock.length;
        System.arraycopy(idBlock, 0, frame, pos4 + 1, idBlock.length);
        int idLength = idBlock.length;
        return encoder.encode(frame);
    }

    /**
     * Frames a string as the prefix, a two-byte big-endian length and the string's bytes in the
     * platform default charset; a null string becomes the prefix followed by two zero bytes.
     */
    protected byte[] buildStringMessage(String s) throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        if (s != null) {
            byte[] bytes = s.getBytes();
            Logger.log(new StringBuilder(BigIntMath.decode("")).append(s).toString());
            Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(prefix.length).toString());
            // 23 is the 21-byte prefix plus the two length bytes, so a 5-byte string gives a
            // 28-byte frame.
            byte[] frame = new byte[bytes.length + 23];
            System.arraycopy(prefix, 0, frame, 0, prefix.length);
            int pos = prefix.length + 0;
            int length = bytes.length;
            int pos1 = pos + 1;
            // Only the low 16 bits of the length fit in the two bytes, so a string above 65535
            // bytes carries a wrapped length.
            frame[pos] = (byte) (length >> 8 & 0xff);
            frame[pos1] = (byte) (bytes.length & 0xff);
            System.arraycopy(bytes, 0, frame, pos1 + 1, bytes.length);
            int length1 = bytes.length;
            Logger.log(new StringBuilder(BigIntMath.decode("")).append(bytes.length).toString());
            Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(frame.length).toString());
            return encoder.encode(frame);
        }
        Logger.log(new StringBuilder(BigIntMath.decode("")).append(s).toString());
        Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(prefix.length).toString());
        byte[] frame = new byte[23];
        System.arraycopy(prefix, 0, frame, 0, prefix.length);
        int pos = prefix.length + 0;
        frame[pos] = 0;
        frame[pos + 1] = 0;
        return encoder.encode(frame);
    }

    /**
     * Parses the same layout as the success path of parseResponseHeader, without a trailing status
     * byte to check, and stores the key blob the build requests encrypt their seed with.
     */
    protected void parseKeyResponse(byte[] response) throws IOException, CryptoException2, Exception {
        byte[] decoded = encoder.decode(response);
        Logger.dump(BigIntMath.decode(""), decoded);
        protocolVersion = decoded[0];
        Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(decoded).toString());
        Logger.log(new StringBuilder(BigIntMath.decode("")).append(protocolVersion).toString());
        blobLength = (decoded[1] & 0xff) << 8;
        blobLength += decoded[2] & 0xff;
        Logger.log(new StringBuilder(ObfuscatedStrings.decode("")).append(blobLength).toString());
        encryptedKeyBlob = new byte[blobLength];
        System.arraycopy(decoded, 3, encryptedKeyBlob, 0, blobLength);
        int pos = blobLength + 3;
        int hi = decoded[pos] & 0xff;
        int pos1 = pos + 1;
        int lo = decoded[pos1] & 0xff;
        int pos2 = pos1 + 1;
        int metaLen = (hi << 8) + lo;
        Logger.log(new StringBuilder(BigIntMath.decode("")).append(metaLen).toString());
        // Zero-length metadata is handled as in parseResponseHeader: the old metadataBlock stays
        // and entryCount becomes 0.
        if (metaLen != 0) {
            metadataBlock = new byte[metaLen];
            System.arraycopy(decoded, pos2, metadataBlock, 0, metaLen);
        } else {
            Logger.log(ObfuscatedStrings.decode(""));
        }
        if (metaLen != 0) {
            byte[] metadata = metadataBlock;
            entryCount = (metadata[0] & 0xff) << 8;
            entryCount += metadata[1] & 0xff;
            parsedEntries = new byte[entryCount][];
            int pos3 = metaLen - 3;
            byte[] entries = new byte[pos3];
            System.arraycopy(metadata, 3, entries, 0, pos3);
            int entry = 0;
            int start = 0;
            // Each entry ends right after its second ';'.
            while (true) {
                int i = entryCount;
                if (entry >= i) break;
                int end = start;
                int semis = 0;
                while (semis < 2) {
                    if (entries[end] == 59) semis++;
                    end++;
                }
                byte[][] parsed = parsedEntries;
                int len = end - start - 1;
                parsed[entry] = new byte[len];
                byte[] dest = parsed[entry];
                entry++;
                System.arraycopy(entries, start, dest, 0, len);
                start = end;
            }
        } else {
            entryCount = 0;
        }
    }

    /**
     * Random bytes come from the encoder, not from the HexSeedBlock that makes session seeds.
     */
    protected byte[] fetchRandomBytes() throws IOException, CryptoException2 {
        return encoder.randomBytes();
    }

    /**
     * Builds the signed, encrypted message for the last typed payload. s is a path stem: two files
     * named from it are read. The first is copied verbatim for type -1 and passed to KeySigner;
     * the second is parsed as a certificate whose key size picks the block size, and is then
     * appended. This needs messageType and the payload or key arrays from parseTypedResponse or
     * parseExtraBlock, plus session keys from a build request.
     */
    protected byte[] buildSignedMessage(String s, byte[] data) throws IOException, CryptoException2, Exception {
        byte[] prefix = buildPrefixFrame();
        byte[] sBytes = ByteUtils.readFile(new StringBuilder(String.valueOf(s)).append(BigIntMath.decode("")).toString());
        Logger.dump(ObfuscatedStrings.decode(""), sBytes);
        byte[] sBytes2 = ByteUtils.readFile(new StringBuilder(String.valueOf(s)).append(BigIntMath.decode("")).toString());
        int blockSize;
        // A modulusWords count of 33 or less selects 128-byte signing and the primary key arrays;
        // larger keys select 256 and the secondary arrays.
        if (new CertificateData(sBytes2).getPublicKey().modulusWords <= 33) {
            blockSize = 128;
        } else {
            blockSize = 256;
        }
        byte[] signedBlock;
        try {
            Logger.log(ObfuscatedStrings.decode(""), new StringBuilder(BigIntMath.decode("")).append(messageType).toString());
            Logger.log(ObfuscatedStrings.decode(""), new StringBuilder(BigIntMath.decode("")).append(protocolVersion).toString());
            byte type = messageType;
            // Dispatch: -1 copies the first file; 1, 2 and 3 sign payloadChunks[0]; 4 signs the
            // first key entry; 17 to 19 sign every chunk and 20 every key entry; other types give
            // null. The last signer flag is true only for key entries.
            if (type != -1) {
                if (type != 1 && type != 2 && type != 3) {
                    if (type != 4) {
                        switch (type) {
                            case 17:
                            case 18:
                            case 19: {
                                // Signed chunks are laid out as a one-byte count, then a two-byte
                                // length and the bytes for each chunk. Two 128-byte results give
                                // total 2 × 130 = 260 and a 261-byte block.
                                byte[][] signedChunks = new byte[chunkCount][];
                                int idx = 0;
                                int total = 0;
                                while (idx < chunkCount) {
                                    if (protocolVersion == 1) {
                                        signedChunks[idx] = PkcsSigner.signWithNative(payloadChunks[idx], s, data, blockSize, false);
                                    } else {
                                        signedChunks[idx] = PkcsSigner.signWithOtherNative(payloadChunks[idx], s, data, blockSize, false);
                                    }
                                    int length = signedChunks[idx].length;
                                    idx++;
                                    total += length + 2;
                                }
                                signedBlock = new byte[total + 1];
                                // chunkCount was read from a single byte in parseTypedPayload, so
                                // it fits this one-byte count.
                                signedBlock[0] = (byte) chunkCount;
                                int k = 0;
                                int off = 1;
                                while (true) {
                                    int i = chunkCount;
                                    if (k >= i) break;
                                    int o1 = off + 1;
                                    signedBlock[off] = (byte) (signedChunks[k].length >>> 8 & 0xff);
                                    int o2 = o1 + 1;
                                    signedBlock[o1] = (byte) (signedChunks[k].length & 0xff);
                                    System.arraycopy(signedChunks[k], 0, signedBlock, o2, signedChunks[k].length);
                                    byte[] chunk = signedChunks[k];
                                    k++;
                                    off = o2 + chunk.length;
                                }
                                break;
                            }
                            case 20: {
                                byte[][] signedChunks = new byte[chunkCount][];
                                int idx = 0;
                                int total = 0;
                                while (idx < chunkCount) {
                                    if (protocolVersion == 1) {
                                        // The key entry is picked by block size, the same way as
                                        // for type 4 below.
                                        signedChunks[idx] = PkcsSigner.signWithNative(blockSize == 128 ? primaryPubKeys[idx] : secondaryPubKeys[idx], s, data, blockSize, true);
                                    } else {
                                        signedChunks[idx] = PkcsSigner.signWithOtherNative(blockSize == 128 ? primaryPubKeys[idx] : secondaryPubKeys[idx], s, data, blockSize, true);
                                    }
                                    int length = signedChunks[idx].length;
                                    idx++;
                                    total += length + 2;
                                }
                                signedBlock = new byte[total + 1];
                                signedBlock[0] = (byte) chunkCount;
                                int k = 0;
                                int off = 1;
                                while (true) {
                                    int i = chunkCount;
                                    if (k >= i) break;
                                    int o1 = off + 1;
                                    signedBlock[off] = (byte) (signedChunks[k].length >>> 8 & 0xff);
                                    int o2 = o1 + 1;
                                    signedBlock[o1] = (byte) (signedChunks[k].length & 0xff);
                                    System.arraycopy(signedChunks[k], 0, signedBlock, o2, signedChunks[k].length);
                                    byte[] chunk = signedChunks[k];
                                    k++;
                                    off = o2 + chunk.length;
                                }
                                break;
                            }
                            default:
                                // Unknown types leave null here; key decryption and the wiping of
                                // data below still run before null is returned.
                                signedBlock = null;
                                break;
                        }
                    } else if (protocolVersion == 1) {
                        signedBlock = PkcsSigner.signWithNative(blockSize == 128 ? primaryPubKeys[0] : secondaryPubKeys[0], s, data, blockSize, true);
                    } else {
                        signedBlock = PkcsSigner.signWithOtherNative(blockSize == 128 ? primaryPubKeys[0] : secondaryPubKeys[0], s, data, blockSize, true);
                    }
                } else if (protocolVersion == 1) {
                    signedBlock = PkcsSigner.signWithNative(payloadChunks[0], s, data, blockSize, false);
                } else {
                    signedBlock = PkcsSigner.signWithOtherNative(payloadChunks[0], s, data, blockSize, false);
                }
            } else {
                signedBlock = new byte[sBytes.length];
                System.arraycopy(sBytes, 0, signedBlock, 0, sBytes.length);
            }
        } catch (Exception e) {
            // Any signer exception ends the build with a null result and lastErrorCode -102.
            Logger.log(ObfuscatedStrings.decode(""), BigIntMath.decode(""));
            lastErrorCode = -102;
            return null;
        }
        KeySigner signer = new KeySigner();
        try {
            // Decrypts with the first file's bytes and data; signer.lastResult then supplies the
            // bytes appended after the certificate.
            signer.decryptKey(sBytes, data);
            // After a successful decrypt the caller's data array is overwritten with zeros in
            // place, so its contents are gone once this returns.
            if (data != null && data.length > 0) {
                for (int i1 = 0; i1 < data.length; i1++) {
                    data[i1] = 0;
                }
            }
        } catch (Exception e) {
            Logger.log(ObfuscatedStrings.decode(""), BigIntMath.decode(""));
            lastErrorCode = -102;
            return null;
        }
        byte[] signBytes = signer.lastResult.getRandomNum();
        if (signedBlock == null) {
            return null;
        }
        // Body layout: two-byte length and the signed block, two-byte length and the certificate
        // file bytes, one-byte length and signBytes; it is then encrypted with the session keys.
        byte[] body = new byte[signedBlock.length + 2 + 2 + sBytes2.length + 1 + signBytes.length];
        body[0] = (byte) (signedBlock.length >>> 8 & 0xff);
        body[1] = (byte) (signedBlock.length & 0xff);
        System.arraycopy(signedBlock, 0, body, 2, signedBlock.length);
        int pos = 2 + signedBlock.length;
        int length = sBytes2.length;
        int pos1 = pos + 1;
        body[pos] = (byte) (length >>> 8 & 0xff);
        int length1 = sBytes2.length;
        int pos2 = pos1 + 1;
        body[pos1] = (byte) (length1 & 0xff);
        System.arraycopy(sBytes2, 0, body, pos2, sBytes2.length);
        int pos3 = pos2 + sBytes2.length;
        body[pos3] = (byte) (signBytes.length & 0xff);
        System.arraycopy(signBytes, 0, body, pos3 + 1, signBytes.length);
        int length2 = signBytes.length;
        byte[] encBody = encryptBlock(body);
        // Frame: 21-byte prefix, two-byte big-endian length, encrypted body.
        byte[] frame = new byte[encBody.length + 23];
        System.arraycopy(prefix, 0, frame, 0, prefix.length);
        int pos4 = prefix.length + 0;
        int length3 = encBody.length;
        int pos5 = pos4 + 1;
        frame[pos4] = (byte) (length3 >>> 8 & 0xff);
        frame[pos5] = (byte) (encBody.length & 0xff);
        System.arraycopy(encBody, 0, frame, pos5 + 1, encBody.length);
        return encoder.encode(frame);
    }

    /**
     * CarrierInfo supplies the carrier byte and phone number of every prefix; this constructor and
     * the (String, Context) one initialise it, and the no-argument one does not.
     */
    public SecureMessageCodec(Context context) {
        CarrierInfo.init(context);
    }

    /**
     * The status check is left entirely to the encoder.
     */
    protected int decodeStatus(byte[] response) throws IOException, CryptoException2 {
        return encoder.check(response);
    }

    public SecureMessageCodec() {}

    public SecureMessageCodec(String s, Context context) {
        CarrierInfo.init(s, context);
    }

    /**
     * Encodes only the 21-byte prefix, giving the same bytes as buildHeaderFrame and
     * buildPingFrame.
     */
    protected byte[] encodeHeader() throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        return encoder.encode(prefix);
    }

    /**
     * Strips a three-byte header, decrypts the rest with the session keys and parses it by the
     * type in the first header byte; header bytes 1 and 2 are not read. It differs from
     * parseTypedResponse only in its logging.
     */
    protected void parseExtraBlock(byte[] response) throws IOException, CryptoException2 {
        byte[] decoded = encoder.decode(response);
        byte[] body = new byte[decoded.length - 3];
        Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(decoded).toString());
        System.arraycopy(decoded, 3, body, 0, decoded.length - 3);
        byte[] plain = decryptBlock(body);
        // messageType must be set before parseTypedPayload, which branches on it.
        messageType = (byte) (decoded[0] & 0xff);
        Logger.log("", new StringBuilder(BigIntMath.decode("")).append(messageType).toString());
        parseTypedPayload(plain);
        Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(plain).toString());
    }

    /**
     * Returns the 21-byte prefix followed by five zero bytes, neither encoded nor encrypted.
     */
    protected byte[] allocateEmptyFrame() throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        byte[] frame = new byte[prefix.length + 5];
        System.arraycopy(prefix, 0, frame, 0, prefix.length);
        return frame;
    }

    protected byte[] encodeFrame(byte[] data) throws IOException, CryptoException2 {
        return encoder.encode(data);
    }

    protected byte[] decodeFrame(byte[] data) throws IOException, CryptoException2 {
        return encoder.decode(data);
    }

    protected byte[] buildHeaderFrame() throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        return encoder.encode(prefix);
    }

    /**
     * Fills fields according to messageType. Types -1, 1 and 2 hold a two-byte length and one
     * chunk; 3 adds an extra block with its own two-byte length; 4 has two ignored bytes, a
     * 20-byte and a 32-byte key, then a length at 54 and the extra block at 56. Types 17 to 20
     * keep a count at byte 2 and items from byte 3. Unknown types change nothing, so fields from
     * earlier messages stay in place.
     */
    private void parseTypedPayload(byte[] data) {
        Logger.log("", new StringBuilder(BigIntMath.decode("")).append(data).toString());
        byte type = messageType;
        if (type != -1) {
            if (type == 1 || type == 2) {
                payloadChunks = new byte[1][];
                int len = ((data[0] & 0xff) << 8) + (data[1] & 0xff);
                byte[][] chunks = payloadChunks;
                chunks[0] = new byte[len];
                System.arraycopy(data, 2, chunks[0], 0, len);
                Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(payloadChunks).toString());
            } else {
                // Counted types 17 to 20 start their items at offset 3, after two unread bytes and
                // the count byte.
                int pos = 3;
                if (type == 3) {
                    payloadChunks = new byte[1][];
                    int len = ((data[0] & 0xff) << 8) + (data[1] & 0xff);
                    byte[][] chunks = payloadChunks;
                    chunks[0] = new byte[len];
                    System.arraycopy(data, 2, chunks[0], 0, len);
                    int pos2 = 2 + len;
                    Logger.log("", new StringBuilder(BigIntMath.decode("")).append(payloadChunks).toString());
                    int hi = data[pos2] & 0xff;
                    int pos3 = pos2 + 1;
                    int extraLen = (hi << 8) + (data[pos3] & 0xff);
                    extraBlock = new byte[extraLen];
                    System.arraycopy(data, pos3 + 1, extraBlock, 0, extraLen);
                    Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(extraBlock).toString());
                } else if (type == 4) {
                    primaryPubKeys = new byte[1][];
                    secondaryPubKeys = new byte[1][];
                    byte[][] chunks = primaryPubKeys;
                    chunks[0] = new byte[DIGEST_LENGTH];
                    secondaryPubKeys[0] = new byte[KEY_LENGTH];
                    // Offsets follow from the sizes: 2 + 20 = 22 for the secondary key, and 22 +
                    // 32 = 54 for the extra-block length.
                    System.arraycopy(data, 2, chunks[0], 0, DIGEST_LENGTH);
                    System.arraycopy(data, 22, secondaryPubKeys[0], 0, KEY_LENGTH);
                    Logger.log("", new StringBuilder(BigIntMath.decode("")).append(primaryPubKeys).toString());
                    Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(secondaryPubKeys).toString());
                    int len = ((data[54] & 0xff) << 8) + (data[55] & 0xff);
                    extraBlock = new byte[len];
                    System.arraycopy(data, 56, extraBlock, 0, len);
                    Logger.log("", new StringBuilder(BigIntMath.decode("")).append(extraBlock).toString());
                } else {
                    switch (type) {
                        case 17:
                        case 18: {
                            // The count is one unsigned byte, so there are at most 255 chunks.
                            chunkCount = data[2] & 0xff;
                            payloadChunks = new byte[chunkCount][];
                            int idx = 0;
                            while (true) {
                                int i = chunkCount;
                                if (idx >= i) break;
                                // Each chunk is a two-byte big-endian length followed by its
                                // bytes; a chunk of length 0x0080 spans 130 bytes and moves pos
                                // from 3 to 133.
                                int hi = data[pos] & 0xff;
                                int pos2 = pos + 1;
                                int lo = data[pos2] & 0xff;
                                int pos3 = pos2 + 1;
                                int len = (hi << 8) + lo;
                                byte[][] chunks = payloadChunks;
                                chunks[idx] = new byte[len];
                                System.arraycopy(data, pos3, chunks[idx], 0, len);
                                idx++;
                                pos = pos3 + len;
                            }
                            Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(payloadChunks).toString());
                            break;
                        }
                        case 19: {
                            chunkCount = data[2] & 0xff;
                            payloadChunks = new byte[chunkCount][];
                            int idx = 0;
                            while (true) {
                                int i = chunkCount;
                                if (idx >= i) break;
                                int hi = data[pos] & 0xff;
                                pos++;
                                int lo = data[pos] & 0xff;
                                int pos2 = pos + 1;
                                int len = (hi << 8) + lo;
                                byte[][] chunks = payloadChunks;
                                chunks[idx] = new byte[len];
                                System.arraycopy(data, pos2, chunks[idx], 0, len);
                                idx++;
                                pos = pos2 + len;
                            }
                            Logger.log("", new StringBuilder(BigIntMath.decode("")).append(payloadChunks).toString());
                            // Unlike types 17 and 18, type 19 has an extra block straight after
                            // its last chunk.
                            int hi = data[pos] & 0xff;
                            int pos2 = pos + 1;
                            int len = (hi << 8) + (data[pos2] & 0xff);
                            extraBlock = new byte[len];
                            System.arraycopy(data, pos2 + 1, extraBlock, 0, len);
                            Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(extraBlock).toString());
                            break;
                        }
                        case 20: {
                            chunkCount = data[2] & 0xff;
                            int j = chunkCount;
                            primaryPubKeys = new byte[j][];
                            secondaryPubKeys = new byte[j][];
                            int idx = 0;
                            while (true) {
                                int i = chunkCount;
                                if (idx >= i) break;
                                // Each key entry starts with two skipped bytes, then 20 and 32
                                // bytes, 54 in all. With two entries the keys end at offset 3 +
                                // 108 = 111, where the extra-block length is read.
                                pos += 2;
                                primaryPubKeys[idx] = new byte[DIGEST_LENGTH];
                                secondaryPubKeys[idx] = new byte[KEY_LENGTH];
                                byte[] chunk = primaryPubKeys[idx];
                                int pos2 = pos + DIGEST_LENGTH;
                                System.arraycopy(data, pos, chunk, 0, DIGEST_LENGTH);
                                System.arraycopy(data, pos2, secondaryPubKeys[idx], 0, KEY_LENGTH);
                                idx++;
                                pos = pos2 + KEY_LENGTH;
                            }
                            Logger.log("", new StringBuilder(BigIntMath.decode("")).append(primaryPubKeys).toString());
                            Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(secondaryPubKeys).toString());
                            int hi = data[pos] & 0xff;
                            int pos2 = pos + 1;
                            int len = (hi << 8) + (data[pos2] & 0xff);
                            extraBlock = new byte[len];
                            System.arraycopy(data, pos2 + 1, extraBlock, 0, len);
                            Logger.log("", new StringBuilder(BigIntMath.decode("")).append(extraBlock).toString());
                            break;
                        }
                    }
                }
            }
        } else {
            // Type -1 uses the same single-chunk layout as types 1 and 2.
            payloadChunks = new byte[1][];
            int len = ((data[0] & 0xff) << 8) + (data[1] & 0xff);
            byte[][] chunks = payloadChunks;
            chunks[0] = new byte[len];
            System.arraycopy(data, 2, chunks[0], 0, len);
            Logger.log("", new StringBuilder(ObfuscatedStrings.decode("")).append(payloadChunks).toString());
        }
    }

    /**
     * Encrypts with the session IV and AES key. A 20-byte device-id block gets 12 pad bytes of
     * value 12, and a 16-byte input gets a whole extra block of 16s, so the padded input is 1 to
     * 16 bytes longer. Any cipher exception gives null.
     */
    private byte[] encryptBlock(byte[] data) {
        // Pad up to the 16-byte block size, each pad byte holding the pad length.
        int padLen = 16 - (data.length % 16);
        byte[] padded = new byte[data.length + padLen];
        int length = data.length;
        int idx = 0;
        System.arraycopy(data, 0, padded, 0, length);
        while (idx < padLen) {
            int pos = data.length + idx;
            idx++;
            padded[pos] = (byte) padLen;
        }
        try {
            return new AesCipher().encrypt(padded, aesKey, iv);
        } catch (Exception e) {
            e.toString();
            return null;
        }
    }

    /**
     * Reads a two-byte big-endian length and that many nonce bytes into serverNonce; the result is
     * always 0.
     */
    protected int parseServerNonce(byte[] response) throws IOException, CryptoException2, Exception {
        byte[] decoded = encoder.decode(response);
        int len = ((decoded[0] & 0xff) << 8) + (decoded[1] & 0xff);
        serverNonce = new byte[len];
        System.arraycopy(decoded, 2, serverNonce, 0, len);
        return 0;
    }

    /**
     * Decrypts with the session IV and AES key, wrapping any exception in CryptoException2 and
     * passing a null result through. A last byte above 16 is only logged; pad bytes are not
     * removed, so callers read by their own length fields.
     */
    private byte[] decryptBlock(byte[] data) throws CryptoException2 {
        byte[] plain;
        try {
            plain = new AesCipher().decrypt(data, aesKey, iv);
            if (plain == null) return null;
        } catch (Exception e) {
            throw new CryptoException2(e.toString());
        }
        if (plain[plain.length - 1] > 16) Logger.log(ObfuscatedStrings.decode(""));
        return plain;
    }

    /**
     * A length mismatch returns false at once; otherwise the XOR differences are OR-ed across all
     * bytes, so the loop visits every byte wherever the first difference lies.
     */
    private boolean bytesEqual(byte[] first, byte[] second) {
        int length = first.length;
        if (length != second.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < length; i++) {
            diff |= first[i] ^ second[i];
        }
        return diff == 0;
    }

    /**
     * The keys change on each buildEncryptedRequest or buildRegisterRequest call. Of the 60 bytes,
     * 0 to 15 become the IV, 16 to 31 the AES key and 32 to 51 the MAC key; bytes 52 to 59 go
     * unused. The result is always 1.
     */
    private int deriveSessionKeys(byte[] seed) {
        // Three chained digests of the seed give the IV, the AES key and the MAC key.
        Digest digest = new Digest();
        byte[] h1 = digest.digest(seed);
        byte[] h2 = digest.digest(h1);
        byte[] h3 = digest.digest(h2);
        byte[] keyMaterial = new byte[60];
        System.arraycopy(h1, 0, keyMaterial, 0, DIGEST_LENGTH);
        System.arraycopy(h2, 0, keyMaterial, DIGEST_LENGTH, DIGEST_LENGTH);
        System.arraycopy(h3, 0, keyMaterial, 40, DIGEST_LENGTH);
        System.arraycopy(keyMaterial, 0, iv, 0, 16);
        System.arraycopy(keyMaterial, 16, aesKey, 0, 16);
        System.arraycopy(keyMaterial, 32, hmacKey, 0, DIGEST_LENGTH);
        return 1;
    }

    /**
     * Reads the file named from s plus a suffix, encrypts it with the session keys and frames it
     * as the prefix, a two-byte length and the cipher text; a prior build request must have set
     * those keys.
     */
    protected byte[] buildDigestMessage(String s) throws IOException, CryptoException2 {
        byte[] prefix = buildPrefixFrame();
        byte[] hashed = encryptBlock(ByteUtils.readFile(new StringBuilder(String.valueOf(s)).append(ObfuscatedStrings.decode("")).toString()));
        byte[] frame = new byte[prefix.length + hashed.length + 2];
        System.arraycopy(prefix, 0, frame, 0, prefix.length);
        int pos = prefix.length + 0;
        int length = hashed.length;
        int pos1 = pos + 1;
        frame[pos] = (byte) (length >> 8 & 0xff);
        frame[pos1] = (byte) (hashed.length & 0xff);
        System.arraycopy(hashed, 0, frame, pos1 + 1, hashed.length);
        return encoder.encode(frame);
    }

    /**
     * Same steps as parseExtraBlock: skip a three-byte header, decrypt, take the type from byte 0,
     * then parse.
     */
    protected void parseTypedResponse(byte[] response) throws IOException, CryptoException2 {
        byte[] decoded = encoder.decode(response);
        byte[] body = new byte[decoded.length - 3];
        System.arraycopy(decoded, 3, body, 0, decoded.length - 3);
        byte[] plain = decryptBlock(body);
        messageType = (byte) (decoded[0] & 0xff);
        parseTypedPayload(plain);
        Logger.log("", new StringBuilder(BigIntMath.decode("")).append(plain).toString());
    }

    /**
     * Re-reads the phone number on each call and stores it in deviceId. The block is 20 spaces
     * (byte 32); a number of 10, 11 or 12 bytes is copied to the front, and any other length
     * leaves all spaces. A 10-byte number gives those 10 bytes followed by 10 spaces.
     */
    private byte[] buildDeviceIdBlock() {
        deviceId = CarrierInfo.getPhoneNumber();
        byte[] bytes = deviceId.getBytes();
        byte[] block = new byte[DIGEST_LENGTH];
        for (int i = block.length - 1; i >= 0; i--) {
            block[i] = 32;
        }
        if (bytes.length == 10) {
            System.arraycopy(bytes, 0, block, 0, 10);
        } else if (bytes.length == 11) {
            System.arraycopy(bytes, 0, block, 0, 11);
        } else if (bytes.length == 12) {
            System.arraycopy(bytes, 0, block, 0, 12);
        }
        return block;
    }

    protected int getLastErrorCode() {
        return lastErrorCode;
    }

    /**
     * Gives the same bytes as encodeHeader and buildHeaderFrame: the encoded prefix alone.
     */
    protected byte[] buildPingFrame() throws IOException, CryptoException2, Exception {
        byte[] prefix = buildPrefixFrame();
        return encoder.encode(prefix);
    }

    /**
     * Carrier byte from CarrierInfo followed by the 20-byte device-id block, 21 bytes in all;
     * every builder here starts its frame with it.
     */
    private byte[] buildPrefixFrame() {
        byte[] device = buildDeviceIdBlock();
        byte[] frame = new byte[21];
        frame[0] = CarrierInfo.getCarrierCode();
        System.arraycopy(device, 0, frame, 1, DIGEST_LENGTH);
        return frame;
    }

    /**
     * A first decoded byte of 1 gives -101, and any other value gives 0.
     */
    protected int checkErrorFrame(byte[] response) throws IOException, CryptoException2 {
        if (encoder.decode(response)[0] == 1) {
            return -101;
        }
        return 0;
    }
}
