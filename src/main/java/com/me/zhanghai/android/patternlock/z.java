package com.me.zhanghai.android.patternlock;

/**
 * Hidden-string decoder: the strings it is given are emptied, so it hands back what it is given.
 */
public final class z {

    public static String i_8(String text) {
        return text;
    }
}
