/*
 * Initializes SmartMedic under Robolectric, where the native engine does not load, so both the JNI
 * flag and the constants flag stay false. A direct package scan then returns an empty string, and
 * an asynchronous scan must end by itself within five seconds.
 */
package com.solrelia.smartmedic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Without the native engine, init and a scan end in the engine's not-loaded result. */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicTest {

    @Test
    public void initAndScanWithoutEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartMedic.init(app);
        assertFalse(SmartMedicJni.loaded);
        assertFalse(Constants.initialized);

        SmartMedicScannerImpl scanner = new SmartMedicScannerImpl(app);
        assertEquals("", scanner.scanPackage(app.getPackageName()));
        scanner.startScan();
        // Polls isRunning every 20 ms for at most 5 seconds, so a scan that never ends fails the
        // assertion below instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (scanner.isRunning() && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertFalse(scanner.isRunning());
        assertFalse(SmartMedicJni.loaded);
        // the failed scan left the engine's lock free: stopping from another thread returns
        Executors.newSingleThreadExecutor().submit(scanner::stopScan).get(2, TimeUnit.SECONDS);
    }
}
