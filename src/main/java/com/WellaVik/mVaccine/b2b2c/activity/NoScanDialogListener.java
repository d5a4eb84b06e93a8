package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class NoScanDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(1200);
        activity.resultSet = true;
        activity.finish();
    }

    NoScanDialogListener(BackgroundScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BackgroundScanActivity activity;
}
