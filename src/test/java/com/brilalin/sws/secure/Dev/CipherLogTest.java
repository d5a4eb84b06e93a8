/*
 * Checks DevLog's logging wrappers through Robolectric's ShadowLog: null messages are written as
 * "null", and largeLog splits long text into slices of 3000 characters.
 */
package com.brilalin.sws.secure.Dev;

import static org.junit.Assert.assertEquals;

import com.brilalin.sws.log.DevLog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CipherLogTest {

    @Test
    public void nullMessagesAreLoggedAsNull() {
        DevLog.devLog("T", null);
        DevLog.eLog("T", null);
        DevLog.iLog("T", null);
        // DevLog.e takes no tag and its entry lands under DEV_LOG, which is why only three entries
        // appear under T.
        DevLog.e(new Exception());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // One entry each from devLog, eLog and iLog.
        assertEquals(3, logs.size());
        for (ShadowLog.LogItem item : logs) {
            assertEquals("null", item.msg);
        }
        assertEquals("null", ShadowLog.getLogsForTag("DEV_LOG").get(0).msg);
    }

    @Test
    public void largeLogSplitsIntoSlicesOf3000() {
        StringBuilder text = new StringBuilder();
        // The 7000 characters cycle through a to z, so the slice boundaries fall mid-alphabet, and
        // a lost or doubled character would break the join below.
        for (int i = 0; i < 7000; i++) {
            text.append((char) ('a' + i % 26));
        }
        DevLog.largeLog("T", text.toString());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // 7000 = 3000 + 3000 + 1000 gives three slices, the last one 1000 long.
        assertEquals(3, logs.size());
        assertEquals(text.toString(), logs.get(0).msg + logs.get(1).msg + logs.get(2).msg);
        assertEquals(1000, logs.get(2).msg.length());
    }
}
