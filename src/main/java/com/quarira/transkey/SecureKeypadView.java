package com.quarira.transkey;

import android.content.Context;

/**
 * Keypad view of keypad kind Secure (Utils.getKeypadView); its key backgrounds are the
 * placeholders of BaseKeypadView.
 */
public class SecureKeypadView extends BaseKeypadView {

    public SecureKeypadView(Context context, KeypadListener listener, boolean isNormal, StringBuffer blankPositions) {
        super(context, listener, isNormal, blankPositions);
    }

    @Override
    protected void getKeyBackground() {
    }
}
