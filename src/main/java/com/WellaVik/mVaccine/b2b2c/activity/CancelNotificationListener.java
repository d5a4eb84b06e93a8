/*
 * Dialog click handler that closes BackgroundScanActivity with the EXIST_VIRUS_CASE2 result code.
 * When a stored preference value equals the activity's packagePath, it also cancels both the start
 * and the result notifications.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.util.Log;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.solrelia.smartmedic.core.Constants;

final class CancelNotificationListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The code is set before finish() so that it is the result delivered to the caller when
        // the activity closes.
        activity.setResult(Constants.EXIST_VIRUS_CASE2);
        if(Global.debug)
            Log.d(BackgroundScanActivity.logTag, new StringBuilder(com.strings.resources.decoder.StringResources.getResourceString("")).append(CommonUtil.isRun).toString());
        activity.finish();
        // This runs after finish(). That call only schedules the teardown, so the activity's
        // fields and getSystemService can still be reached here.
        if(mVaccinePreferences.getPreference("").equals(activity.packagePath))
        {
            // The manager is kept on the activity field, and the two cancel calls below go through
            // that field.
            activity.notificationManager = (NotificationManager)activity.getSystemService(com.strings.resources.decoder.StringResources.getResourceString(""));
            activity.notificationManager.cancel(BackgroundScanActivity.startNotificationId);
            activity.notificationManager.cancel(BackgroundScanActivity.resultNotificationId);
        }
    }

    CancelNotificationListener(BackgroundScanActivity backgroundscanactivity)
    {
        super();
        activity = backgroundscanactivity;
    }

    final BackgroundScanActivity activity;
}
