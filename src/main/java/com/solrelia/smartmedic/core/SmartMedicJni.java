/*
 * A Java front for a native checking library. The constructor passes the app and database paths to
 * native code; if that method is not linked, it reloads the library once from
 * SmartMedic.libraryPath and retries. The check wrappers call native routines under a per-instance
 * ReentrantLock, so calls on one instance run one at a time. Most of them swallow
 * UnsatisfiedLinkError and return a default. callbackEvent forwards events to the Callback unless
 * they are suppressed.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;

import com.dalleria.mvaccine.crypto.ErrorMessages;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;

import java.util.concurrent.locks.ReentrantLock;

public final class SmartMedicJni {

    public static SmartMedicJni smartMedicJni = null;

    /**
     * Set true by a successful loadLibrary and false when the constructor hits a link error.
     */
    public static boolean loaded = false;

    Context context;

    boolean initialized;
    Callback callback;
    /**
     * Set by suppressCallbacks and cleared at the start of each checkAll, so suppression lasts
     * until the next check run.
     */
    boolean callbacksSuppressed;

    /**
     * The lock belongs to each instance, so separate instances do not exclude each other.
     */
    private ReentrantLock lock = new ReentrantLock();

    public interface Callback {

        void onEvent(int code, String details);
        void onStatus(int code, String details);

    }
    /**
     * action is ignored. The method returns 0 when suppressed and 1 after delivery, and callback
     * must be non-null at that point.
     */
    public int callbackEvent(int action, int code, String details) {
        if (callbacksSuppressed == true) {
            return 0;
        }
        callback.onEvent(code, details);

        return 1;
    }

    public SmartMedicJni(Context context, Callback callback) {
        this(context, callback, "", "");
    }

    public void suppressCallbacks() {
        callbacksSuppressed = true;
    }

    public SmartMedicJni(Context context, Callback callback, String filename, String filepath) {
        this.context = context;
        this.callback = callback;
        // SmartMedic.useCustomAppPath selects which suffix is appended to the files directory.
        String apppath = SmartMedic.useCustomAppPath ? context.getFilesDir().getAbsolutePath()
                + ErrorMessages.lookup("") :
                context.getFilesDir().getAbsolutePath()
                        + "" ;

        String dbpath = context.getFilesDir().getAbsolutePath() + "";

        // The lock is held across the first attempt and the retry.
        lock.lock();
        try {
            nativeSetDbPathReload(context, apppath, dbpath);
        } catch (UnsatisfiedLinkError ex) {
            VLog.log(null, ex.getMessage());
            loaded = false;
            // A reload is tried only if a path was recorded earlier. Its result is not checked, so
            // the retry runs anyway, and a second failure is only logged.
            if(SmartMedic.libraryPath.length() > 0)
                SmartMedicJni.loadLibrary(SmartMedic.libraryPath);
            try {
                // Try again after a reload.
                nativeSetDbPathReload(context, apppath, dbpath);
            } catch (UnsatisfiedLinkError ex1) {
                VLog.log(null, ex1.getMessage());
                loaded = false;
            }
        }
        lock.unlock();
    }

    public static int CB_START = 0;
    public static int CB_FILE_START = 1;
    public static int CB_FILE_END = 2;
    public static int CB_END = 3;

    native void nativeSetDbPathReload(Context context, String filePath, String dbPath);
    native void nativeReload();
    native String nativeCheckRoot();
    native String nativeCheckFile(Context context, String path);
    native void nativeCheckCancel(Context context);
    native int nativeCheckAll(Context context, boolean extendedValue, final boolean findMaliciousApps);
    native String nativeCheckFilePath(Context context, String filename, String dbpath);
    native String nativeCheckRootAndReturnPackage(Context context, boolean findMaliciousApps, final String[] whitelist);
    native String nativeCheckRoot1(Context context, boolean findMaliciousApps);
    native String nativeLastDbLog();

    public static native byte[] getMasterKey();
    public static native byte[] getKeyedHash(byte[] key, byte[] message);

    public void runCheckAll() {
        checkAll(false);
    }

    public String checkFilePath(String filename, String dbpath) {
        return nativeCheckFilePath(context, filename, dbpath);
    }
    /**
     * Clears suppression so this run's events reach the callback.
     */
    public void checkAll(boolean extendedValue, final boolean findMaliciousApps) {
        callbacksSuppressed = false;
        lock.lock();
		try {
			nativeCheckAll(context, extendedValue, findMaliciousApps);
		} catch (UnsatisfiedLinkError ex) {}
        lock.unlock();
    }
	
    public void cancelCheck() {
        lock.lock();
		try {
			nativeCheckCancel(context);
		} catch (UnsatisfiedLinkError ex) {}
        lock.unlock();
    }

    public void cancelCheckSafe() {
        lock.lock();
		try {
			nativeCheckCancel(context);
		} catch (UnsatisfiedLinkError ex) {}
        lock.unlock();
    }
	
    /**
     * Unlike the two-argument overload, this one also swallows any Exception.
     */
    public void checkAll(boolean extendedValue) {
        callbacksSuppressed = false;
        lock.lock();
		try {
			nativeCheckAll(context, extendedValue, false);
		} catch (Exception | UnsatisfiedLinkError ex) {}
        lock.unlock();
    }

    /**
     * The only wrapper that lets UnsatisfiedLinkError propagate; finally still releases the lock.
     */
    public String checkRoot() {
        lock.lock();
        try {
            return nativeCheckRoot();
        } finally {
            lock.unlock();
        }
    }
    public String checkFile(String path) {
        lock.lock();
        String value = "";
		try {
			value = nativeCheckFile(context, path);
		} catch (UnsatisfiedLinkError ex) {}
        lock.unlock();
        return value;
    }

    /**
     * Uses the context passed in, not the stored one. If the whitelist-aware native method is not
     * linked, it falls back to nativeCheckRoot1 without the whitelist, and if both fail it returns
     * the looked-up default.
     */
    public String checkRootPackage(Context context, boolean findMaliciousApps, final String[] whitelist) {
        String result = ErrorMessages.lookup("");
        lock.lock();
		try {
			result = nativeCheckRootAndReturnPackage(context, findMaliciousApps, whitelist);
		} catch (UnsatisfiedLinkError ex) {
			try {
				result = nativeCheckRoot1(context, findMaliciousApps);
			} catch (UnsatisfiedLinkError ex1)  {}
		}
        lock.unlock();
        return result;
    }
	
    public String checkRootOnly(Context context, boolean findMaliciousApps) {
        String result = ErrorMessages.lookup("");
        lock.lock();
		try {
			result = nativeCheckRoot1(context, findMaliciousApps);
		} catch (UnsatisfiedLinkError ex) {}
        lock.unlock();
        return result;
    }
	
    /**
     * Runs without taking the lock.
     */
    public void reload() {
        try {
            nativeReload();
        } catch (UnsatisfiedLinkError ex)  {}
    }
	
    /**
     * Both paths release the lock; a link failure yields an empty string.
     */
    public String lastDbLog() {
        lock.lock();
        final String str;
		try {
			str = nativeLastDbLog();
		} catch (UnsatisfiedLinkError ex) {
        lock.unlock();
			return "";
		}
        lock.unlock();
        return str;
    }

    /**
     * System.load needs an absolute path. On success the path and the loaded flag are recorded; on
     * failure it logs, returns false and leaves the previous path untouched.
     */
    public static boolean loadLibrary(String libraryPath) {
        try {
            System.load(libraryPath);

            loaded = true;

            SmartMedic.libraryPath = libraryPath;

            VLog.log(ErrorMessages.lookup(""), ErrorMessages.lookup(""));

        } catch(Exception ex) {
            VLog.log(ErrorMessages.lookup(""), ex.getMessage());
            return false;
        } catch(UnsatisfiedLinkError ex) {
            VLog.log(ErrorMessages.lookup(""), ex.getMessage());
            return false;
        }

        return true;
    }
}
