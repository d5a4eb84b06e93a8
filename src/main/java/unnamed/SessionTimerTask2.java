package unnamed;

import com.brilalin.sws.log.DevLog;

import java.util.TimerTask;

public class SessionTimerTask2 extends TimerTask {
    public final RefreshTimer session;

    public SessionTimerTask2(RefreshTimer timer) {
        this.session = timer;
    }

    public void run() {
        try {

            // Counts the remaining time down by one minute per tick
            RefreshTimer.setCount(session, RefreshTimer.getCount(session)-60000);
            DevLog.eLog("SELRORA", SessionInfo.decodeString("") + RefreshTimer.getCount(session));

            if (RefreshTimer.getCount(session) <= 0) {
                this.session.stop();
                DevLog.eLog("SELRORA", TextDecoder.decodeString("") + (RefreshTimer.getListener(session) == null));
                if (RefreshTimer.getListener(session) != null) {
                    RefreshTimer.getListener(session).onCompleted();
                }
            }
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }

    }
}
