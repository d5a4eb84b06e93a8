package com.quarira.transkey;

/**
 * Decoder of the keypad's hidden strings. The strings it is given are emptied, so it hands back
 * what it is given. The decoders of the util, keys and strings packages are this one.
 */
public class StringDecoder {

    /**
     * Returns its argument unchanged, including null.
     */
    public static String decode(String text) {
        return text;
    }
}
