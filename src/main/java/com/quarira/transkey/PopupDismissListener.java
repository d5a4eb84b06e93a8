package com.quarira.transkey;

import android.widget.PopupWindow;

/**
 * Ends the pop-over's input as cancelled when its window is dismissed from outside (a touch beside it),
 * not by the pop-over itself.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final TransKeyPopOver popOver;

    PopupDismissListener(TransKeyPopOver popOver) {
        this.popOver = popOver;
    }

    @Override
    public void onDismiss() {
        // dismissing is set while the pop-over closes itself, so skipping it here keeps the input
        // from being finished twice.
        if (!popOver.dismissing) {
            popOver.finishTransKey(false);
        }
    }
}
