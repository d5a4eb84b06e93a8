/*
 * Dismisses the dialog and clears both of ScanActivity's stop flags. Unlike StopConfirmListener,
 * it does not mark the screen cancelled or exited.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

// Goes on with the paused scan.
final class StopCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.stopScan = false;
        activity.stopRequested = false;
    }

    StopCancelListener(ScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ScanActivity activity;
}
