/*
 * Walks the launcher screen through its steps under Robolectric. Each test gets a local HTTP
 * server that logs every request and answers each one with an empty JSON object, and the app's
 * server URLs are pointed at it. The screen is opened through the launcher intent. Replies are
 * then handed straight to the app's callback classes, and the main looper is idled so the work
 * they post runs before the asserts. setUp resets the static settings and singletons the tests
 * share, and sets the package's version name, so every test starts at the config step.
 */
package com.selrora.bizzeropay.chuncheon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.pref.PreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUpdateManager;
import unnamed.IntroCallback;
import unnamed.LoginCallback;
import unnamed.LoginHandler;
import unnamed.LoginManager;
import unnamed.ServiceCallbackAdapter;
import unnamed.SessionManager;

/**
 * The launcher's chain: config and version, the copy of the config's URLs, the scan step, the intro reply with
 * its notices, then the web intro or the login and its two ends. Replies enter where NetworkRequester hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no test sees another test's port or
     * handler.
     */
    private HttpServer server;
    /**
     * Filled by the server's handler with one "METHOD URI" entry per request, so an empty list
     * proves that nothing reached the server.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // The declared length of 2 must match the bytes written below, because "{}" is two
            // bytes in UTF-8.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        AppConstants.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AppConstants.updateServerUrl = AppConstants.serverUrl;
        AppConstants.activeFlag = false;
        // These singletons live for the whole JVM run, so state left by an earlier test would
        // otherwise carry into this one.
        AppUpdateManager.getInstance().reset();
        SessionManager.getInstance(null).stop();
        // the version rule reads plain numbers: the separator it strips is a hidden string
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "100";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static IntroActivity launch() {
        return start().get();
    }

    /**
     * Resolves the launcher activity from the manifest and asserts that it is IntroActivity, then
     * runs create, start and resume through setup(). The controller is returned so a test can
     * pause and resume the screen later.
     */
    private static ActivityController<IntroActivity> start() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity yields null when the package declares no launcher activity, and reading
        // activityInfo then throws NullPointerException.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setComponent(new ComponentName(info.packageName, info.name));
        assertEquals(IntroActivity.class.getName(), info.name);
        return Robolectric.buildActivity(IntroActivity.class, main).setup();
    }

    /**
     * Builds a server config reply with a minimum version of "100". Against the installed "100",
     * programVer "100" gives no update prompt and "101" gives an optional one. The two web URLs
     * are the ones later copied to memory preferences, and notices go in c_act_list.
     */
    private static JSONObject config(String programVer, JSONArray notices) throws Exception {
        return new JSONObject()
                .put("c_common_head", new JSONObject().put("c_available_service", true)
                        .put("c_program_ver", programVer).put("c_minimum_ver", "100"))
                .put("c_web_url", new JSONObject().put("INTRO_URL", "http://127.0.0.1/intro")
                        .put("PHONE_CERT_URL", "http://127.0.0.1/cert"))
                .put("c_act_list", notices);
    }

    /**
     * Dialogs, step changes and started activities are posted to the main looper, so asserts made
     * before idling could miss them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherRunsConfigThenStartsTheScan() throws Exception {
        IntroActivity intro = launch();
        idle();
        assertEquals(IntroActivity.STEP_CONFIG, intro.getStep());
        // NetworkRequester reads a system property under a hidden name, which throws: the config request never
        // leaves, and the step ends in the network error dialog (its button ends the app)
        assertTrue(requests.isEmpty());
        // Only the text before the first " :" is compared, so whatever the dialog adds after the
        // message does not affect the check.
        assertEquals(intro.getString(R.string.err_tran_network_connection_unstable_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().split(" :")[0].trim());

        // Hands in the config reply as the network layer would. Version "100" equals the installed
        // one, so no update dialog stops the flow and it goes straight on to the scan.
        new ServiceCallbackAdapter(AppUpdateManager.getInstance(), intro, "").showMessage(intro, "", config("100", new JSONArray()));
        idle();
        assertEquals("http://127.0.0.1/intro", MemoryPreferenceDelegator.getInstance().get("KEY_MEM_PREF_MG_INTRO_URL"));
        assertEquals("http://127.0.0.1/cert", MemoryPreferenceDelegator.getInstance().get("KEY_MEM_PREF_MG_PHONE_CERT_URL"));
        assertEquals(IntroActivity.STEP_SECURITY_SCAN, intro.getStep());
        // The scan is started for a result, so the test can feed that result back through
        // receiveResult below.
        Intent scan = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(BackgroundScanActivity.class.getName(), scan.getComponent().getClassName());

        // a clean scan: the rooting check, the scan notifications' cleanup, then the intro request, which stops
        // where NetworkRequester is built (the error dialog); the cleanup asks for a hidden service name and fails
        shadowOf(intro).receiveResult(scan, 1000, null);
        assertEquals(IntroActivity.STEP_INTRO_TX, intro.getStep());
        // startsWith is used because the dialog adds detail after the default error text.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(intro.getString(R.string.err_msg_default)));
        // The cleanup is posted and runs only when idled. If idle returns normally, the
        // AssertionError is thrown and is not caught here, because it is not a
        // NullPointerException.
        try {
            idle();
            throw new AssertionError("the notification manager was found");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("NotificationManager"));
        }
    }

    @Test
    public void newerVersionOffersAnOptionalUpdate() throws Exception {
        IntroActivity intro = launch();
        // "101" is newer than the installed "100" but meets the minimum, so the update is offered
        // rather than forced.
        new ServiceCallbackAdapter(AppUpdateManager.getInstance(), intro, "").showMessage(intro, "", config("101", new JSONArray()));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A visible negative button is what makes the update optional; clicking it must still lead
        // on to the scan step.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(IntroActivity.STEP_SECURITY_SCAN, intro.getStep());
    }

    @Test
    public void introReplyRunsNoticesThenOpensWebIntro() throws Exception {
        IntroActivity intro = launch();
        // The period runs from 20000101 to 29991231 and so covers any current date: only the date
        // reading can make the notice be passed over.
        JSONArray notices = new JSONArray().put(new JSONObject().put("c_act_id", "N1").put("c_act", "notice")
                .put("c_act_start_date", "20000101").put("c_act_end_date", "29991231"));
        // The intro callback reads its notices from the update manager, so the manager is given a
        // config that carries one notice first.
        AppUpdateManager.getInstance().init(intro, new unnamed.ServerConfigMessage(config("100", notices)));
        // One banner group holding one image, which the screen stores for the main screen to read
        // (checked at 170).
        JSONObject reply = new JSONObject().put("BANNER_GRP_NEW_LIST",
                new JSONArray().put(new JSONObject().put("BNR_IMG_LIST", new JSONArray().put(new JSONObject()))));
        new IntroCallback(intro).showMessage(intro, "", reply);
        idle();
        // the notice's period is read with a hidden date pattern, so the check fails and the notice is passed over
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNotEquals("notice", shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        assertTrue(MemoryPreferenceDelegator.getInstance().getObject("KEY_MEM_PREF_MG_BANNER_GRP_LIST") != null);
        Intent web = shadowOf(intro).getNextStartedActivity();
        assertEquals(StartAppActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void loginSuccessOpensMainAndFailureTheWebIntro() throws Exception {
        PreferenceDelegator.getInstance(RuntimeEnvironment.getApplication()).put("KEY_PREF_LGN_USER_ID", "user1");
        // Logging out first means the login manager starts with no session from earlier tests.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        // each resume registers the screen for the login's end: it is told once all the same
        ActivityController<IntroActivity> screen = start().pause().resume().pause().resume();
        IntroActivity intro = screen.get();
        IntroActivity.goNext(intro, false);
        LoginManager manager = LoginManager.getInstance(intro);
        // A login for "user1" with an empty second argument, whose callback receives the two
        // outcomes below as the server would send them.
        LoginCallback callback = new LoginCallback(new LoginHandler(manager, "user1", ""));

        // The titled message is the failure path, and it opens the web intro.
        callback.showMessageWithTitle(intro, "", "", null);
        idle();
        assertEquals(StartAppActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // the failed login's listeners are dropped: for the next login the screen registers as it resumes
        screen.pause().resume();
        // A plain reply carrying a member name is the success path, and it opens MainActivity with
        // the completed-login action.
        callback.showMessage(intro, "", new JSONObject().put("MEMB_NM", "Kim"));
        idle();
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("com.selrora.bizzeropay.action_cmpl_login", main.getAction());
        // No second activity was started, so the doubled registration did not open MainActivity
        // twice.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.isFinishing());
    }
}
