/*
 * A dialog button that dismisses its dialog and finishes BackgroundScanActivity. It sets no
 * result, so whatever result the activity already holds is returned.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class ExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }

    ExitDialogListener(BackgroundScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BackgroundScanActivity activity;
}
