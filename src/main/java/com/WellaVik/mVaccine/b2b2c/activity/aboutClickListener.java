package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

/**
 * Closes BackgroundScanActivity without a result code of its own.
 */
final class aboutClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.finish();
    }

    aboutClickListener(BackgroundScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BackgroundScanActivity activity;
}
