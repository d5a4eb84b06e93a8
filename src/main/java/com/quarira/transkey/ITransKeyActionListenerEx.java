package com.quarira.transkey;

/**
 * Told of each change of the secure input: 0 a character added, 1 one deleted, 2 all cleared.
 */
public interface ITransKeyActionListenerEx {

    /**
     * Only 0, 1 and 2 are defined, so other values should be ignored.
     */
    void input(int type);
}
