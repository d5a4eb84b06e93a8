package com.quarira.transkey;

import android.content.Intent;

/**
 * Receives the end of a secure input: done with the result extras (mTK_cipherData, ...) or cancel.
 */
public interface ITransKeyActionListener {

    void done(Intent data);

    /**
     * The activities here hand this Intent on as their result data, as done does.
     */
    void cancel(Intent data);
}
