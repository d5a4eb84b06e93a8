/*
 * Dialog click handler for BackgroundRootingCheck. It dismisses the dialog, reports ROOTING_YES
 * both as the activity result and through SetResultAndBroadcasting, and then finishes the check.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

final class RootingBroadcastListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        check.setResult(Constants.ROOTING_YES);
        // The same code goes to both channels, so the caller's result and the broadcast agree.
        check.SetResultAndBroadcasting(Constants.ROOTING_YES);
        check.finish();
    }

    RootingBroadcastListener(BackgroundRootingCheck backgroundrootingcheck)
    {
        super();
        check = backgroundrootingcheck;
    }

    final BackgroundRootingCheck check;
}
