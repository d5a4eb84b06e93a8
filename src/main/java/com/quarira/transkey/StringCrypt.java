package com.quarira.transkey;

import java.io.Serializable;

/**
 * Holder of a TransKeyCipher's state (label and secure key), which a caller may keep and hand back
 * through TransKeyCipher(Serializable). Its decrypt is the hidden-string decoder: the strings it is
 * given are emptied, so it hands back what it is given.
 */
public class StringCrypt implements Serializable {

    /**
     * Fixed, so instances that callers have stored still deserialize while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String value;
    public byte[] secureKey;

    public static String decrypt(String text) {
        return text;
    }
}
