/*
 * Parses one version reply that holds a common head, three menu lists, a support-service block and
 * a terms list. It then reads the reply through the objects LoginResponse hands out: RecordWrapper
 * for the head, RecvMessage as a cursor over menu rows, and ResultMessage for the terms. The menu
 * reader starts on the first row and is moved to reach the second.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each reader reads a reply as the code reads it. */
@RunWith(RobolectricTestRunner.class)
public class ReplyReadersTest {

    @Test
    public void versionReplyGivesTheCommonHeadMenusAndTerms() throws Exception {
        LoginResponse reply = new LoginResponse(new JSONObject("{"
                + "\"c_common_head\":{\"c_available_service\":false,\"c_available_act\":\"closed today\","
                + "\"c_program_ver\":\"105\",\"c_minimum_ver\":\"103\",\"c_update_close\":true,\"c_appstore_url\":\"market://x\"},"
                + "\"c_menu_info\":{\"MAIN_TAB_MNU_LIST\":[{\"c_available_service\":true,\"c_available_act\":\"\"},"
                + "{\"c_available_service\":false,\"c_available_act\":\"soon\"}],\"SET_MNU_LIST\":[],\"PAY_MNU_LIST\":[]},"
                + "\"seoul_support_svc\":{\"c_available_service\":true,\"is_visible\":true},"
                + "\"seoul_support_terms\":[{\"title\":\"Terms\",\"url\":\"/terms\",\"is_required\":true}]}"));

        // c_program_ver is read as the maximum version and c_minimum_ver as the minimum;
        // c_update_close true reads as a forced update.
        RecordWrapper head = reply.getCommonHead();
        assertFalse(head.isServiceAvailable());
        assertEquals("closed today", head.getErrorMessage());
        assertEquals("105", head.getMaxVersion());
        assertEquals("103", head.getMinVersion());
        assertTrue(head.isForceUpdate());
        assertEquals("market://x", head.getUpdateUrl());

        // The two rows differ only in their service flag and message, so each assert shows which
        // row the cursor is on.
        RecvMessage tabs = reply.getMenuInfo().getMainTabMenuList();
        assertEquals(2, tabs.getLength());
        assertTrue(tabs.isSuccess());
        // From the first row, move(1) makes the accessors read the second row, whose service flag
        // is false and whose message is "soon".
        tabs.move(1);
        assertFalse(tabs.isSuccess());
        assertEquals("soon", tabs.getAvailableAct());
        // An empty array still gives a reader, with length 0.
        assertEquals(0, reply.getMenuInfo().getPayMenuList().getLength());

        // The terms list has one entry, and the reader answers for it without any move.
        ResultMessage terms = reply.getSeoulSupportTerms();
        assertEquals("Terms", terms.getTitle());
        assertEquals("/terms", terms.getUrl());
        assertTrue(terms.isRequired());
    }
}
