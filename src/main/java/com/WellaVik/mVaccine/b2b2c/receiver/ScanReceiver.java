/*
 * Broadcast receiver that acts only when CommonUtil.getRealtimeCheckYN() matches the expected
 * value and a license key is present. For the first two recognized actions, it takes the package
 * name from the intent data and hands it, with the debug flag, to OnInstallService. Three further
 * actions are only logged. The nested ScanThread is a separate path: it checks for updates and
 * applies them, scans one package with the native scanner, and on a non-empty result opens
 * ScanActivity or BackgroundScanActivity.
 */
package com.WellaVik.mVaccine.b2b2c.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.ScanActivity;
import com.WellaVik.mVaccine.b2b2c.service.OnInstallService;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.strings.resources.decoder.StringResources;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;

public final class ScanReceiver extends BroadcastReceiver {

	/**
	 * Tag shared by the debug logs of both the receiver and ScanThread.
	 */
	private static String LOG_TAG = "";
    /**
     * Holds the context of the latest onReceive call; the service intent is built from it and
     * started with it.
     */
    Context mContext = null;

    public ScanReceiver() {
    }
    /**
     * Worker that runs the update step and then the scan for one package on its own thread, so
     * neither blocks the caller.
     */
    public final class ScanThread extends Thread
    {

        Context context;
        String packageName;

        public ScanThread(Context threadContext, String scanPackageName)
        {
           super();
           context = threadContext;
           packageName = scanPackageName;
        }

        public void run()
        {
            // A new updater is created on each run from the context passed to the thread.
            SmartMedicUpdater updater = new SmartMedicUpdaterImpl(context);
            if(Global.debug)
                Log.d(LOG_TAG, mVaccinePreferences.getPreference(""));
            try
            {
                // Both checks run before any update. The engine and com updates happen only when a
                // new version is reported and that part is not already up to date.
                boolean newVersion = updater.hasNewVersion();
                boolean newPattern = updater.hasNewPattern();
                if(Global.debug)
                    Log.d(LOG_TAG, (new StringBuilder(StringResources.getResourceString(""))).append(newVersion).append(mVaccinePreferences.getPreference("")).append(newPattern).toString());
                if(newVersion && !updater.isEngineUpToDate())
                    updater.updateEngine();
                if(newVersion && !updater.isComUpToDate())
                    updater.updateCom();
                // The dual update runs whenever the global flag is set, whatever the version
                // checks returned.
                if(Global.bDualEngine)
                    updater.updateDual();
            }
            catch(Exception exception)
            {
                // Any updater failure is printed and swallowed, so the scan below still runs with
                // whatever is installed.
                exception.printStackTrace();
            }
            // If the native library is not loaded there is no scanner to call, so the thread ends
            // without scanning.
            if(!SmartMedicJni.loaded)
                return;
            String scanResult = (new SmartMedicScannerImpl(context.getApplicationContext())).scanPackage(packageName);
            // A null or empty result means nothing to report, and the thread ends without starting
            // any screen.
            if(scanResult != null && !scanResult.equals(""))
            {
                Intent intent;
                // When isRunFgOrBg is true ScanActivity is chosen, otherwise
                // BackgroundScanActivity; the same flag is also passed along as an extra.
                if(CommonUtil.isRunFgOrBg)
                {
                    intent = new Intent(context, ScanActivity.class);
                } else
                {
                    intent = new Intent(context, BackgroundScanActivity.class);
                    
                }
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, such as a receiver's or the application's
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extras carry the package name, the scan result, a preference value and the
                // foreground flag, each under a key read from resources or preferences.
                intent.putExtra(StringResources.getResourceString(""), packageName);
                intent.putExtra(mVaccinePreferences.getPreference(""), scanResult);
                intent.putExtra(StringResources.getResourceString(""), mVaccinePreferences.getPreference(""));
                intent.putExtra(StringResources.getResourceString(""), CommonUtil.isRunFgOrBg);
                context.startActivity(intent);
                return;
            }
        }
     }

	public void onReceive(Context context, Intent intent) {
        // Saved before any check so the service intent below uses the context of this broadcast.
        mContext = context;
        if("".equals(CommonUtil.getRealtimeCheckYN())) {
            try
            {
                // The realtime condition is tested again here, inside the try block, together with
                // the requirement for a non-empty license key.
                if(Constants.license_key.length() > 0 && "".equals(CommonUtil.getRealtimeCheckYN())) {
                    if(StringResources.getResourceString("").equals(intent.getAction())
                            || mVaccinePreferences.getPreference("").equals(intent.getAction())) {
                        if(Global.debug)
                            Log.d(LOG_TAG, (new StringBuilder(StringResources.getResourceString(""))).append(intent.getDataString()).append(mVaccinePreferences.getPreference("")).append(CommonUtil.isRunFromScanActivity).append(StringResources.getResourceString("")).append( CommonUtil.isRunFromBackgroundScanActivity).toString());

                        // For data "package:com.example.app", substring(8) gives
                        // "com.example.app", because "package:" is eight characters long.
                        String dataString = intent.getDataString();
                        // strip the "package:" scheme prefix
                        String installedPackageName = dataString.substring(8);
                        // The service receives a preference-defined action, the installed package
                        // name and the current debug flag.
                        Intent afterInstallIntent = new Intent(mContext, OnInstallService.class);
                        afterInstallIntent.setAction(mVaccinePreferences.getPreference(""));
                        afterInstallIntent.putExtra(StringResources.getResourceString(""), installedPackageName);
                        afterInstallIntent.putExtra(mVaccinePreferences.getPreference(""), Global.debug);
                        // A failure to start the service is printed and ignored, so onReceive
                        // still returns normally.
                        try {
                            mContext.startService(afterInstallIntent);
                            if(Global.debug)
                                Log.d(LOG_TAG, StringResources.getResourceString(""));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    } else
                    if(mVaccinePreferences.getPreference("").equals(intent.getAction()))
                    {
                        // This action and the two below it produce nothing beyond a debug log of
                        // the intent data.
                        if(Global.debug)
                            Log.d(LOG_TAG, (new StringBuilder(StringResources.getResourceString(""))).append(intent.getDataString()).toString());
                    } else
                    if(mVaccinePreferences.getPreference("").equals(intent.getAction()))
                    {
                        if(Global.debug)
                            Log.d(LOG_TAG, (new StringBuilder(StringResources.getResourceString(""))).append(intent.getDataString()).toString());
                    } else
                    if(mVaccinePreferences.getPreference("").equals(intent.getAction()))
                    {
                        if(Global.debug)
                            Log.d(LOG_TAG, (new StringBuilder(StringResources.getResourceString(""))).append(intent.getDataString()
                            ).toString());
                    }
                }
            }
            catch(NoSuchFieldError nsfe) {
                // Only NoSuchFieldError and OutOfMemoryError are caught here; each is printed and
                // ends the call, and any other throwable propagates to the caller.
                nsfe.printStackTrace();
                return;
            }
            catch(OutOfMemoryError ooe) {
                ooe.printStackTrace();
                return;
            }
        }
	}

}
