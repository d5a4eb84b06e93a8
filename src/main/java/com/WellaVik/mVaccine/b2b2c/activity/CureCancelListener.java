/*
 * The decline button of the cure question. It dismisses the dialog and ends ResultLogActivity with
 * EXIST_VIRUS_CASE2, the same result the silent close gives.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

final class CureCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.setResult(Constants.EXIST_VIRUS_CASE2);
        activity.finish();
    }

    CureCancelListener(ResultLogActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ResultLogActivity activity;
}
