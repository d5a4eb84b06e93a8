package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member reply (MemberReply) and its notices, read as the code reads them. */
@RunWith(RobolectricTestRunner.class)
public class MemberReplyTest {

    @Test
    public void memberReplyGivesNameOrgBadgeMenusAndNotices() throws Exception {
        // BADGE_CNT is an empty string here, which getBadgeCount reads as 0 and hasBadge as false.
        MemberReply member = new MemberReply(new JSONObject("{\"MEMB_NM\":\"Kim\",\"ORG_NM\":\"Org\","
                + "\"PUSH_REG_YN\":\"Y\",\"BADGE_CNT\":\"\",\"MAIN_TAB_MNU_LIST\":[{\"MNU_TYPE_CODE\":\"T\"}],"
                + "\"CORP\":{\"NOTI_ID\":\"7\",\"NOTI_YN\":\"\",\"NOTI_TP\":\"A\"}}"));
        assertEquals("Kim", member.getMemberName());
        assertEquals("Org", member.getOrgName());
        assertEquals("Y", member.getPushRegYn());
        assertEquals(0, member.getBadgeCount());
        assertFalse(member.hasBadge());
        assertEquals(1, member.getMainTabMenuList().getLength());
        // A numeric BADGE_CNT string is parsed, so "5" gives 5.
        assertEquals(5, new MemberReply(new JSONObject("{\"BADGE_CNT\":\"5\"}")).getBadgeCount());

        // A notice is shown unless its id is in the seen list; NOTI_YN is compared with a hidden "" (not "Y").
        RecvListMessage notice = member.getCorpNotice();
        // Id "7" is in the seen list, so the notice is not shown; with "8" only, it is.
        assertFalse(notice.shouldShow(new JSONArray("[\"7\"]")));
        assertTrue(notice.shouldShow(new JSONArray("[\"8\"]")));
        // With NOTI_YN set to "Y" the notice is not shown, and a null seen list is accepted.
        assertFalse(new RecvListMessage(new JSONObject("{\"NOTI_ID\":\"9\",\"NOTI_YN\":\"Y\"}")).shouldShow(null));
    }
}
