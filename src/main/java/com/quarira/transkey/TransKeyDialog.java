package com.quarira.transkey;

/**
 * Settings of the dialog keypad: dictionaryChars are the characters that the symbol keypad shows as
 * blank keys (none by default).
 */
public class TransKeyDialog {

    /**
     * Empty means no symbol key is blank; each character listed blanks one key.
     */
    public static String dictionaryChars = "";
}
