package com.quarira.transkey;

import android.content.Context;

/**
 * Keypad view of keypad kind Alternate (Utils.getKeypadView); its key backgrounds are the
 * placeholders of BaseKeypadView.
 */
public class AlternateKeypadView extends BaseKeypadView {

    public AlternateKeypadView(Context context, KeypadListener listener, boolean isNormal, StringBuffer blankPositions) {
        super(context, listener, isNormal, blankPositions);
    }

    /**
     * This leaves every background field at 0, so addKey falls back to the named drawable
     * resources.
     */
    @Override
    protected void getKeyBackground() {
    }
}
