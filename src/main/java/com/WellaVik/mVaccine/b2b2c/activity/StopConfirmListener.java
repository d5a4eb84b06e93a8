/*
 * Marks ScanActivity cancelled and exited before asking the engine to stop. When ScanWorker checks
 * exited afterwards, it does not send message 97. stopScan is cleared as well.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

// Ends the stopped scan and the screen with SCAN_STOP.
final class StopConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.cancelled = true;
        activity.exited = true;
        activity.stopScan = false;
        // No stop request is sent when no scanner was created.
        if (activity.scanner != null)
            activity.scanner.requestStop();
        activity.setResult(Constants.SCAN_STOP);
        activity.finish();
    }

    StopConfirmListener(ScanActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ScanActivity activity;
}
