package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class RootingCheckFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        check.setResult(1200);
        check.finish();
    }

    RootingCheckFinishListener(BackgroundRootingCheck backgroundrootingcheck)
    {
        super();
        check = backgroundrootingcheck;
    }

    final BackgroundRootingCheck check;
}
