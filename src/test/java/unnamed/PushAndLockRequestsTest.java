/*
 * Fills the lock, push and quiet-time requests through their setters, turns each send map into
 * JSON text and checks the resulting keys and values, then checks the three request codes in one
 * string. Comparing the whole text means that any extra key in a request fails the assert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.brilalin.sws.network.tx.JSONHelper;
import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lock-PIN (CFG_000001), push (CFG_000004) and quiet-time (CFG_000007) requests, as the screens fill them. */
@RunWith(RobolectricTestRunner.class)
public class PushAndLockRequestsTest {

    /**
     * Returns text so that whole requests can be compared as exact strings; the cast relies on
     * toJSON giving a JSONObject for the send map.
     */
    private static String sent(TxMessage message) {
        return ((JSONObject) JSONHelper.toJSON(message.getSendMessage())).toString();
    }

    @Test
    public void lockPushAndQuietTimeRequests() throws Exception {
        ConfigSetMessage lock = new ConfigSetMessage();
        lock.setLock(true);
        lock.setPin("1234");
        lock.setPinConfirm("1234");
        // The Y/N written for the flag is hidden, so LOCK_YN carries "".
        JSONObject lockJson = new JSONObject(sent(lock));
        assertEquals("", lockJson.getString("LOCK_YN"));
        // The PIN and its confirmation are both 1234, so this assert cannot tell which of the two
        // setters wrote the value last.
        assertEquals("1234", lockJson.getString(""));

        CfgSendMessage4 push = new CfgSendMessage4();
        push.setPushRegYn("Y");
        push.setMarketingYn("N");
        push.setPushAprNotiYn("Y");
        JSONObject json = new JSONObject(sent(push));
        assertEquals("Y", json.getString("PUSH_REG_YN"));
        // The marketing flag is the only value written under the shared key here, so the N it
        // reads back is that flag.
        assertEquals("N", json.getString(""));
        assertEquals("Y", json.getString("PUSH_APR_NOTI_YN"));

        CfgSendMessage7 quiet = new CfgSendMessage7();
        quiet.setLimitTimeYn("Y");
        quiet.setStartTime("2200");
        quiet.setEndTime("0700");
        // Flag, start and end all write the one shared key, so only the end time, the last one
        // set, is left, and the object has a single entry.
        assertEquals("{\"\":\"0700\"}", sent(quiet));
        // The pad character is hidden too, so 22:05 is sent as "225".
        quiet.setIntPair(22, 5);
        // setIntPair writes the same key again, so 22:05 replaces the 0700 sent above.
        assertEquals("{\"\":\"225\"}", sent(quiet));
        assertEquals("CFG_000001 CFG_000004 CFG_000007",
                ConfigSetMessage.CFG_CODE + " " + CfgSendMessage4.CFG_ID + " " + CfgSendMessage7.CONFIG_ID);
    }
}
