package com.quarira.transkey;

import android.content.Context;
import android.widget.ImageView;

/**
 * A character image (a typed key, or the password mask) in the pop-over's input row.
 */
class PasswordImageView extends ImageView {

    /**
     * Built by the pop-over for each character image in its input row.
     */
    PasswordImageView(TransKeyPopOver popOver, Context context) {
        super(context);
    }
}
