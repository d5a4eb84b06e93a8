package com.me.zhanghai.android.patternlock;

/**
 * How the pattern view shows the drawn pattern: C correct, A animating, F wrong.
 */
public enum DisplayMode {
    /**
     * C is the starting and reset mode. Only F shows through stealth mode, and it draws in red.
     */
    C, A, F
}
