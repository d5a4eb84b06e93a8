package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CFG_000006 settings reply (SettingsReply, also read as the push quiet-time reply). */
@RunWith(RobolectricTestRunner.class)
public class SettingsReplyTest {

    @Test
    public void settingsReplyGivesFlagsAndQuietTimeAndComparesWithHiddenConstants() throws Exception {
        // The hidden keys (marketing, quiet-time flag/start/end, bio) are all "", so they share one value.
        SettingsReply reply = new SettingsReply(new JSONObject(
                "{\"PUSH_REG_YN\":\"Y\",\"PUSH_APR_NOTI_YN\":\"N\",\"LOCK_YN\":\"Y\",\"\":\"2230\"}"));
        assertEquals("Y", reply.getPushRegYn());
        assertEquals("N", reply.getPushAprNotiYn());
        assertEquals("Y", reply.getLockYn());
        // The start hour and minute are the first two and the last two characters: "2230" gives
        // "22" and "30".
        assertEquals("22", reply.getLimitStartHour());
        assertEquals("30", reply.getLimitStartMinute());
        assertEquals("2230", reply.getLimitTimeYn());
        // The "Y" each flag is compared with is hidden (""): a "Y" reads as off.
        assertFalse(reply.isPushRegOn());
        assertTrue(new SettingsReply(new JSONObject("{\"PUSH_REG_YN\":\"\"}")).isPushRegOn());

        try {
            // A one-character time such as "9" makes the minute substring throw
            // StringIndexOutOfBoundsException.
            new SettingsReply(new JSONObject("{\"\":\"9\"}")).getLimitStartMinute();
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            // a time shorter than two characters is not checked
        }
    }
}
