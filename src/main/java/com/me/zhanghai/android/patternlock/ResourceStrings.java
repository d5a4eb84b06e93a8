package com.me.zhanghai.android.patternlock;

/**
 * Hidden-string decoder: the strings it is given are emptied, so it hands back what it is given.
 */
public final class ResourceStrings {

    public static String get(String text) {
        return text;
    }
}
