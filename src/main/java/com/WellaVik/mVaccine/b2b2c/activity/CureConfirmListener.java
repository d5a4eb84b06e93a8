/*
 * The accept button of the cure question. It dismisses the dialog first, then runs
 * ResultLogActivity.cureApp, the same call the cure button makes.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

final class CureConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.cureApp();
    }

    CureConfirmListener(ResultLogActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ResultLogActivity activity;
}
