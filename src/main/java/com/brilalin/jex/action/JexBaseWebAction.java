/*
 * Base class for web actions: each subclass is built with a WebActionBridge, keeps it in a public
 * field and reaches the JexWebView through it. The class also carries static string helpers, one
 * of which XORs every character with one of two alternating keys.
 */
package com.brilalin.jex.action;

import com.brilalin.jex.WebActionBridge;
import com.brilalin.jex.ui.JexWebView;
import com.brilalin.sws.log.DevLog;

import unnamed.ServerNoticeInfo;

public abstract class JexBaseWebAction {
    public WebActionBridge mBridge;
    /**
     * Resolved at runtime, so each subclass logs under its own simple class name.
     */
    public final String TAG = getClass().getSimpleName();

    public JexBaseWebAction(WebActionBridge bridge) {
        DevLog.iLog(TAG, ServerNoticeInfo.decodeString((Object) ""));
        mBridge = bridge;
    }

    /**
     * Delegates to the bridge, so it needs the bridge passed to the constructor to be non-null.
     */
    public JexWebView getWebView() {
        return mBridge.getWebView();
    }

    // Decodes a string by XOR-ing its characters from the end with the alternating keys 0x14 and 0x4e
    public static String decodeString(Object encoded) {
        String source = (String) encoded;
        int length = source.length();
        char[] decoded = new char[length];
        int index = length - 1;
        // Each pass fills two slots from the end; for length 3, index 2 gets 0x14, index 1 gets
        // 0x4e and index 0 gets 0x14, after which the check on next stops the loop.
        while (index >= 0) {
            char current = source.charAt(index);
            int next = index - 1;
            decoded[index] = (char) (current ^ 0x14);
            if (next < 0) {
                break;
            }
            index = next - 1;
            decoded[next] = (char) (source.charAt(next) ^ 0x4e);
        }
        return new String(decoded);
    }

    public static String decode(String encoded) {
        return encoded;
    }

    public static String decodeText(String encoded) {
        return encoded;
    }

    public static String c(String encoded) {
        return encoded;
    }
}
