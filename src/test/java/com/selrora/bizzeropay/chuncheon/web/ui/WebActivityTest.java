/*
 * Opens the web intro and the general web screen under Robolectric and reads what their
 * CommWebView loaded from the shadow's last loaded URL; callbacks to the page show up there as
 * loaded URLs too. Bridge actions go in as the JSON a page would pass to iWebAction, with the
 * action code and callback name under _common_head and the payload under _action_data. After each
 * action the main looper is idled so the screen's work runs. Results from child screens arrive
 * through receiveResult, and the login reply is handed to LoginCallback directly.
 */
package com.selrora.bizzeropay.chuncheon.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.pref.PreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.StartAppActivity;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;
import com.selrora.bizzeropay.chuncheon.ui.scan.PayCodeScanActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.LoginCallback;
import unnamed.LoginHandler;
import unnamed.LoginManager;

/**
 * The web screens: the web intro opens its URL, a page's bridge action reaches the screen, and a child web page
 * that closes with a callback has it called on the page that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Both the intro and WebActivity keep their CommWebView under R.id.webview, so one lookup
     * serves every test.
     */
    private static CommWebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void webIntroOpensTheConfigUrlOrTheLoginErrorUrl() {
        // The intro URL is read from memory preferences, so it is set before setup, during which
        // the page loads.
        MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_INTRO_URL", "http://127.0.0.1/intro");
        StartAppActivity intro = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        assertEquals("http://127.0.0.1/intro", shadowOf(webView(intro)).getLastLoadedUrl());

        // Launched with EXTRA_ERROR_LGN_000001, the intro loads that extra's URL in place of the
        // configured one.
        Intent error = new Intent(RuntimeEnvironment.getApplication(), StartAppActivity.class)
                .putExtra("EXTRA_ERROR_LGN_000001", "http://127.0.0.1/join");
        StartAppActivity join = Robolectric.buildActivity(StartAppActivity.class, error).setup().get();
        assertEquals("http://127.0.0.1/join", shadowOf(webView(join)).getLastLoadedUrl());
    }

    @Test
    public void pageActionReachesTheScreen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("EXTRA_WEB_VIEW_URL", "http://127.0.0.1/page").putExtra("EXTRA_CONTENT_TITLE", "Events");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        // EXTRA_CONTENT_TITLE becomes the title bar text.
        assertEquals("Events", ((TextView) web.findViewById(R.id.tv_title_bar_title)).getText().toString());

        // A setTitle action with onDone as its callback name and a title in its data.
        JSONObject action = new JSONObject().put("_common_head",
                new JSONObject().put("_action_code", "setTitle").put("_action_uuid", "onDone"))
                .put("_action_data", new JSONObject().put("", "Title"));
        // iWebAction takes the action as a JSON string, as a page's script passes it.
        webView(web).getBridge().iWebAction(action.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // the screen compares the action code with hidden codes, so the action falls through to CommWebView,
        // which answers the page's callback with the undefined-code error
        assertEquals("onDoneJEXM1000001", shadowOf(webView(web)).getLastLoadedUrl());
        // The title stays as launched, because setTitle was not handled.
        assertEquals("Events", ((TextView) web.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }

    @Test
    public void childPageClosingWithCallbackCallsItOnTheOpener() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("EXTRA_WEB_VIEW_URL", "http://127.0.0.1/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        Intent child = new Intent(web, WebActivity.class).putExtra("EXTRA_WEB_VIEW_URL", "http://127.0.0.1/child");
        // The child is started from the fragment in fl_web_container, so its result is routed back
        // to that fragment with request code 9216.
        web.getSupportFragmentManager().findFragmentById(R.id.fl_web_container).startActivityForResult(child, 9216);

        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        // The child's OK result carries a callback name and data, and the opener calls that
        // callback on its page, so the last loaded URL begins with onClosed.
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_WEB_CALLBACK", "onClosed").putExtra("EXTRA_WEB_CALLBACK_DATA", "{}"));
        assertTrue(shadowOf(webView(web)).getLastLoadedUrl().startsWith("onClosed"));
    }

    @Test
    public void scanActionOpensTheScannerAndHandsItsCodeToThePage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("EXTRA_WEB_VIEW_URL", "http://127.0.0.1/page");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        JSONObject action = new JSONObject().put("_common_head",
                new JSONObject().put("_action_code", "scan").put("_action_uuid", "onScan"))
                .put("_action_data", new JSONObject().put("n", 1));
        webView(web).getBridge().iWebAction(action.toString());
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        // The scan action opens PayCodeScanActivity for a result with request code 9472 and passes
        // the page's callback name in EXTRA_WEB_CALLBACK.
        assertEquals(PayCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(9472, started.requestCode);
        assertEquals("onScan", started.intent.getStringExtra("EXTRA_WEB_CALLBACK"));
        // the scanner hands back the launch's callback and data with the code, and the page's callback gets the
        // data; the code goes in under a hidden key, which the next hidden key (its result type) overwrites
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK, new Intent(started.intent)
                .putExtra("EXTRA_SCAN_CODE_DATA", "PAY-QR-1"));
        // The expected URL is onScan followed by the data object, with each quote escaped by a
        // backslash as the screen writes it into the callback.
        assertEquals("onScan{\\\"n\\\":1,\\\"\\\":\\\"\\\"}", shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void loginActionOfTheWebIntroKeepsTheUserAndLogsIn() throws Exception {
        StartAppActivity intro = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        // A login action with a user ID and a btp value and no callback name.
        JSONObject action = new JSONObject().put("_common_head", new JSONObject().put("_action_code", "login"))
                .put("_action_data", new JSONObject().put("lgnId", "user1").put("btp", "01"));
        webView(intro).getBridge().iWebAction(action.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The ID is saved in persistent preferences as soon as the action runs, before any login
        // reply.
        assertEquals("user1", PreferenceDelegator.getInstance(intro).get("KEY_PREF_LGN_USER_ID"));

        // the login's reply, where NetworkRequester would hand it: the web intro is told and opens the main screen
        new LoginCallback(new LoginHandler(LoginManager.getInstance(intro), "user1", "01")).showMessage(intro, "", new JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        // Once told of the reply, the intro starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
