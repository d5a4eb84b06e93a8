/*
 * Dialog click handler that dismisses the dialog, sets ROOTING_EXIT_APP as the result, sets
 * resultSet and finishes BackgroundScanActivity. Unlike ExitFlagDialogListener, it leaves
 * rootCheckDone unchanged.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

final class FinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // The result is set before finish() so that this code is the one delivered.
        activity.setResult(Constants.ROOTING_EXIT_APP);
        activity.resultSet = true;
        activity.finish();
    }

    FinishDialogListener(BackgroundScanActivity backgroundscanactivity)
    {
        super();
        activity = backgroundscanactivity;
    }

    final BackgroundScanActivity activity;
}
