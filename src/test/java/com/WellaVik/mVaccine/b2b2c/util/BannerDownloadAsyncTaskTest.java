/*
 * Checks that BannerDownloadAsyncTask fetches one image over HTTP and hands the decoded bitmaps to
 * its listener under the banner key it was built with. A loopback HttpServer serves a 4x2 PNG made
 * in the test and records the requested path. The task runs on the thread pool, the test blocks on
 * get, and then it idles the main looper so the listener callback has run before the assertions
 * read its results.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BannerDownloadAsyncTaskTest {

	@Test
	public void downloadsTheBannerImageForItsListener() throws Exception {
		Bitmap image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		// A one-element array lets the handler lambda record the path, since a lambda can only
		// capture effectively final locals.
		final String[] asked = new String[1];
		// Port 0 makes the system pick a free port, which the URL then reads back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked[0] = exchange.getRequestURI().getPath();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Slot 0 takes the banner key and slot 1 the bitmap list from onSetBannerImage.
		final Object[] result = new Object[2];
		OnBannerListener listener = new OnBannerListener() {
			public void onSetBannerImage(String bannerKey, List bitmaps) {
				result[0] = bannerKey;
				result[1] = bitmaps;
			}
			public void onExeBannerDownloadAsyncTask(String bannerKey, String fileName) {
			}
			public void onExeBannerDownloadAsyncTask(String bannerKey, String[] fileNames) {
			}
		};
		try {
			// the base address is a hidden string, empty here: the file name carries the whole address
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slide1.png";
			BannerDownloadAsyncTask task = new BannerDownloadAsyncTask(RuntimeEnvironment.getApplication(), "slide", listener);
			// one file name, as BackgroundScanActivity passes it
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			// Waits at most 10 seconds, so a stuck download fails the test with a timeout instead
			// of hanging it.
			task.get(10, TimeUnit.SECONDS);
			// Work that AsyncTask posts to the main thread, such as onPostExecute, runs only when
			// this looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Stops the server even when the task fails or times out, so the port is not left
			// bound.
			server.stop(0);
		}
		assertEquals("/slide1.png", asked[0]);
		assertEquals("slide", result[0]);
		List bitmaps = (List) result[1];
		assertEquals(1, bitmaps.size());
		Bitmap got = (Bitmap) bitmaps.get(0);
		assertNotNull(got);
		// A width of 4 shows that the bitmap was decoded from the served image.
		assertEquals(4, got.getWidth());
	}
}
