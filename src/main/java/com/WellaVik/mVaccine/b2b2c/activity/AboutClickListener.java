/*
 * A click listener that closes the BackgroundScanActivity it was built with, by calling finish on
 * it and nothing else.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

final class AboutClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.finish();
    }

    AboutClickListener(BackgroundScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final BackgroundScanActivity activity;
}
