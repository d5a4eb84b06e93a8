/*
 * With Global.debug on, this passes text holding percent signs and format specifiers to DebugLog.
 * There are no asserts, so the test passes as long as no call throws.
 */
package com.quarira.transkey.logging;

import com.quarira.transkey.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @After
    public void debugOff() {
        // Global.debug is static, so it is reset to keep it from leaking into later tests in the
        // same JVM.
        Global.debug = false;
    }

    @Test
    public void logsMessagesHoldingPercentSigns() {
        Global.debug = true;
        DebugLog.debug("tag", "100% %d %s");
        DebugLog.error("tag", "50%");
        DebugLog.debugException("tag", "%n%", new Exception("%x"));
    }
}
