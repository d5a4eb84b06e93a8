package com.quarira.transkey;

/**
 * Takes the place of the keypad's own alerts when the caller asks for custom ones
 * (mTK_use_custom_min_alert / mTK_use_custom_max_alert).
 */
public interface ITransKeyCallbackListener {

    /**
     * Called instead of the keypad's own alert, so the listener must show any message itself.
     */
    void minTextSizeCallback();

    void maxTextSizeCallback();
}
