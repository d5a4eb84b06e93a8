package com.solrelia.smartmedic;

import android.content.Context;
import android.os.Build;

import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.Util;

import java.io.File;

/**
 * Entry point of the SmartMedic engine. init finds the engine library where Util.resolveDataPath
 * finds the engine's files, loads it through SmartMedicJni.loadLibrary and checks the engine's
 * integrity. SmartMedicJni.loaded tells the callers whether the engine can be used.
 */
public final class SmartMedic {

    /** Engine library, as System.mapLibraryName names it for the platform. */
    static final String ENGINE_LIBRARY = "smartmedic";

    public static boolean useCustomAppPath = false;

    /** Path of the loaded engine library; set by SmartMedicJni.loadLibrary. */
    public static String libraryPath = "";

    public static void init(Context context) throws Exception {
        String dataPath = Util.resolveDataPath(context);
        // On Android, mapLibraryName gives "libsmartmedic.so", so the path is
        // dataPath/libsmartmedic.so.
        String library = new File(dataPath, System.mapLibraryName(ENGINE_LIBRARY)).getAbsolutePath();

        // A failed load returns without throwing, and Constants.initialized stays unset.
        if (!SmartMedicJni.loadLibrary(library))
            return;

        if (!CheckIntegrity.verifyIntegrity(context, Build.CPU_ABI, false)) {
            VLog.log(null, "integrity check failed: " + library);
            // After a failed check, loaded is cleared so callers treat the engine as unusable.
            SmartMedicJni.loaded = false;
            return;
        }

        // Set only after both the load and the integrity check pass.
        Constants.initialized = true;
    }
}
