package com.ixvivia.appiron.android.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the results of AppIronService's periodic checks. AppIron.startService wraps it in a
 * Messenger; each message carries the result code as what ("0000" arrives as 0) and
 * String[]{sessionId, token} as obj. Subclasses override handleMessage.
 */
public abstract class AppIronEventListener extends Handler
{
    public AppIronEventListener()
    {
        super(Looper.getMainLooper());
    }
}
