/*
 * Dialog click handler that dismisses the dialog, gives BackgroundScanActivity the
 * ROOTING_YES_OR_NO result, sets resultSet and rootCheckDone, then finishes the activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

final class ResultFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(Constants.ROOTING_YES_OR_NO);
        activity.resultSet = true;
        // Both flags are written before finish() so they are already set when the activity begins
        // closing.
        activity.rootCheckDone = true;
        activity.finish();
    }

    ResultFinishListener(BackgroundScanActivity backgroundscanactivity)
    {
        super();
        activity = backgroundscanactivity;
    }

    final BackgroundScanActivity activity;
}
