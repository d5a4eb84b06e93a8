/*
 * Runs a request and response client over an HsmSocket to a host and port, building payloads with
 * inherited SecureMessageCodec helpers and exchanging them as typed frames. Every exchange goes
 * through sendFrame, which adds a type byte and a two-byte length, and readFrame, which reads the
 * matching header and a body of at most 8192 bytes. Several operations first call initSession,
 * which opens the socket lazily and runs two hello exchanges once per connection. Replies are
 * parsed into inherited fields such as messageType, extraBlock, payloadChunks and serverNonce,
 * which the getters then read, so a getter reflects the most recent parse. The catching methods
 * map IOException to -101 and other failures to -1.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class KSHsmNet extends SecureMessageCodec implements Parcelable {
    private String host = null;
    private int port;
    /**
     * Created lazily by initSession or isPurpose; closeHsmSocket sets it back to null so the next
     * call opens a new socket.
     */
    private HsmSocket hsmSocket = null;
    private String signatureCertPath;
    /**
     * Set true by initSession after the hello exchanges and reset by closeHsmSocket, so a new
     * socket gets a new handshake.
     */
    private boolean connected;
    /**
     * Each constructor overwrites this, so it refers to the most recently constructed instance.
     */
    static KSHsmNet instance;
    public boolean doRelay;
    private ExpiringCertificate relayCertificate;
    public static final Creator CREATOR = new KSHsmNetCreator();
    private static final String EMPTY = "";

    /**
     * Opens the socket if needed but does not run the hello handshake, sends the
     * allocateEmptyFrame payload as type 2, and returns the third byte of the reply body; a body
     * shorter than three bytes makes the index throw.
     */
    public byte isPurpose() throws IOException, Exception, CryptoException2 {
        byte[] prefix;
        byte[] payload;
        if (this.hsmSocket == null) {
            this.hsmSocket = new HsmSocket(this.host, this.port);
        } else {
            DebugLog.log(LabelDecoder.get(""));
        }
        payload = this.allocateEmptyFrame();
        DebugLog.dump(StringDecoder.get(""), payload);
        this.sendFrame(payload, 2);
        prefix = this.readFrame();
        DebugLog.dump(LabelDecoder.get(""), prefix);
        return prefix[2];
    }

    /**
     * Decodes extraBlock with the platform default charset.
     */
    public String getAlternationSignsource() {
        return new String(this.extraBlock);
    }

    public int getShouldShowSource() {
        DebugLog.log(new StringBuilder(LabelDecoder.get("")).append(this.messageType).toString());
        return this.messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the inherited array itself, so callers share it with later parses.
     */
    public byte[][] getAcceptablelist() {
        return this.parsedEntries;
    }

    /**
     * Talks to the server directly, with no initSession call, so the socket must already be open;
     * exceptions propagate to the caller.
     */
    public String getSource() throws IOException, Exception, CryptoException2 {
        StringBuffer buffer;
        byte[] payload;
        byte[] prefix;
        // In version 1 the header frame goes out as type 103 and parseExtraBlock fills
        // messageType, extraBlock and payloadChunks, from which the text is chosen.
        if (super.protocolVersion == 1) {
            buffer = new StringBuffer();
            payload = this.buildHeaderFrame();
            DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(payload).toString());
            this.sendFrame(payload, 103);
            prefix = this.readFrame();
            DebugLog.log("", new StringBuilder(LabelDecoder.get("")).append(prefix).toString());
            this.parseExtraBlock(prefix);
            DebugLog.log("", new StringBuilder(StringDecoder.get("")).append((int) this.messageType).toString());
            // Types -1, 1 and 2 are answered before the switch, and their first chunk is decoded
            // with the platform default charset, unlike the switch branches.
            if (this.messageType == -1 || this.messageType == 1 || this.messageType == 2) {
                buffer.append(new String(this.payloadChunks[0]));
                DebugLog.log("", new StringBuilder(LabelDecoder.get("")).append(this.payloadChunks).toString());
                DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(buffer).toString());
                return buffer.toString();
            }

            switch (this.messageType) {
                case 3:
                case 4:
                case 19:
                case 20:
                    buffer.append(new String(this.extraBlock, LabelDecoder.get("")));
                    DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(this.extraBlock).toString());
                    DebugLog.log("", new StringBuilder(LabelDecoder.get("")).append(buffer).toString());
                    break;
                case 17:
                case 18:
                    // Each of the first chunkCount chunks is followed by a newline, e.g. two
                    // chunks "a" and "b" give "a\nb\n".
                    for (int index = 0; index < this.chunkCount; ++index) {
                        buffer.append(new StringBuilder(new String(this.payloadChunks[index], StringDecoder.get(""))).append('\n').toString());
                    }

                    DebugLog.log("", new StringBuilder(LabelDecoder.get("")).append(this.payloadChunks).toString());
                    DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(buffer).toString());
                    break;
                // Any other type returns an empty string.
                default:
                    break;
            }

            return buffer.toString();
        } else {
            // Version 2 sends a ping as type 10 and returns the parsed server nonce; any other
            // version returns null.
            if (super.protocolVersion == 2) {
                payload = this.buildPingFrame();
                this.sendFrame(payload, 10);
                this.parseServerNonce(this.readFrame());
                return new String(this.serverNonce);
            }
            return null;
        }
    }

    /**
     * Returns a negative status from checkPath unchanged, otherwise the number of unexpired
     * certificates from RelayCertificates, e.g. three listed with one expired gives 2. Callers
     * tell errors from counts by sign, since a count is never negative.
     */
    public int getAcceptableList(String path) {
        try {
            int result = this.checkPath(path);
            DebugLog.log(new StringBuilder(StringDecoder.get("")).append(result).append(LabelDecoder.get("")).toString());
            if (result != 0) {
                DebugLog.log(new StringBuilder(StringDecoder.get("")).append(result).append(LabelDecoder.get("")).toString());
                return result;
            }

            Vector certificates = RelayCertificates.listCertificates(this);
            int validCount = 0;
            for (int index = 0; index < certificates.size(); index++) {
                if (!((ExpiringCertificate) certificates.elementAt(index)).isExpired()) {
                    ++validCount;
                }
            }

            if (result != 0) {
                return result;
            }
            return validCount;
        } catch (CryptoException2 e) {
            DebugLog.log(e.toString());
            return -1;
        } catch (IOException e) {
            DebugLog.log(e.toString());
            return -101;
        } catch (Exception e) {
            DebugLog.log(e.toString());
            return -1;
        }
    }

    /**
     * Works like the path version but starts with queryStatus, which sends the encoded header as
     * type 101 instead of a path query.
     */
    public int getAcceptableList() {
        try {
            int result = this.queryStatus();
            if (result != 0) {
                return result;
            }

            Vector certificates = RelayCertificates.listCertificates(this);
            int validCount = 0;
            for (int index = 0; index < certificates.size(); index++) {
                if (!((ExpiringCertificate) certificates.elementAt(index)).isExpired()) {
                    ++validCount;
                }
            }

            if (result != 0) {
                return result;
            }
            return validCount;
        } catch (CryptoException2 e) {
            DebugLog.log(e.toString());
            return -1;
        } catch (IOException e) {
            DebugLog.log(e.toString());
            return -101;
        } catch (Exception e) {
            DebugLog.log(e.toString());
            return -1;
        }
    }

    /**
     * Sends a register request as type 102 and verifies the signature on the reply; only a result
     * of 0 leads to storeKeyFiles, whose failure gives -100. Exceptions propagate, and the socket
     * must already be open because initSession is not called.
     */
    public int getCertificate() throws IOException, Exception, CryptoException2 {
        this.sendFrame(this.buildRegisterRequest(), 102);
        byte[] prefix = this.readFrame();
        DebugLog.dump(LabelDecoder.get(""), prefix);
        int result = this.verifySignature(prefix);
        if (result != 0) {
            return result;
        }
        return (!this.storeKeyFiles()) ? -100 : result;
    }

    /**
     * Returns checkEmptyResponse's status for the type 102 reply; CryptoException2 is only logged
     * and falls through to the final -1.
     */
    public int putEM() {
        try {
            this.sendFrame(this.buildEncryptedRequest(), 102);
            return this.checkEmptyResponse(this.readFrame());
        } catch (CryptoException2 e) {
            DebugLog.log(e.toString());
        } catch (IOException e) {
            DebugLog.log(e.toString());
            return -101;
        } catch (Exception e) {
            DebugLog.log(e.toString());
            return -1;
        }

        return -1;
    }

    public int getNumberOfPolicy() {
        return entryCount;
    }

    /**
     * Runs initSession first, sends the encoded input as type 230, and returns the decoded reply;
     * buff holds the outgoing frame and then the decoded result.
     */
    public byte[] putMsgToBill(byte[] input) throws IOException, Exception, CryptoException2 {
        byte[] buff;
        initSession();
        DebugLog.log(StringDecoder.get(""));
        buff = encodeFrame(input);
        sendFrame(buff, 230);
        DebugLog.log(LabelDecoder.get(""));
        buff = decodeFrame(readFrame());
        DebugLog.log(StringDecoder.get(""));
        return buff;
    }

    /**
     * Opens no connection; the socket is created on first use.
     */
    public KSHsmNet(String host, int port, Context context) {
        super(context);
        this.host = host;
        this.port = port;
        this.connected = false;
        instance = this;
    }

    /**
     * Passes path to the superclass constructor and otherwise matches the other constructor.
     */
    public KSHsmNet(String host, int port, String path, Context context) {
        super(path, context);
        this.host = host;
        this.port = port;
        this.connected = false;
        instance = this;
    }

    /**
     * Rebuilds text from the last parsed reply with no network traffic. Unlike getSource, types 1
     * and 17 return null, and the first chunk for -1 and 2 is decoded with a named charset; an
     * UnsupportedEncodingException is printed and leaves the buffer as built so far.
     */
    public String getPlainText() {
        StringBuffer buffer = new StringBuffer();
        DebugLog.log("", new StringBuilder(StringDecoder.get("")).append((int) this.messageType).toString());
        if (super.protocolVersion == 1) {
            // Breaking out of collect skips the first-chunk append below, so only types -1 and 2
            // reach it.
            collect:
            {
                if (this.messageType != -1) {
                    if (this.messageType == 1) {
                        return null;
                    }

                    if (this.messageType != 2) {
                        switch (this.messageType) {
                            case 3:
                            case 4:
                            case 19:
                            case 20:
                                try {
                                    buffer.append(new String(this.extraBlock, LabelDecoder.get("")));
                                    DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(buffer).toString());
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break collect;
                            case 18:
                                for (int index = 0; index < this.chunkCount; ++index) {
                                    try {
                                        buffer.append(new StringBuilder(new String(this.payloadChunks[index], LabelDecoder.get(""))).append('\n').toString());
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break collect;
                            case 17:
                                return null;
                            default:
                                break collect;
                        }
                    }
                }

                try {
                    buffer.append(new String(this.payloadChunks[0], LabelDecoder.get("")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(buffer).toString());
            }

            DebugLog.log("", new StringBuilder(StringDecoder.get("")).append(buffer.toString()).toString());
            return buffer.toString();
        } else {
            // Version 2 returns the stored server nonce without sending anything; other versions
            // give null.
            return (super.protocolVersion != 2) ? null : new String(this.serverNonce);
        }
    }

    /**
     * If close throws, including when no socket exists, the exception is only logged and hsmSocket
     * and connected keep their values.
     */
    public void closeHsmSocket() {
        try {
            this.hsmSocket.close();
            this.hsmSocket = null;
            this.connected = false;
        } catch (Exception e) {
            DebugLog.log(StringDecoder.get(""));
        }

    }

    public ExpiringCertificate getRelayCertificate() {
        return this.relayCertificate;
    }

    /**
     * Returns -1 when no message could be built, -200 for an empty reply body, one of the six
     * listed codes when the response header reports it, and 0 otherwise, so other nonzero header
     * statuses also give 0.
     */
    private int checkPath(String path) throws IOException, Exception, CryptoException2 {
        byte[] request;
        byte[] prefix;
        initSession();
        request = this.buildStringMessage(path);
        DebugLog.dump(StringDecoder.get(""), request);
        if (request == null) {
            return -1;
        } else {
            this.sendFrame(request, 111);
            prefix = this.readFrame();
            DebugLog.dump(LabelDecoder.get(""), prefix);
            if (prefix.length == 0) {
                return -200;
            } else {
                int status = this.parseResponseHeader(prefix);
                if (status != 0) {
                    switch (status) {
                        case -507:
                            return -507;
                        case -506:
                            return -506;
                        case -505:
                            return -505;
                        case -504:
                            return -504;
                        case -502:
                            return -502;
                        case -501:
                            return -501;
                    }
                }

                return 0;
            }
        }
    }

    // Frame layout: one type byte, a two-byte big-endian length, then the payload.
    private void sendFrame(byte[] payload, int type) throws IOException, CryptoException2 {
        // A 300-byte payload becomes a 303-byte frame with length bytes 1 and 44, which readFrame
        // turns back into 1*256+44.
        byte[] frame = new byte[(payload.length + 3)];
        frame[0] = (byte) type;
        frame[1] = (byte) ((payload.length >>> 8) & 255);
        frame[2] = (byte) (payload.length & 255);
        System.arraycopy(payload, 0, frame, 3, payload.length);
        this.hsmSocket.write(frame);
    }

    /**
     * Parses peerCert, picks a base directory by comparing the issuer organization with a chain of
     * names, creating per-organization directories when none match, then clears RelayCertificates
     * and adds a subdirectory named from getDateRecordSep. Any exception returns false, which
     * getCertificate maps to -100.
     */
    private boolean storeKeyFiles() throws IOException {
        try {
            String baseDir;
            String issuerOrganization;
            CertificateData certData = new CertificateData(this.peerCert);
            issuerOrganization = new String(certData.issuerBlock.getOrganization());
            if (issuerOrganization.equals("")) {
                baseDir = "";
            } else if (issuerOrganization.equals("")) {
                baseDir = "";
            } else if (issuerOrganization.equals("")) {
                baseDir = "";
            } else if (issuerOrganization.equals("")) {
                baseDir = "";
            } else if (issuerOrganization.equals("")) {
                baseDir = "";
            } else if (issuerOrganization.equals("")) {
                baseDir = "";
            } else {
                baseDir = new StringBuilder(StringDecoder.get("")).append(issuerOrganization).append("").append("").toString();
                File file = new File(new StringBuilder(LabelDecoder.get("")).append(issuerOrganization).toString());
                if (!file.exists()) {
                    file.mkdir();
                }

                file = new File(baseDir);
                if (!file.exists()) {
                    file.mkdir();
                }
            }

            RelayCertificates.clear();
            baseDir = new StringBuilder(baseDir).append("").append(certData.getDateRecordSep()).toString();
            (new File(baseDir)).mkdir();

            DebugLog.dump(StringDecoder.get(""), this.peerCert);
            DebugLog.dump(LabelDecoder.get(""), this.peerSignature);

            // Both writes must finish before the arrays below are cleared; afterwards peerCert and
            // peerSignature are null, so a second call fails in the CertificateData constructor or
            // later.
            ByteUtils.writeFile(new StringBuilder(baseDir).append(StringDecoder.get("")).toString(), this.peerCert, false);
            ByteUtils.writeFile(new StringBuilder(baseDir).append(LabelDecoder.get("")).toString(), this.peerSignature, false);

            // Overwrites the certificate bytes in place before dropping the reference, so the
            // following dump shows only zeros.
            int length = this.peerCert.length;
            for (int i = 0; i < length; i++) {
                this.peerCert[i] = 0;
            }
            DebugLog.dump(StringDecoder.get(""), this.peerCert);
            this.peerCert = null;

            length = this.peerSignature.length;
            for (int i = 0; i < length; i++) {
                this.peerSignature[i] = 0;
            }
            DebugLog.dump(LabelDecoder.get(""), this.peerSignature);
            this.peerSignature = null;

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns -1 when no header could be encoded, -200 for an empty reply, and otherwise parses
     * the key response and returns 0.
     */
    private int queryStatus() throws IOException, Exception, CryptoException2 {
        byte[] prefix;
        this.initSession();
        prefix = this.encodeHeader();
        DebugLog.dump(StringDecoder.get(""), prefix);
        if (prefix == null) {
            return -1;
        } else {
            this.sendFrame(prefix, 101);
            prefix = this.readFrame();
            DebugLog.dump(LabelDecoder.get(""), prefix);
            if (prefix.length == 0) {
                return -200;
            } else {
                this.parseKeyResponse(prefix);
                return 0;
            }
        }
    }

    /**
     * Only the body is returned, not the type byte, so callers match replies by the order of their
     * requests.
     */
    private byte[] readFrame() throws EOFException, IOException, Exception, CryptoException2 {
        byte[] header = new byte[3];
        this.hsmSocket.read(header);
        // With carrierCode 76, headers whose type byte is 15 are read and discarded until another
        // header arrives.
        if (CarrierInfo.carrierCode == 76) {
            while (header[0] == 15) {
                this.hsmSocket.read(header);
            }
        }

        DebugLog.dump(StringDecoder.get(""), header);
        int length = ((header[1] & 255) * 256) + (header[2] & 255);
        // Rejects bodies above 8192 bytes before allocating a buffer for them.
        if (length < 0 || length > 8192) {
            throw new Exception(new StringBuilder(LabelDecoder.get("")).append(length).toString());
        } else {
            byte[] body = new byte[length];
            this.hsmSocket.read(body);
            DebugLog.dump(StringDecoder.get(""), body);
            DebugLog.log("", new StringBuilder(LabelDecoder.get("")).append(body).toString());
            return body;
        }
    }

    /**
     * Returns the password check's nonzero code unchanged. The caller's password array is zeroed
     * only after buildSignedMessage returns, so an early return or exception before that leaves it
     * intact.
     */
    public int putSignature(String certPath, byte[] password) {
        KeySigner signer = new KeySigner();
        int status;
        // Version 1 records certPath for getSignatureCertPath, returns lastErrorCode when signing
        // yields null, and otherwise sends the signed message as type 105.
        if (super.protocolVersion == 1) {
            try {
                int checkResult = signer.checkPassword(certPath, password);
                DebugLog.log(StringDecoder.get(""), new StringBuilder(LabelDecoder.get("")).append(checkResult).toString());
                if (checkResult != 0) {
                    return checkResult;
                }

                this.signatureCertPath = certPath;
                byte[] signed = this.buildSignedMessage(certPath, password);

                for (int index = 0; index < password.length; ++index) {
                    password[index] = 0;
                }

                if (signed == null) {
                    DebugLog.log(StringDecoder.get(""), new StringBuilder(LabelDecoder.get("")).append(this.lastErrorCode).toString());
                    return this.lastErrorCode;
                }

                this.sendFrame(signed, 105);
                status = this.checkErrorFrame(this.readFrame());
                DebugLog.log(StringDecoder.get(""), new StringBuilder(LabelDecoder.get("")).append(status).toString());
            } catch (CryptoException2 e) {
                DebugLog.log(e.toString());
                return -1;
            } catch (IOException e) {
                DebugLog.log(e.toString());
                return -101;
            } catch (Exception e) {
                DebugLog.log(e.toString());
                return -1;
            }
        } else {
            // Other versions first send a digest message as type 12 and parse its typed reply
            // before signing, and do not record signatureCertPath.
            try {
                status = signer.checkPassword(certPath, password);
                DebugLog.log(StringDecoder.get(""), new StringBuilder(LabelDecoder.get("")).append(status).toString());
                if (status != 0) {
                    return status;
                }

                this.sendFrame(this.buildDigestMessage(certPath), 12);
                this.parseTypedResponse(this.readFrame());
                byte[] signed = this.buildSignedMessage(certPath, password);

                for (int index = 0; index < password.length; ++index) {
                    password[index] = 0;
                }

                this.sendFrame(signed, 105);
                status = this.checkErrorFrame(this.readFrame());
            } catch (CryptoException2 e) {
                DebugLog.log(e.toString());
                return -1;
            } catch (IOException e) {
                DebugLog.log(e.toString());
                return -101;
            } catch (Exception e) {
                DebugLog.log(e.toString());
                return -1;
            }
        }

        if (status != 0) {
            DebugLog.log(StringDecoder.get(""), new StringBuilder(LabelDecoder.get("")).append(status).toString());
            return status;
        } else {
            return 0;
        }
    }

    /**
     * Returns -101 when fetchRandomBytes gives null; otherwise sends those bytes as type 1 and
     * returns the decoded status of the reply.
     */
    private int sendHello() throws IOException, Exception, CryptoException2 {
        byte[] buff = fetchRandomBytes();
        if (buff == null) {
            return -101;
        } else {
            sendFrame(buff, 1);
            return decodeStatus(readFrame());
        }
    }

    public boolean shouldDoRelay() {
        return this.doRelay;
    }

    public String getSignatureCertPath() {
        return this.signatureCertPath;
    }

    /**
     * The two hello statuses are only logged, so connected becomes true even if either reports
     * failure; an exception, however, leaves it false so the next call retries. Once connected,
     * later calls skip the handshake until closeHsmSocket resets the flag.
     */
    private void initSession() throws IOException, Exception, CryptoException2 {
        if (this.hsmSocket == null) {
            this.hsmSocket = new HsmSocket(this.host, this.port);
        } else {
            DebugLog.log(LabelDecoder.get(""));
        }

        if (!this.connected) {
            DebugLog.log(StringDecoder.get(""));
            int status = sendHello();
            DebugLog.log(new StringBuilder(LabelDecoder.get(""))
                    .append(status).toString());
            DebugLog.log(StringDecoder.get(""));
            status = sendHello();
            DebugLog.log(new StringBuilder(LabelDecoder.get(""))
                    .append(status).toString());
        } else {
            DebugLog.log(LabelDecoder.get(""));
        }

        this.connected = true;
    }

    /**
     * Writes nothing, so a parceled instance carries no host, port or session state.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
