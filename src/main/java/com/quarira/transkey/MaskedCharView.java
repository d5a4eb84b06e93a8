package com.quarira.transkey;

import android.content.Context;
import android.widget.TextView;

/**
 * A masked (dummy) character in the pop-over's input row.
 */
class MaskedCharView extends TextView {

    /**
     * Built by the pop-over for each masked character in its input row.
     */
    MaskedCharView(TransKeyPopOver popOver, Context context) {
        super(context);
    }
}
