package com.solrelia.smartmedic;

import android.util.Log;

import com.solrelia.smartmedic.core.Constants;

/**
 * SmartMedic's debug log: writes only when Constants.debug or Constants.verboseLogging is set.
 * A null tag stands for the engine's own name.
 */
public final class VLog {

    public static void log(String tag, String msg) {
        // Logs nothing unless one flag is set. A null msg is logged as "null".
        if (Constants.debug || Constants.verboseLogging)
            Log.d(tag == null ? Constants.APP_NAME : tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
