package com.quarira.transkey;

import android.content.DialogInterface;

/**
 * Closes one of the TransKeyPopOver's alerts when its button is pressed.
 */
class LengthDialogListener implements DialogInterface.OnClickListener {

    private final TransKeyPopOver owner;

    LengthDialogListener(TransKeyPopOver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
