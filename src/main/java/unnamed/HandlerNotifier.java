package unnamed;

import android.os.Handler;

public class HandlerNotifier implements Runnable {
    public final LoginManager clanFile;
    public final Handler handler;

    @Override
    public void run() {
        FcmUtils.fetchToken("", XorSecureStore.xorText(""), this.handler);
    }

    public HandlerNotifier(LoginManager clanFile, Handler handler) {
        this.clanFile = clanFile;
        this.handler = handler;
    }
}
