/*
 * Calls the root check and a file check on two threads. The root check fails with
 * UnsatisfiedLinkError because the native library is not loaded, and the file check must still
 * return an empty string within two seconds.
 */
package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartMedicJniTest {

    @Test
    public void failedRootCheckFreesTheLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SmartMedicJni jni = new SmartMedicJni(app, null);
        ExecutorService first = Executors.newSingleThreadExecutor();
        ExecutorService second = Executors.newSingleThreadExecutor();
        try {
            // Separate executors put the two calls on different threads, so a lock still held
            // after the first failure would block the second until its timeout.
            first.submit(jni::checkRoot).get(2, TimeUnit.SECONDS);
            fail("no engine, yet the root check answered");
        } catch (ExecutionException e) {
            assertEquals(UnsatisfiedLinkError.class, e.getCause().getClass());
        }
        assertEquals("", second.submit(() -> jni.checkFile("/x")).get(2, TimeUnit.SECONDS));
    }
}
