package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

/**
 * Declining the cure ends ResultLogActivity with 1100, the same code a silent close returns.
 */
final class CureCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(1100);
        activity.finish();
    }

    CureCancelListener(ResultLogActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ResultLogActivity activity;
}
