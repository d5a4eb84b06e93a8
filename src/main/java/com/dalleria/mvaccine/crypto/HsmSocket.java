package com.dalleria.mvaccine.crypto;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The TCP connection of KSHsmNet to the certificate-relay server: read fills the whole array.
 * The class also carries a hidden-string decoder whose table is not in the tree: decode and
 * decodeText hand back what they are given.
 */
public final class HsmSocket {
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;

    public HsmSocket(String host, int port) throws IOException {
        socket = new Socket(host, port);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    public void read(byte[] data) throws IOException {
        in.readFully(data);
    }

    public void close() throws IOException {
        socket.close();
    }

    public static String decode(String str) {
        return str;
    }

    public static String decodeText(String str) {
        return str;
    }
}
