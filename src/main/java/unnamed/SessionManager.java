package unnamed;

import android.app.Activity;
import android.os.SystemClock;

// The app session: active from login until it has been idle for the timeout (config c_session_time);
// each request and reply refreshes it. When it runs out, the expiry callback (if one is set) is told once.
public class SessionManager {
    private static SessionManager instance;
    private Activity activity;
    private int timeout = 600000;
    private long lastRefresh;
    private boolean active;
    private Callback onExpired;

    public static synchronized SessionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SessionManager();
        }
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    public void setOnExpired(Callback callback) {
        this.onExpired = callback;
    }

    public void start() {
        active = true;
        lastRefresh = SystemClock.elapsedRealtime();
    }

    public void stop() {
        active = false;
    }

    public void refresh() {
        if (isActive()) {
            lastRefresh = SystemClock.elapsedRealtime();
        }
    }

    public boolean isActive() {
        if (active && SystemClock.elapsedRealtime() - lastRefresh >= timeout) {
            active = false;
            if (onExpired != null) {
                onExpired.onCompleted();
            }
        }
        return active;
    }
}
