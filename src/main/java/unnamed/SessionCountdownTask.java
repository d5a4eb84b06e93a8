/*
 * Timer tick that lowers RefreshTimer's remaining count by 60000 ms. When the count reaches zero
 * or less, it stops the timer and calls the listener's onCompleted, if there is a listener.
 */
package unnamed;

import com.brilalin.sws.log.DevLog;

import java.util.TimerTask;

public class SessionCountdownTask extends TimerTask {
    public final RefreshTimer timer;

    public SessionCountdownTask(RefreshTimer timer) {
        this.timer = timer;
    }

    public void run() {
        try {

            // Counts the remaining time down by one minute per tick
            RefreshTimer.setCount(timer, RefreshTimer.getCount(timer)-60000);
            DevLog.eLog("SELRORA", SessionInfo.decodeString("") + RefreshTimer.getCount(timer));

            // A count that starts at 600000 reaches 0 on the tenth tick. The timer is stopped
            // before the listener runs.
            if (RefreshTimer.getCount(timer) <= 0) {
                this.timer.stop();
                DevLog.eLog("SELRORA", TextDecoder.decodeString("") + (RefreshTimer.getListener(timer) == null));
                if (RefreshTimer.getListener(timer) != null) {
                    RefreshTimer.getListener(timer).onCompleted();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the listener, is caught and printed, so it does
            // not escape to the Timer thread.
            DialogUtil.printStackTraceIfDebug(e);
        }

    }
}
