package com.solrelia.smartmedic.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bitdefender.antimalware.BDAVException;
import com.solrelia.smartmedic.VLog;

/**
 * The Java side of the SmartMedic engine for the scan screens and the install receiver. A scan
 * runs SmartMedicJni.checkAll on its own thread; the engine reports its progress through the
 * callback (SmartMedicJni.Callback), and isRunning() is true until checkAll returns.
 */
public final class SmartMedicScannerImpl {

    private final Context context;
    private SmartMedicJni.Callback callback;
    private String target = "";
    private int engineMode = 1;
    private int scanLevel = 0;
    private boolean silent;
    /**
     * Volatile because the worker thread clears it while other threads read it through isRunning.
     */
    private volatile boolean running;
    private SmartMedicJni engine;
    private Thread worker;

    /** Passes the engine's events on to the caller's callback, unless the scan is silent. */
    private final SmartMedicJni.Callback events = new SmartMedicJni.Callback() {
        @Override
        public void onEvent(int code, String details) {
            // The callback is read once into a local, so a cleanup that nulls it between the check
            // and the call cannot cause a null dereference.
            SmartMedicJni.Callback cb = callback;
            if (!silent && cb != null)
                cb.onEvent(code, details);
        }

        @Override
        public void onStatus(int code, String details) {
            SmartMedicJni.Callback cb = callback;
            if (!silent && cb != null)
                cb.onStatus(code, details);
        }
    };

    public SmartMedicScannerImpl(Context context) {
        this.context = context;
    }

    private synchronized SmartMedicJni engine() {
        // Created on first use with the current target. A later setTarget does not change an
        // engine that already exists.
        if (engine == null)
            engine = new SmartMedicJni(context, events, target, context.getFilesDir().getAbsolutePath());
        return engine;
    }

    public void setCallback(SmartMedicJni.Callback callback) {
        this.callback = callback;
    }

    public void setScanCallback(SmartMedicJni.Callback callback) {
        setCallback(callback);
    }

    public void setTarget(String target) {
        // A null target is stored as "".
        this.target = target == null ? "" : target;
    }

    public void setScanPath(String path) {
        setTarget(path);
    }

    /** 1 is the SmartMedic engine alone; a higher mode adds the dual engine when the scan finishes. */
    public void setEngineMode(int mode) {
        this.engineMode = mode;
    }

    /** A level above 0 asks the engine for its extended check. */
    public void setScanLevel(int level) {
        this.scanLevel = level;
    }

    public boolean isRunning() {
        return running;
    }

    /** Full device scan, reported through the callback. */
    public void startScan() {
        silent = false;
        run(false);
    }

    /** Full device scan that also looks for malicious apps, reported through the callback. */
    public void startLiveScan() {
        silent = false;
        run(true);
    }

    /** Full device scan that reports nothing while it runs. */
    public void startSilentScan() {
        silent = true;
        run(false);
    }

    private synchronized void run(final boolean findMaliciousApps) {
        // A start while a scan is running is ignored.
        if (running)
            return;
        running = true;
        final SmartMedicJni jni = engine();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (findMaliciousApps)
                        jni.checkAll(scanLevel > 0, true);
                    else
                        jni.checkAll(scanLevel > 0);
                } finally {
                    // Cleared in finally, so a scan that throws still lets the next start run.
                    running = false;
                }
            }
        });
        worker.start();
    }

    /** Starts the dual (Bitdefender) engine over the engine's files and the scan target. */
    public void startDualEngineScan() {
        // The trailing slash is part of the directory passed to Util.initAntimalware.
        String dir = context.getFilesDir().getAbsolutePath() + "/";
        // Errors from the dual engine are only logged; the caller gets no error.
        try {
            Util.initAntimalware(dir, target);
        } catch (BDAVException e) {
            VLog.log(null, e.getMessage());
        } catch (UnsatisfiedLinkError e) {
            VLog.log(null, e.getMessage());
        } catch (RuntimeException e) {
            VLog.log(null, e.toString());
        }
    }

    /** Asks the engine to stop at the next file. */
    public void requestStop() {
        engine().cancelCheckSafe();
    }

    public void stopScan() {
        engine().cancelCheck();
    }

    /** Stops the reports of the running scan; the engine goes on. */
    public void pause() {
        engine().suppressCallbacks();
    }

    /** Waits for the running scan to end, then runs the dual engine where the engine mode asks for it. */
    public void finishScan() {
        // Blocks the calling thread until the scan ends. If interrupted, it restores the flag and
        // goes on without waiting.
        Thread t = worker;
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Mode 1, the default, never runs the dual engine.
        if (engineMode > 1)
            startDualEngineScan();
    }

    /** Drops the callback and the engine once the scan is over. */
    public synchronized void cleanup() {
        callback = null;
        // The engine is kept while a scan runs, so stop and pause still reach it. After cleanup,
        // engine() creates a new one.
        if (!running)
            engine = null;
    }

    /** Rooting check; out[0] receives the package of a rooting app. "0" means none was found. */
    public String checkRooting(boolean findMaliciousApps, String[] out) {
        return engine().checkRootPackage(context, findMaliciousApps, out);
    }

    public String checkRootingStatus(boolean findMaliciousApps, String[] out) {
        return checkRooting(findMaliciousApps, out);
    }

    /** Scans an installed package's APK; gives the name of what was found, or "". */
    public String scanPackage(String packageName) {
        String apk;
        try {
            apk = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives "".
            return "";
        }
        if (apk == null)
            return "";
        String found = engine().checkFile(apk);
        // A null from the engine is returned as "".
        return found == null ? "" : found;
    }
}
