/*
 * main starts a local server and sets the app's server addresses as system properties before
 * running this class through JUnitCore, so the Robolectric runner builds the app environment for
 * run. run starts the launcher activity, lets its looper run, follows each activity it started,
 * then prints the last activity and any dialog that is showing. print walks the visible view tree
 * depth-first, indenting two spaces per level. Failures are printed, not thrown, and the process
 * always exits with status 0.
 */
package com.selrora.bizzeropay.chuncheon;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Starts the app as its host does and prints what its screen shows. Not a test (its name keeps it out of
 * the test run): run it with
 *   mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.selrora.bizzeropay.chuncheon.AppRunner
 * It serves the app server's address (app.server_url, app.update_server_url) on 127.0.0.1, resolves the
 * manifest's MAIN/LAUNCHER activity, starts it, lets its main looper run for a few seconds, then prints the
 * foreground activity's visible views and texts, and those of the dialog in front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) throws Exception {
        // Robolectric reads this property when it sets up, so it must be set before JUnitCore runs
        // the class.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Logs every request and answers each one with 200 and an empty JSON object.
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both properties are set before the run so the app finds them when it starts.
        System.setProperty("app.server_url", url);
        System.setProperty("app.update_server_url", url);
        System.out.println("[runner] app server " + url);
        try {
            // Failures are only printed, so the exit status does not show whether run failed.
            for (Failure failure : JUnitCore.runClasses(AppRunner.class).getFailures()) {
                System.out.println("[runner] failed: " + failure.getTrace());
            }
        } finally {
            server.stop(0);
        }
        // This ends the JVM whatever threads are still running.
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the manifest has no MAIN/LAUNCHER activity, resolveActivity gives null and this line
        // throws.
        ActivityInfo launcher = pm.resolveActivity(main, 0).activityInfo;
        System.out.println("[runner] launcher " + launcher.name);
        main.setComponent(new ComponentName(launcher.packageName, launcher.name));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup();
        Activity activity = controller.get();
        // Idling the main looper every 100 ms for 50 rounds, about five seconds, lets delayed
        // posts and server replies take effect.
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Intent next;
        // Each activity started is built and set up in turn, and the loop then reads the new
        // activity's queue. The loop stops at the first Intent with no component, since it cannot
        // be built.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("[runner] started " + next.getComponent() + " " + next.getAction() + " " + next.getExtras());
            if (next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // A finishing activity is still printed, marked as such.
        System.out.println("[screen] " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                System.out.println("[dialog] " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids with no resource entry raise NotFoundException and are printed as numbers.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Only non-empty texts are quoted.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
