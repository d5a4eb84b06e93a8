package com.quarira.transkey;

import android.content.DialogInterface;

/**
 * Closes one of the keypads' alerts (length, symbol and hint messages) when its button is pressed.
 */
class AlertDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
