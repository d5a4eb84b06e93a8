/*
 * Runs a worker thread that calls AppIron.authApp against the URL from the start intent until a
 * deadline. It stores each outcome on the AppIron singleton and sends the result code with the
 * stored session id and token to the caller's Messenger. A screen-off broadcast stops the loop,
 * and a screen-on broadcast builds a new thread from the saved intent. When the loop ends because
 * the deadline passed, the thread stops the service through AppIron.stopService.
 */
package com.ixvivia.appiron.android;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppIronService extends Service
{
    private static final String TAG = "AppIronService";
    private AppIronThread thread = null;
    /**
     * The last non-null start intent. It is null until onStart runs, and createThread reads its
     * extras.
     */
    private Intent intent = null;


    /**
     * screen off/on 브로드케스트를 수신하기 위한 리시버
     * 서비스 객체의 스레드를 컨트롤....
     */
    private BroadcastReceiver screenLockReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // On screen-off the flag is cleared and the reference is dropped. The old thread exits
            // after its current round and sleep, and the next start builds a new thread because a
            // Thread cannot be started twice.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
            {
                if (thread != null)
                    thread.stopLoop();
                thread = null;
            }
            else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
            {
                // createThread reads the intent stored by onStart, so it relies on onStart having
                // run first. A loop still running is stopped so that only one reports.
                if (thread != null)
                    thread.stopLoop();
                thread = createThread();
                thread.start();
            }
        }
    };

    @Override
    public void onCreate()
    {
        // The receiver is registered here and unregistered in onDestroy, which keeps its lifetime
        // equal to the service's lifetime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenLockReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        // The service only supports starting; it cannot be bound.
        return null;
    }

    private AppIronThread createThread()
    {
        String targetUrl = null;
        // Fallbacks apply only when the extras are missing: 60000 ms and 1800 seconds.
        // AppIron.startService always supplies both values.
        int interval = 60 * 1000;
        int timeout = 30 * 60;

        AppIronThread t = new AppIronThread();
        t.setContext(super.getApplicationContext());

        Messenger messenger = null;

        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            targetUrl = extras.getString("appiron.authapp.url");
            interval = extras.getInt("appiron.authapp.interval", interval);
            timeout = extras.getInt("appiron.authapp.timeout", timeout);
            messenger = extras.getParcelable("appiron.authapp.callbackhandler");
        }

        if (targetUrl == null)
            Log.e(TAG, "AppIron Target Server is NULL !!!");

        if (messenger == null)
            Log.e(TAG, "AppIron CallBack Messenger is NULL !!!");

        t.setTimeout(timeout);
        t.setInterval(interval);

        // As a daemon thread, the worker does not keep the process's VM running by itself.
        t.setDaemon(true);
        t.setUrl(targetUrl);
        t.setMessenger(messenger);

        return t;
    }

    @Override
    public void onStart(Intent i, int nStartId)
    {
        // A null intent is ignored, so the previously saved intent and thread stay in place.
        if (i == null)
            return;

        intent = i;

        if (thread == null)
            thread = createThread();

        // A thread that has already finished cannot restart. start then throws, and the exception
        // is swallowed, so the service stays idle until a screen-on builds a fresh thread.
        if (thread.isAlive() == false)
        {
            try
            {
                thread.start();
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(screenLockReceiver);

        if (thread != null)
        {
            thread.stopLoop();
            // The interrupt cuts a pending sleep short, so the loop rechecks running and exits
            // promptly.
            thread.interrupt();
        }
    }

    private static class AppIronThread extends Thread
    {
        private boolean running;
        private Context context;
        private String url;
        private int interval, timeout;
        private Messenger messenger;

        public void setMessenger(Messenger messenger)
        {
            this.messenger = messenger;
        }

        private void setUrl(String url)
        {
            this.url = url;
        }

        private void setInterval(int interval)
        {
            this.interval = interval;
        }

        private void setTimeout(int timeout)
        {
            this.timeout = timeout;
        }

        private void setContext(Context context)
        {
            this.context = context;
        }

        private void stopLoop()
        {
            this.running = false;
        }

        private boolean isRunning()
        {
            return this.running;
        }

        public void run()
        {
            internalRun();
        }


        private void internalRun()
        {
            // With no URL, running stays false and the loop body never executes.
            if (this.url == null)
                Log.e(TAG, "AppIron Target Server is NULL !!!");
            else
                this.running = true;

            AppIron appiron = AppIron.getInstance(context);

            String resultCode = null;

            // Both values are yyyyMMddHHmm numbers, so the comparison works by whole minutes. For
            // example, at 10:15:30 a timeout of 1800 gives a deadline minute of 1045, and rounds
            // continue through 10:45:59.
            long deadline = toFinishedTime(this.timeout);
            long now = currentTime();

            while (this.running && now <= deadline)
            {
                resultCode = appiron.authApp(this.url);
                appiron.setSCode(resultCode);

                // Only a "0000" result refreshes the session id and token. Any other code sends
                // the last stored pair, which may be null.
                if (resultCode.equals("0000"))
                {
                    appiron.setSSessionId(appiron.getSessionId());
                    appiron.setSToken(appiron.getToken());
                }

                String sessionAndToken[] = {appiron.getSSessionId(), appiron.getSToken()};

                Message message = new Message();
                // The code must be numeric, so "0000" becomes 0. A non-numeric or null code throws
                // and ends the thread.
                message.what = Integer.parseInt(resultCode);
                message.obj = sessionAndToken;

                try
                {
                    Log.i(TAG, "send res...!");
                    // A RemoteException is ignored, and polling continues on the next round.
                    this.messenger.send(message);
                }
                catch (RemoteException e)
                {
                }

                try
                {
                    Thread.sleep(this.interval);
                }
                catch (Exception e)
                {
                }
                now = currentTime();
            }

            this.running = false;

            // The service stops itself only when the deadline expires. Leaving the loop through
            // stopLoop leaves the service running.
            if (now > deadline)
                AppIron.getInstance(context).stopService();
        }

        /**
         * 현재시간
         */
        private long currentTime()
        {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            long time = 0;

            try
            {
                time = Long.parseLong(sdf.format(date));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return time;
        }

        /**
         * 제한시간
         */
        private long toFinishedTime(int ttl)
        {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The TTL is added in seconds, and the result is then truncated to the minute by the
            // format.
            cal.add(Calendar.SECOND, ttl);
            date = cal.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

            long time = 0;

            try
            {
                time = Long.parseLong(sdf.format(date));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return time;
        }
    }
}
