package com.dalleria.mvaccine.crypto;

/** Hidden-string decoder whose table is not in the tree: it hands back what it is given. */
public final class StringDecoder {
    public static String get(String str) {
        return str;
    }
}
