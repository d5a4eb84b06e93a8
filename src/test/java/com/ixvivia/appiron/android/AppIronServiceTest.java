/*
 * Drives AppIronService under Robolectric with AppIron's native methods shadowed: authApp records
 * its calling thread and always answers "0000", with a fixed session and token. Reports reach the
 * test through an AppIronEventListener wrapped in a Messenger. waitFor idles the main looper in
 * real time, so messages the service posts are delivered while its loop runs. The tests check that
 * a single report with what 0 and [S1, T1] arrives, that a missing interval extra still yields
 * one, and that a screen-on broadcast starts no second caller thread.
 */
package com.ixvivia.appiron.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.ixvivia.appiron.android.common.AppIronEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The service's loop with a test shadow standing in for the native library. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixvivia.appiron.android", shadows = AppIronServiceTest.NativeStandIn.class)
public class AppIronServiceTest {
    /**
     * This holds distinct threads that called authApp, so its size counts loops rather than calls.
     * It is concurrent because the service's thread adds to it while the test thread reads it.
     * Only screenOnKeepsOneLoop clears it.
     */
    static final Set<Thread> callers = ConcurrentHashMap.newKeySet();

    @Implements(AppIron.class)
    public static class NativeStandIn {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected String authApp(Context context, String url, String appId, String appVersion, int timeout, int interval) {
            callers.add(Thread.currentThread());
            return "0000";
        }

        @Implementation
        protected String getSessionId() {
            return "S1";
        }

        @Implementation
        protected String getToken() {
            return "T1";
        }
    }

    private final List<Message> reports = new ArrayList<>();
    private final AppIronEventListener listener = new AppIronEventListener() {
        @Override
        public void handleMessage(Message msg) {
            // The message is copied because the looper recycles the original once handleMessage
            // returns.
            reports.add(Message.obtain(msg));
        }
    };
    private ServiceController<AppIronService> service;

    @After
    public void destroy() {
        // service stays null if a test failed before startService.
        if (service != null)
            service.destroy();
    }

    private void startService(Intent intent) {
        // Creates the service and delivers one start command, with flags 0 and start id 1.
        service = Robolectric.buildService(AppIronService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Sleeps in 20 ms steps and idles the main looper each time. The last idle delivers anything
     * posted during the final sleep.
     */
    private void waitFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loopReportsThroughMessenger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This only builds and records the start Intent. The next line takes it from the shadow's
        // started-service queue and runs it through Robolectric.
        AppIron.getInstance(app).startService("http://127.0.0.1:1/appiron", 60, listener);
        startService(shadowOf(app).getNextStartedService());
        // With an interval of 60, only the first round falls inside the 300 ms wait, so exactly
        // one report is expected.
        waitFor(300);
        assertEquals(1, reports.size());
        assertEquals(0, reports.get(0).what);
        assertArrayEquals(new String[] {"S1", "T1"}, (String[]) reports.get(0).obj);
    }

    @Test
    public void defaultIntervalIsAMinute() throws Exception {
        // The Intent is built by hand without an interval extra, so the service must fall back to
        // its default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppIronService.class);
        intent.putExtra("appiron.authapp.url", "http://127.0.0.1:1/appiron");
        intent.putExtra("appiron.authapp.callbackhandler", new android.os.Messenger(listener));
        startService(intent);
        waitFor(500);
        // With the default interval, 500 ms still holds only the first round.
        assertEquals(1, reports.size());
    }

    @Test
    public void screenOnKeepsOneLoop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An interval of 1 keeps the loop calling authApp during the 1.5 s wait.
        AppIron.getInstance(app).startService("http://127.0.0.1:1/appiron", 1, listener);
        startService(shadowOf(app).getNextStartedService());
        waitFor(200);
        // Clearing the set after the first round means only threads that call after screen-on are
        // counted.
        callers.clear();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(1500);
        // A single distinct thread means screen-on reused the running loop instead of starting
        // another.
        assertEquals(1, callers.size());
    }
}
