/*
 * ScanActivity's retry button. While a scan runs it opens the stop dialog. Otherwise it starts a
 * new ScanWorker, unless CommonUtil's flag shows a ScanActivity scan already running.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;

final class RetryClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        if (activity.scanRunning)
            activity.showScanStopDialog();
        else if (!CommonUtil.isRunFromScanActivity)
            new ScanWorker(activity).start();
    }

    RetryClickListener(ScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ScanActivity activity;
}
