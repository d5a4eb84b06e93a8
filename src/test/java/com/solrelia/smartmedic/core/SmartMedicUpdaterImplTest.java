package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The update job as UpdateCheckThread runs it: the updater asks the update server (here one on
 * 127.0.0.1 in place of the setting's address) for the site's COM list through UpdateDao; the
 * download then stops at the header whose name is hidden, and the update ends with nothing new.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicUpdaterImplTest {

    @Test
    public void updateAsksTheServerForTheSiteList() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath());
            byte[] body = "zip".getBytes();
            exchange.getResponseHeaders().add("Date", "Mon, 14 Dec 2026 04:23:49 GMT");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String configured = Constants.updateComUrl;
        String siteId = Constants.site_id;
        try {
            Application app = RuntimeEnvironment.getApplication();
            SmartMedicUpdaterImpl updater = new SmartMedicUpdaterImpl(app);
            Constants.updateComUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/VACCINE/COM/";
            Constants.site_id = "site1";
            updater.update();
            assertEquals("/VACCINE/COM/site1", seen.get(0));
            assertFalse(updater.hasNewVersion());
        } finally {
            Constants.updateComUrl = configured;
            Constants.site_id = siteId;
            server.stop(0);
        }
    }
}
