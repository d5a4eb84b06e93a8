package com.solrelia.smartmedic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The update job as UpdateCheckThread runs it: the updater asks the update server (here one on
 * 127.0.0.1 in place of the setting's address) for the site's COM list through UpdateDao; the
 * list that arrives is no archive, so the update ends with nothing new.
 * Given an update folder, the updater takes the files from it and asks the server for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartMedicUpdaterImplTest {

    @Test
    public void updateAsksTheServerForTheSiteListUnlessAnUpdateFolderIsGiven() throws Exception {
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

            // ScanActivity's path extra: a folder that holds the COM list and the pattern file stands in for the server
            File folder = Files.createTempDirectory("update").toFile();
            Files.write(new File(folder, "site1").toPath(), "zip".getBytes());
            Files.write(new File(folder, SmartMedicUpdaterImpl.PATTERN_FILE).toPath(), "patterns".getBytes());
            updater.setUpdateParam(folder.getPath());
            updater.update();
            updater.updatePattern();
            assertEquals(1, seen.size());
            assertEquals("patterns", new String(Files.readAllBytes(new File(app.getFilesDir(), SmartMedicUpdaterImpl.PATTERN_FILE).toPath())));
        } finally {
            Constants.localUpdatePath = "";
            Constants.updateComUrl = configured;
            Constants.site_id = siteId;
            server.stop(0);
        }
    }
}
