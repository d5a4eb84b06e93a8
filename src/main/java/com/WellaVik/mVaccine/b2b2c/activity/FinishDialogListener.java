package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class FinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(1200);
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
