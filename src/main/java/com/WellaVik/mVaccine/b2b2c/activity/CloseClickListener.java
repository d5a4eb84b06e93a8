/*
 * ResultLogActivity's close button. In silent mode it ends at once with EXIST_VIRUS_CASE2.
 * Otherwise it shows the cure question and leaves the result to that dialog's buttons.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

import com.solrelia.smartmedic.core.Constants;

final class CloseClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if (activity.silent) {
            activity.setResult(Constants.EXIST_VIRUS_CASE2);
            activity.finish();
        } else {
            activity.showIsCureDialog();
        }
    }

    CloseClickListener(ResultLogActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ResultLogActivity activity;
}
