/*
 * Starts a local HttpServer on a free port that records each request path, points
 * AppConstants.serverUrl at it and tries to send a PIN-check request through NetworkRequester. A
 * MessageSink records every reply or error callback. The test passes only if the
 * IllegalArgumentException comes out before anything is sent, and if, after a short wait, neither
 * the server nor the sink has heard anything. AppConstants.serverUrl is static, so the address set
 * here stays in place for later code in the same JVM.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * NetworkRequester against a server on 127.0.0.1. Its constructor builds the User-Agent from
 * System.getProperty(name) with the name hidden (""), which throws: no request of the app leaves the device.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    @Test
    public void hiddenUserAgentPropertyStopsEveryRequestBeforeItIsSent() throws Exception {
        List<String> requests = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built; a backlog of 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().getPath());
            // A length of -1 sends the 200 with no body.
            ex.sendResponseHeaders(200, -1);
        });
        server.start();
        try {
            AppConstants.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MessageSink sink = new MessageSink() {
                @Override
                public void showMessage(Context context, String requestId, Object reply) {
                    heard.add(requestId);
                }

                @Override
                public void showMessageWithTitle(Context context, String requestId, String code, Object error) {
                    heard.add(requestId + " " + code);
                }
            };
            CfgRequestMessage pin = new CfgRequestMessage();
            pin.putPin("1234");
            try {
                // The try covers both the constructor and sendMessageRequest, so the exception may
                // come from either of them.
                new NetworkRequester(activity, sink).sendMessageRequest(CfgRequestMessage.CONFIG_CODE, pin, false);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals("key can't be empty", e.getMessage());
            }
            // The pause gives a request sent on another thread time to reach the server before the
            // lists are checked.
            Thread.sleep(200);
            assertTrue(requests.isEmpty());
            assertTrue(heard.isEmpty());
        } finally {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
