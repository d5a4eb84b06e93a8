/*
 * View click handler that forwards each click on its attached view to the scan_full method of
 * MainActivity.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.view.View;

final class FullScanClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    public void onClick(View view)
    {
        activity.scan_full();
    }

    FullScanClickListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }
}
