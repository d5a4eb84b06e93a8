package com.quarira.transkey;

import android.content.Context;

/**
 * Keypad view of keypad kind Secure (Utils.getKeypadView); its key backgrounds are the
 * placeholders of BaseKeypadView.
 */
public class SecureKeypadView extends BaseKeypadView {

    public SecureKeypadView(Context context, KeypadListener listener, boolean isNormal, StringBuffer sbrandom) {
        super(context, listener, isNormal, sbrandom);
    }

    /**
     * Left empty, so the placeholder backgrounds of BaseKeypadView stay in use.
     */
    @Override
    protected void getKeyBackground() {
    }
}
