package com.dalleria.mvaccine.crypto;

/** Hidden-string decoder whose table is not in the tree: it hands back what it is given. */
public final class S {
    public static String anyValidIdentifierName(String str) {
        return str;
    }
}
