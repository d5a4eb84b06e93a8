package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.DialogInterface;

import com.solrelia.smartmedic.core.Constants;

// A button of ScanActivity's rooting dialogs: 1220 (or 0) goes on with the scan, any other code ends the screen with it.
final class RootingResultListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        // Code 0 leaves the activity's result as it was.
        if (resultCode != 0)
            activity.setResult(resultCode);
        if (resultCode != 0 && resultCode != Constants.ROOTING_YES) {
            // the worker skips the scan and its result
            activity.exited = true;
            activity.skipScan = false;
            activity.scanOnly = true;
            activity.finish();
        }
        // Set on every button, after the exit flags, so whatever reads scanDone finds those flags
        // already in place.
        activity.scanDone = true;
    }

    RootingResultListener(ScanActivity activity, int resultCode)
    {
        super();
        this.activity = activity;
        this.resultCode = resultCode;
    }

    final ScanActivity activity;
    final int resultCode;
}
