/*
 * Holds static settings (a module support mode, a module selector and a debug switch) and a
 * diagnostic routine that writes Java-heap and native-heap figures to the Android log, but only
 * while the debug switch is on.
 */
package com.quarira.transkey;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.me.zhanghai.android.patternlock.z;
import com.quarira.transkey.util.StringTable;

public class Global {
    /**
     * Has no initializer, so it reads 0 until some code assigns it.
     */
    public static int CMVP_MODULE_SUPPORT_MODE;

    public static final String majorVersion = "";
    public static final String minorVersion = "";
    public static final String patchVersion = "";

    public static final int HMAC_ALGORITHM = 0;

    public static int useModule = 0;
    /**
     * Gates memoryStatusPrint; while it is false that method logs nothing.
     */
    public static boolean debug = false;

    /***********************************************
     * Log의 MemoryStatus을 출력하는 함수 (not Release) *
     **********************************************/
    // not Release
    public static void memoryStatusPrint(Context context) {
        // With debug off the method costs only this check and reads no memory figures.
        if (Global.debug) {
            Log.d(z.i_8(""), new StringBuilder().insert(0, StringTable.decode("")).append(Runtime.getRuntime().freeMemory()).toString());
            Log.d(z.i_8(""), new StringBuilder().insert(0, StringTable.decode("")).append(Runtime.getRuntime().maxMemory()).toString());
            Log.d(z.i_8(""), new StringBuilder().insert(0, StringTable.decode("")).append(Runtime.getRuntime().totalMemory()).toString());

            Log.d(z.i_8(""), new StringBuilder().insert(0, StringTable.decode("")).append(Debug.getNativeHeapFreeSize()).toString());
            // Dividing by 1048576 (1024 × 1024) turns bytes into whole mebibytes, truncated, so
            // 5,767,168 bytes logs as 5; the free size on the line above stays in raw bytes.
            Log.d(z.i_8(""), new StringBuilder().insert(0, StringTable.decode("")).append((Debug.getNativeHeapAllocatedSize() / 1048576)).toString());
            Log.d(z.i_8(""), new StringBuilder().insert(0, StringTable.decode("")).append((Debug.getNativeHeapSize() / 1048576)).toString());
            long nativeUsed = Debug.getNativeHeapAllocatedSize();
            long nativeFree = 0;
            // Below API level 11 the second figure is the per-app memory class from
            // ActivityManager, which is in megabytes, while the used figure stays native allocated
            // bytes. From 11 on, both figures come from the Java runtime.
            if (Build.VERSION.SDK_INT < 11) {
                ActivityManager am = (ActivityManager) context.getSystemService(z.i_8(""));
                nativeFree = am.getMemoryClass();
            } else {
                nativeFree = Runtime.getRuntime().totalMemory();
                // Used is the total heap minus its free part, and the second figure is the whole
                // total. With a 64 MB total and 16 MB free, this logs 48 MB used against 64 MB.
                nativeUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            }
            Log.d(StringTable.decode(""), new StringBuilder().insert(0, z.i_8("")).append(nativeUsed).append(StringTable.decode("")).append(nativeFree).toString());

            Log.d(z.i_8(""), StringTable.decode(""));
        }
    }

}
