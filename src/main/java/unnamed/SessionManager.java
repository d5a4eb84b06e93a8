package unnamed;

import android.app.Activity;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

// The app session: active from login until RefreshTimer has counted the timeout (config c_session_time) down;
// each request and reply refreshes the count. When it runs out, the app logs out (LoginManager.logout) and the
// screen in front, the one that LoginManager was last handed, is told (LogoutHandler).
public class SessionManager implements Callback {
    private static SessionManager instance;
    /**
     * 600000 ms, ten minutes, until setTimeout changes it.
     */
    private int timeout = 600000;
    private RefreshTimer timer;
    private boolean active;

    /**
     * The activity argument is unused; one instance serves the whole app.
     */
    public static synchronized SessionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Takes effect at the next start(); a running timer keeps its old timeout.
     */
    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    public synchronized void start() {
        // Stopping first means a second start never leaves two timers running.
        stop();
        active = true;
        timer = new RefreshTimer(timeout, this);
        timer.start();
    }

    public synchronized void stop() {
        active = false;
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    public synchronized void refresh() {
        // Before start or after stop, refresh does nothing.
        if (active && timer != null) {
            timer.reset();
        }
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onCompleted() {
        // Logs out first, then warns only when the front screen is a BaseActivity.
        LoginManager.getInstance(null).logout();
        Activity front = LoginManager.getActivity();
        if (front instanceof BaseActivity) {
            new LogoutHandler((BaseActivity) front).onCompleted();
        }
    }
}
