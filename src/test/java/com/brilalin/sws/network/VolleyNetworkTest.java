/*
 * Runs a local HTTP server on a free loopback port and drives VolleyNetwork against it through one
 * listener. The server handler records each request by path in seen, and the listener files
 * responses and errors by request id in replies. await polls replies while idling the Robolectric
 * main looper, so that callbacks Volley posts there get to run. The single test depends on call
 * order: the login request must come first, so that its Set-Cookie is sent on the next request and
 * can then be copied to the WebView cookie store.
 */
package com.brilalin.sws.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.brilalin.sws.network.internal.OnNetworkListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolleyNetworkTest {

	private HttpServer server;
	private String base;
	private final Map<String, String> seen = new HashMap<>();
	private final Map<String, Object> replies = new HashMap<>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so base is built from the port actually bound;
		// a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tx", this::answer);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops at once; every test gets a fresh server from startServer.
		server.stop(0);
	}

	/**
	 * Every path under /tx lands here. The recorded line is the method, a space, the raw body,
	 * then the User-Agent and Cookie headers as received; a missing header prints as null, as in
	 * "cookie=null" for the first request.
	 */
	private void answer(HttpExchange ex) throws java.io.IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String path = ex.getRequestURI().getPath();
		seen.put(path, ex.getRequestMethod() + " " + body + " agent=" + ex.getRequestHeaders().getFirst("User-Agent")
				+ " cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
		// Paths ending in "fail" get status 500 with the same body, so the client sees an error
		// that still carries a networkResponse.
		int status = path.endsWith("fail") ? 500 : 200;
		if (path.endsWith("login")) {
			// Only the login path sets the session cookie, so the next recorded line shows whether
			// the client kept it.
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
		}
		// The body holds non-ASCII text, so the content length sent is its byte count, not its
		// character count.
		byte[] out = "{\"ok\":\"응답\"}".getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private final OnNetworkListener listener = new OnNetworkListener() {
		@Override
		public void onNetworkResponse(String requestId, Object response) {
			// Both callbacks store under the request id, so await can't tell a response from an
			// error; the test checks the type itself.
			replies.put(requestId, response);
		}

		@Override
		public void onNetworkError(String requestId, Object error) {
			replies.put(requestId, error);
		}
	};

	private Object await(String requestId) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds; after that get returns null and the
		// assertion fails instead of hanging.
		for (int i = 0; i < 1000 && !replies.containsKey(requestId); i++) {
			// Idling the main looper runs whatever Volley has posted there, including the listener
			// call.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return replies.get(requestId);
	}

	@Test
	public void postsFormWithHeadersKeepsSessionAndReportsErrors() throws Exception {
		VolleyNetwork network = new VolleyNetwork(RuntimeEnvironment.getApplication(), listener, 5000);
		HashMap<String, String> headers = new HashMap<>();
		headers.put("User-Agent", "test-agent");
		// These common headers go out on every later request: both recorded lines show
		// agent=test-agent.
		network.setComHeaders(headers);

		HashMap<String, String> params = new HashMap<>();
		params.put("msg", "{\"a\":1}");
		// The params are sent form-encoded, so {"a":1} arrives as msg=%7B%22a%22%3A1%7D with a
		// trailing &. The test expects true here to give POST, and false below to give GET with an
		// empty body.
		network.requestVolleyNetwork("CFG_000001", true, base + "/tx/login", params, false);
		assertEquals("{\"ok\":\"응답\"}", await("CFG_000001"));
		assertEquals("POST msg=%7B%22a%22%3A1%7D& agent=test-agent cookie=null", seen.get("/tx/login"));

		network.requestVolleyNetwork("CFG_000002", false, base + "/tx/fail", false);
		Object error = await("CFG_000002");
		assertTrue(error instanceof VolleyError);
		assertEquals(500, ((VolleyError) error).networkResponse.statusCode);
		// cookie=JSESSIONID=s1 shows that the session set by the login reply was kept and sent
		// back.
		assertEquals("GET  agent=test-agent cookie=JSESSIONID=s1", seen.get("/tx/fail"));

		// Copies the kept session cookie into Android's CookieManager, so the WebView cookie store
		// returns it for that URL.
		network.syncSessionWithWebView(base + "/tx");
		assertEquals("JSESSIONID=s1", android.webkit.CookieManager.getInstance().getCookie(base + "/tx"));
	}
}
