package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class ResultFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(1210);
        activity.resultSet = true;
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
