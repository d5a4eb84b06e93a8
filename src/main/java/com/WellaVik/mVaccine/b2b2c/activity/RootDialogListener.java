package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class RootDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(1200);
        activity.resultSet = true;
        activity.finish();
    }

    RootDialogListener(BackgroundScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BackgroundScanActivity activity;
}
