package com.quarira.transkey;

/**
 * Receives the keys that a keypad view reports: a tap (onKey) and the key under the finger while it
 * is held, for the enlarged key preview (onDrawPopup; null when there is none).
 */
public interface IKeypadActionListener {

    void onKey(KeypadKey key);

    /**
     * Must accept null, which means no key is under the finger and the preview should go.
     */
    void onDrawPopup(KeypadKey key);
}
