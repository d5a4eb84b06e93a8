/*
 * A Timer that keeps a countdown for a SessionCountdownTask. start schedules the task once a
 * minute, reset puts the counter back to its initial value, and stop cancels the timer. The task
 * reaches the counter and the listener through the static getCount, setCount and getListener
 * methods.
 */
package unnamed;

import com.brilalin.jex.action.JexBaseWebAction;
import com.brilalin.sws.log.DevLog;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshTimer
    extends Timer
{
    /**
     * One minute in milliseconds, used both as the first delay and as the repeat period.
     */
    private final int PERIOD_MS = 1000 * 60;

    private int initialCount;
    private int counter;
    private Callback listener;

    public RefreshTimer(int initialCount, Callback listener)
    {
        super();
        this.initialCount = initialCount;
        this.counter = initialCount;
        this.listener = listener;
    }

    public void stop()
    {
        String tag = "";
        String message = "";

        tag = "PAYAPP";
        message = JexBaseWebAction.decodeString(message);

        DevLog.eLog(tag, message);

        // After cancel, a java.util.Timer accepts no new tasks, so a later start fails inside its
        // try block and is only logged.
        this.cancel();
    }

    public void reset()
    {
        String tag = "";
        String message = "";

        tag = "PAYAPP";
        message = BiometricHelper.xorText(message);

        DevLog.iLog(tag, message);

        this.counter = this.initialCount;
    }

    public void start()
    {
        String tag = "";
        String message = "";

        tag = "PAYAPP";
        message = JexBaseWebAction.decodeString(message);

        DevLog.iLog(tag, message);

        try
        {
            TimerTask task = new SessionCountdownTask(this);

            // Fixed-rate scheduling runs the first tick one minute after start. Each further call
            // to start adds another task, so the counter would be updated more than once a minute.
            this.scheduleAtFixedRate(task, this.PERIOD_MS, this.PERIOD_MS);
        }
        catch (Exception e)
        {
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    public static int getCount(RefreshTimer refresh)
    {
        return refresh.counter;
    }

    public static int setCount(RefreshTimer refresh, int count)
    {
        // Returns the value just stored.
        return refresh.counter = count;
    }

    public static Callback getListener(RefreshTimer refresh)
    {
        return refresh.listener;
    }

    public static String unscramble(Object obj)
    {
        String s = (String) obj;
        int n = s.length();
        char[] chars = new char[n];

        // Walks backwards from the last character, XORing it with 0x44 and the one before it with
        // 0x51, alternating. For a three-character input, indices 2 and 0 use 0x44 and index 1
        // uses 0x51.
        for (int i = n - 1; i >= 0; i--)
        {
            chars[i] = (char)(s.charAt(i) ^ 0x44);
            if (--i < 0)
            {
                break;
            }
            chars[i] = (char)(s.charAt(i) ^ 0x51);
        }

        return new String(chars);
    }
}
