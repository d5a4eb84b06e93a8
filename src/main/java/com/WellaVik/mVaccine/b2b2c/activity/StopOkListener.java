/*
 * The button after BackgroundScanActivity's stop. It dismisses the dialog, sets SCAN_STOP and
 * raises resultSet as a record that a result has been set, then finishes the activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

final class StopOkListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(Constants.SCAN_STOP);
        activity.resultSet = true;
        activity.finish();
    }

    StopOkListener(BackgroundScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BackgroundScanActivity activity;
}
