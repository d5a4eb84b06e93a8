package com.dalleria.mvaccine.crypto;

import com.brilalin.sws.log.DevLog;

/** Debug log of the key-file and relay code, written to the framework's DevLog. */
public final class Logger {
    public static void log(String message) {
        DevLog.devLog(message);
    }

    public static void log(String tag, String message) {
        DevLog.devLog(tag, message);
    }

    public static void dump(String message) {
        DevLog.devLog(message);
    }

    public static void dump(String label, byte[] data) {
        DevLog.devLog(label + (data == null ? null : HexEncoder.encode(data)));
    }
}
