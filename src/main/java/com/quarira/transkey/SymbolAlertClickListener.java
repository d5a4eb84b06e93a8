package com.quarira.transkey;

import android.content.DialogInterface;

/**
 * Closes one of the TransKeyWebCtrl's alerts when its button is pressed.
 */
class SymbolAlertClickListener implements DialogInterface.OnClickListener {

    private final TransKeyWebCtrl owner;

    SymbolAlertClickListener(TransKeyWebCtrl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
