package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

// A button of BackgroundScan: 0 opens the result log, any other code ends with it.
final class BackgroundResultListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog is dismissed before choose(), which either opens the log or finishes the
        // activity.
        dialoginterface.dismiss();
        scan.choose(resultCode);
    }

    BackgroundResultListener(BackgroundScan scan, int resultCode)
    {
        super();
        this.scan = scan;
        this.resultCode = resultCode;
    }

    final BackgroundScan scan;
    final int resultCode;
}
