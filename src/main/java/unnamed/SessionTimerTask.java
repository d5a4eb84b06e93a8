/*
 * Each run subtracts 1000 ms from a JexWebClient's remaining session time and logs the new value;
 * at zero or below it reports error code -8 for the client's current page URL and stops the
 * client's timer.
 */
package unnamed;

import com.brilalin.jex.JexWebClient;
import com.brilalin.sws.log.DevLog;

import java.util.TimerTask;

public class SessionTimerTask extends TimerTask {
    public final JexWebClient client;

    @Override
    public void run() {
        // Exceptions are logged and swallowed because one escaping run would end the Timer thread
        // and cancel all later runs.
        try {
            JexWebClient.setRemainingTime(this.client, JexWebClient.getRemainingTime(this.client) - 1000L);
            DevLog.devLog(this.client.logTag, FcmUtils.decodeString("") + JexWebClient.getRemainingTime(this.client));
            // Using <= catches values that skip past zero; a start of 2500 goes 1500, 500, -500
            // and expires on the third run.
            if (JexWebClient.getRemainingTime(this.client) <= 0L) {
                DevLog.eLog(this.client.logTag, BiometricHelper.xorText(""));
                JexWebClient.reportError(client, client.pageUrl, -8, "");
                client.stopTimer();
            }
        } catch (Exception e) {
            DevLog.e(e);
        }
    }

    public SessionTimerTask(JexWebClient client) {
        this.client = client;
    }
}
