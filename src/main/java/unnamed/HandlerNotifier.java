/*
 * Runnable that, when run, calls FcmUtils.fetchToken with two fixed string arguments and the
 * Handler given at construction; the LoginManager is stored but not read here.
 */
package unnamed;

import android.os.Handler;

public class HandlerNotifier implements Runnable {
    public final LoginManager loginManager;
    public final Handler handler;

    @Override
    public void run() {
        FcmUtils.fetchToken("", XorSecureStore.xorText(""), this.handler);
    }

    public HandlerNotifier(LoginManager loginManager, Handler handler) {
        this.loginManager = loginManager;
        this.handler = handler;
    }
}
