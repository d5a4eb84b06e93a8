package com.dalleria.mvaccine.crypto;

import com.brilalin.sws.log.DevLog;

/** Debug log of KSHsmNet and KSNative, written to the framework's DevLog. */
public final class DebugLog {
    public static void log(String message) {
        DevLog.devLog(message);
    }

    public static void log(String tag, String message) {
        DevLog.devLog(tag, message);
    }

    public static void dump(String label, byte[] data) {
        // A null array is logged as the text "null" after the label.
        DevLog.devLog(label + (data == null ? null : HexEncoder.encode(data)));
    }
}
