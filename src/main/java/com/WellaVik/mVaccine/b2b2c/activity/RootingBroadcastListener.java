package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class RootingBroadcastListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        check.setResult(1220);
        check.SetResultAndBroadcasting(1220);
        check.finish();
    }

    RootingBroadcastListener(BackgroundRootingCheck backgroundrootingcheck)
    {
        super();
        check = backgroundrootingcheck;
    }

    final BackgroundRootingCheck check;
}
