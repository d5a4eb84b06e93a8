/*
 * The cure button's click listener. It calls ResultLogActivity.cureApp directly, with no
 * confirmation step of its own.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

final class CureClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.cureApp();
    }

    CureClickListener(ResultLogActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ResultLogActivity activity;
}
