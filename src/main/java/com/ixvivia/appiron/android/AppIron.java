/*
 * Keeps one process-wide object that exposes native app-authentication calls, identifies the app
 * by package name and version, and starts or stops AppIronService with a server URL, polling
 * interval and timeout. The native libraries load when the class is first initialized, so a
 * missing library stops any instance from being created. The service's thread calls authApp
 * repeatedly on the same instance and writes each result code, session id and token back through
 * the package-private setters. Callers then read those values through the getters.
 */
package com.ixvivia.appiron.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Messenger;

import com.ixvivia.appiron.android.common.AppIronEventListener;

import java.net.URLEncoder;

public class AppIron
{
    /**
     * Created lazily by getInstance and shared with AppIronService's worker thread, which also
     * fetches it through getInstance.
     */
    static AppIron instance;

    public int isDebuggable = 0;
    private static String LIBNAME = "AppIron-jni_v2.12.3";

    private Context context;
    private String scode;

    public String macAddr;

    private String ssessionid;
    private String stoken;

    private int default_timeout = 1800;
    private int default_interval = 50;

    private String packageName;
    private String version;

    private Intent serviceIntent;

    private static int BARUN_CRYPTO = 1;
    private static int RAON_CRYPTO = 0;
    private static int CRYPTO_TYPE = RAON_CRYPTO;

    /**
     * CRYPTO_TYPE is set to RAON_CRYPTO just before the test, so only the second branch runs. The
     * library named by LIBNAME loads last whichever branch runs, and the native methods below need
     * it.
     */
    static
    {
        CRYPTO_TYPE = RAON_CRYPTO;

        if (CRYPTO_TYPE == BARUN_CRYPTO)
        {
            System.loadLibrary("KeySharpCryptoV1_2");
            System.loadLibrary("slkms");
            System.loadLibrary("scspclient");
        }
        else if (CRYPTO_TYPE == RAON_CRYPTO)
        {
            System.loadLibrary("KeySharp_Android_Core");
        }

        System.loadLibrary(LIBNAME);
    }

    private AppIron(Context context)
    {
        // The application context is kept so the long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();

        try
        {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;
            // For example, versionName "1.2" with versionCode 3 gives "1.2-3". If the lookup
            // fails, packageName and version stay null.
            version = pi.versionName + "-" + pi.versionCode;
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String releaseKey = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null)
                releaseKey = ai.metaData.getString("APPIRON_RELEASE_KEY");
        } catch (NameNotFoundException e) { }

        // For example, package "com.example.app" with key "abc" becomes "com.example.app[ABC]".
        // This decorated name is the appId that authApp(String) sends.
        if (packageName != null && releaseKey != null)
            packageName = new StringBuffer(packageName).append("[").append(releaseKey.toUpperCase()).append("]").toString();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context passed on
     * later calls is ignored.
     */
    public static synchronized AppIron getInstance(Context context)
    {
        if (instance == null)
            instance = new AppIron(context);

        return instance;
    }

    public void startService(String targetUrl, AppIronEventListener eventCallback) throws Exception
    {
        startService(targetUrl, default_interval, eventCallback);
    }

    public void startService(String targetUrl, int interval, AppIronEventListener eventCallback) throws Exception
    {
        startService(targetUrl, interval, default_timeout, eventCallback);
    }

    /**
     * The interval arrives in seconds and is sent in milliseconds, so 50 becomes 50000. The
     * timeout stays in seconds, and any value below 60 falls back to 1800. The extra keys must
     * match those that AppIronService.createThread reads.
     */
    public void startService(String targetUrl, int interval, int timeout, AppIronEventListener eventCallback) throws Exception
    {
        if (targetUrl == null)
            throw new Exception("AppIron Target Server is null.");

        if (timeout < 60)
            timeout = default_timeout;

        interval = interval * 1000;

        serviceIntent = new Intent();
        serviceIntent.setClass(context, AppIronService.class);
        serviceIntent.putExtra("appiron.authapp.timeout", timeout);
        serviceIntent.putExtra("appiron.authapp.interval", interval);
        serviceIntent.putExtra("appiron.authapp.url", targetUrl);
        // A Messenger wraps a Handler, so the listener is used as the Handler that receives each
        // result message.
        serviceIntent.putExtra("appiron.authapp.callbackhandler", new Messenger(eventCallback));

        context.startService(serviceIntent);
    }


    public void stopService()
    {
        // Does nothing unless startService ran on this instance. The service's thread also calls
        // this when its deadline passes.
        if (serviceIntent != null)
            context.stopService(serviceIntent);
    }

    @Deprecated
    public synchronized String authApp(String targetUrl, String appId, String appVersion)
    {
        return authApp(context, targetUrl, appId, appVersion, 30, 30);
    }


    public synchronized String authApp(String targetUrl)
    {
        return authApp(context, targetUrl, packageName, version, 30, 30);
    }

    public synchronized String authApp(String targetUrl, int within_sec)
    {
        // The same value, from 1 to 60, serves as both the native timeout and the interval.
        if (within_sec < 1 || within_sec > 60)
            throw new RuntimeException("Invalid timeout value.");

        return authApp(context, targetUrl, packageName, version, within_sec, within_sec);
    }

    public synchronized String registDevice(String targetUrl, String version)
    {
        return registDevice(context, targetUrl, version);
    }

    public String getAppIronDeviceId()
    {
        return getAppIronDeviceId(context);
    }

    public native String registDevice(Context context, String targetUrl, String version);
    public native String internalAuthApp(Context context);
    public native String authApp(Context context, String targetUrl, String appId, String appVersion, int timeout, int interval);
    public native String getAppIronDeviceId(Context context);

    public native String getSessionId();
    public native String getToken();

    /**
     * Returns null while no session token has been stored; otherwise it returns the token
     * URL-encoded.
     */
    public String getEncodedSToken() {
        return getSToken() == null ? null : URLEncoder.encode(getSToken());
    }

    public String getEncodedToken() {
        return URLEncoder.encode(getToken());
    }

    public String internalAuthApp() {
        return internalAuthApp(context);
    }

    public String getSToken()
    {
        return stoken;
    }

    /**
     * Set by the service thread only after a "0000" result, so the last value survives later
     * rounds with other codes.
     */
    void setSToken(String t)
    {
        this.stoken = t;
    }

    public String getSSessionId()
    {
        return ssessionid;
    }

    void setSSessionId(String sessionid)
    {
        this.ssessionid = sessionid;
    }

    void setSCode(String code)
    {
        this.scode = code;
    }

    public String getSCode()
    {
        return this.scode;
    }
}
