/*
 * Tests WebActionBridge, the JavaScript interface that a JexWebView registers under
 * Defaults.DEFAULT_BRIDGE_NAME. The page sends JSON with _action_code and _action_uuid under
 * _common_head and the arguments under _action_data. The bridge finds the registered action method
 * and calls it with a BridgeMessage. Each failure shown here reaches the listener's
 * onBridgeRequest as a code and a message. Calls in the other direction, through callScript,
 * callFunction and sendJsonMessage, reach the page through loadUrl.
 */
package com.brilalin.jex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilalin.jex.action.JexBaseWebAction;
import com.brilalin.jex.ui.JexWebView;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppException2;
import unnamed.BridgeListener;
import unnamed.BridgeMessage;
import unnamed.Defaults;

@RunWith(RobolectricTestRunner.class)
public class WebActionBridgeTest {

	/** An action class as an app registers it: each method's name without its first and last letter is an action. */
	public static class PayAction extends JexBaseWebAction {
		/**
		 * Keeps the last message the action received, so the tests can check its callback id and
		 * data.
		 */
		BridgeMessage received;

		public PayAction(WebActionBridge bridge) {
			super(bridge);
		}

		/**
		 * Dropping the first and last character of _pay_ leaves the action code "pay".
		 */
		public void _pay_(BridgeMessage message) throws JSONException {
			received = message;
			if (message.getData().optBoolean("refuse")) {
				// An AppException2 thrown here reaches the listener with its code and message, as
				// "E100 refused".
				throw new AppException2("E100", "refused");
			}
		}

		/**
		 * Takes a String instead of a BridgeMessage, so calling "bad" is reported as a malformed
		 * action method.
		 */
		public void _bad_(String message) {
		}
	}

	/**
	 * Each entry is "response subType", so an error's code and message appear joined by one space.
	 */
	private final List<String> replies = new ArrayList<>();
	private JexWebView webView;
	private WebActionBridge bridge;
	private PayAction action;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new JexWebView(activity);
		// Uses the bridge the web view registered itself, so requests take the same path a page
		// script would use.
		bridge = (WebActionBridge) shadowOf(webView).getJavascriptInterface(Defaults.DEFAULT_BRIDGE_NAME);
		action = new PayAction(bridge);
		bridge.registerActions(action);
		bridge.setListener(new BridgeListener() {
			@Override
			public void onBridgeCallback(String response, boolean isSuccess) {
			}

			@Override
			public void onBridgeMessage(BridgeMessage message) {
			}

			@Override
			public void onBridgeRequest(String name, String response, String subType) {
				replies.add(response + " " + subType);
			}
		});
	}

	/**
	 * Sends JSON the way a page would, then idles the main looper so any work the bridge posts
	 * there finishes before the checks.
	 */
	private void page(String json) {
		bridge.iWebAction(json);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pageRequestRunsItsRegisteredAction() throws Exception {
		assertSame(bridge, webView.getBridge());
		page("{\"_common_head\":{\"_action_code\":\"pay\",\"_action_uuid\":\"cb1\"},\"_action_data\":{\"amt\":\"1000\"}}");

		assertEquals("cb1", action.received.getCallbackId());
		assertEquals("1000", action.received.getData().getString("amt"));
		// A successful action reports nothing to onBridgeRequest.
		assertEquals(0, replies.size());
	}

	@Test
	public void mistakesComeBackAsErrorCodes() {
		page("{\"_common_head\":{\"_action_code\":\"nope\"}}");
		page("{\"_common_head\":{\"_action_code\":\"bad\"}}");
		// Truncated JSON fails to parse, and the first word of the report is the exception's class
		// name.
		page("{\"_common_head\":");
		page("{\"_common_head\":{\"_action_code\":\"pay\"},\"_action_data\":{\"refuse\":true}}");

		assertEquals("JEXM1000001 정의되지 않은 Action Code 입니다.", replies.get(0));
		assertEquals("JEXM1000003 Action Method 형식이 잘못되었습니다.", replies.get(1));
		assertEquals("JSONException", replies.get(2).split(" ")[0]);
		assertEquals("E100 refused", replies.get(3));
	}

	@Test
	public void actionDefinedTwiceIsReportedEvenBeforeAListenerIsSet() {
		// This bridge has no listener, yet registering the same action twice on it must not throw.
		WebActionBridge fresh = new JexWebView(webView.getContext()).getBridge();
		fresh.registerActions(new PayAction(fresh));
		fresh.registerActions(new PayAction(fresh));

		// PayAction was already registered in setUp, so "pay" is now defined twice, and this
		// bridge's listener gets JEXM0000001.
		bridge.registerActions(new PayAction(bridge));
		assertEquals("JEXM0000001", replies.get(0).split(" ")[0]);
	}

	@Test
	public void nativeCallsReachThePageThroughLoadUrl() {
		// The script prefix and suffix are hidden strings ("" here), so only the name and the escaped data remain.
		bridge.callScript("onPaid", "it's");
		// The single quote in the data arrives escaped with a backslash, so it cannot end a quoted
		// script argument.
		assertEquals("onPaidit\\'s", shadowOf(webView).getLastLoadedUrl());

		bridge.callFunction("onClose");
		assertEquals("onClose", shadowOf(webView).getLastLoadedUrl());

		// The result's keys are hidden too; a failed result carries its message.
		bridge.sendJsonMessage("e1", "pay", null, false, "E9", "failed");
		assertEquals("{\"\":{\"\":\"failed\"}}", shadowOf(webView).getLastLoadedUrl());
	}
}
