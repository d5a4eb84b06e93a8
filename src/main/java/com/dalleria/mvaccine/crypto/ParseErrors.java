package com.dalleria.mvaccine.crypto;

/** Hidden-string decoder whose table is not in the tree: it hands back what it is given. */
public final class ParseErrors {
    public static String message(String str) {
        return str;
    }

    public static String text(String str) {
        return str;
    }

    public static String get(String str) {
        return str;
    }
}
