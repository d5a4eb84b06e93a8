/*
 * Tests Util against a local HttpServer on a free port. downloadFile issues a GET for the base
 * address plus "site1" and returns a file holding the response body. Values written with
 * writeProperties are read back by loadProperties under the same name.
 */
package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /** The file arrives although the date header, whose name is hidden, is not found. */
    @Test
    public void downloadReachesServer() throws Exception {
        // Keyed by HTTP method, so the assertion also shows the request was a GET. It is
        // synchronized because the server's handler thread writes to it.
        Map<String, String> seen = Collections.synchronizedMap(new HashMap<>());
        // Port 0 lets the system choose a free port, which is then read back through
        // server.getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
            byte[] body = "zip".getBytes();
            exchange.getResponseHeaders().add("Date", "Mon, 14 Dec 2026 04:23:49 GMT");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/VACCINE/COM/";
            File file = Util.downloadFile(RuntimeEnvironment.getApplication(), base, "site1", "/site1.zip");
            // The request path is the base path joined with "site1". The "/site1.zip" argument
            // does not appear in it.
            assertEquals("/VACCINE/COM/site1", seen.get("GET"));
            assertEquals("zip", new String(Files.readAllBytes(file.toPath())));
        } finally {
            // stop(0) shuts the server down at once, even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void writePropertiesCreatesTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> values = new HashMap<>();
        values.put("engine_version", "2.1");
        Util.writeProperties(app, "update", values);
        // Reading back the value shows that writeProperties created the "update" store, which
        // loadProperties then finds.
        assertEquals("2.1", Util.loadProperties(app, "update").get("engine_version"));
    }
}
