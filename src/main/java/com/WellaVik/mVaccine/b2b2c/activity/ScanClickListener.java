/*
 * ScanActivity's scan button. A click opens the stop dialog only while a scan runs; otherwise it
 * does nothing.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

final class ScanClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if (activity.scanRunning)
            activity.showScanStopDialog();
    }

    ScanClickListener(ScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ScanActivity activity;
}
