package com.eltenor.appiron.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutionException;

/** The check runs to its native call; a test shadow stands in for the native library and talks
 * to a local server through the client's own HttpClient. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.eltenor.appiron.android", shadows = AppIronClientTest.NativeStandIn.class)
public class AppIronClientTest {

    /**
     * Robolectric swaps these methods in for AppIronClient's own. The method names are matched as
     * they stand, so they must stay identical to the client's.
     */
    @Implements(AppIronClient.class)
    public static class NativeStandIn {
        /**
         * This is the request string built on the last call. It is static so the test thread can
         * read it after the worker returns, and it is never reset between tests.
         */
        static String request;
        /** When set, the stand-in answers with it and calls no server. */
        public static String answer;

        /**
         * An empty static initializer keeps AppIronClient's own static block from running in the
         * test JVM.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected String IiiiiIIiiI(Context context, String packageName, String version, HttpClient http) throws IOException {
            request = "package=" + packageName + "&version=" + version;
            return answer != null ? answer : http.send(request);
        }

        /**
         * The fixed session id S1 and token T1 let the first test check that a passing check
         * copies them into AppIronResult.
         */
        @Implementation
        protected String iiIIiiIIIi() {
            return "S1";
        }

        @Implementation
        protected String IiiiIiiIII() {
            return "T1";
        }
    }

    private HttpServer server;
    /**
     * These are volatile because the HttpServer's own thread reads them in the handler while the
     * test thread writes them.
     */
    private volatile int status;
    private volatile String reply;
    private String url;
    /**
     * A single thread runs each check off the test thread. stopServer shuts it down.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers with whatever status and reply hold at request time, so both must be
        // set before a check runs; a null reply would make getBytes throw.
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The "/" context matches every path, so the /appiron suffix is only what the client is
        // given.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/appiron";
    }

    @After
    public void stopServer() {
        server.stop(0);
        worker.shutdownNow();
    }

    /**
     * Runs the check on the worker and blocks until it finishes. It unwraps ExecutionException, so
     * callers can catch AppIronException or IOException directly.
     */
    private AppIronResult authenticateInBackground() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Callable<AppIronResult> check = () -> AppIronClient.getInstance().authenticateApp(context, url);
        try {
            return worker.submit(check).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void backgroundCheckGivesSessionAndToken() throws Exception {
        status = 200;
        // The body "0000" is the reply this test treats as a passing check.
        reply = "0000";
        AppIronResult result = authenticateInBackground();
        assertEquals("S1", result.getSessionId());
        assertEquals("T1", result.getToken());
        assertEquals("package=com.selrora.bizzeropay.chuncheon&version=1.0.0-100", NativeStandIn.request);
        try {
            // The same call on the test thread must throw. Reaching fail means the guard against
            // running on the main thread did not fire.
            AppIronClient.getInstance().authenticateApp(RuntimeEnvironment.getApplication(), url);
            fail("ran on the main thread");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void failedChecksRaiseTheirCodes() throws Exception {
        status = 200;
        // The code goes on the first line and its detail on the second. The detail is appended in
        // parentheses to the code's text: 9002 with "su" gives "Rooted device.(su)".
        reply = "9002\nsu";
        try {
            authenticateInBackground();
            fail();
        } catch (AppIronException e) {
            assertEquals(9002, e.getErrorCode());
            assertEquals("Rooted device.(su)", e.getErrorMessage());
        }
        // A non-200 status surfaces as an IOException whose message starts with the status in
        // brackets, here "[500]".
        status = 500;
        try {
            authenticateInBackground();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[500]"));
        }
    }
}
