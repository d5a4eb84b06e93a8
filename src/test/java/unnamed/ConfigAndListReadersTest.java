/*
 * Builds ServerConfigMessage, EventRecvMessage and TranListResponse from literal JSON and checks
 * their getters: default and given timeouts, the notice list as a cursor, and transaction rows. It
 * also pins two failures: the notice period check throws ParseException, and an empty amount
 * throws NumberFormatException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

/** The config reply, its notice list and the transaction list, read as the code reads them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndListReadersTest {

    @Test
    public void configReplyGivesItsValuesAndItsDefaultTimeouts() throws Exception {
        // NetworkRequester hands the config over as an array; the reader reads its first row.
        ServerConfigMessage config = new ServerConfigMessage(new JSONArray("[{"
                + "\"c_common_head\":{\"c_available_service\":true},\"c_network_timeout\":0,"
                + "\"c_web_url\":{\"c_site_url\":\"http://127.0.0.1:8080/app/\"},\"is_check_appiron\":true,"
                + "\"vaccine_site_id\":\"site-1\",\"c_act_list\":[{\"c_act_id\":\"N1\"},{\"c_act_id\":\"N2\"}]}]"));
        // c_session_time is absent and yields 600000 ms; c_network_timeout is given as 0 and
        // yields the 180000 ms default, so zero counts as unset.
        assertEquals(600000, config.getSessionTimeMillis());
        assertEquals(180000, config.getNetworkTimeoutMillis());
        assertTrue(config.isAppIronCheck());
        assertEquals("site-1", config.getVaccineSiteId());
        assertEquals("http://127.0.0.1:8080/app/", config.getWebUrls().getSiteUrl());
        assertTrue(config.getCommonHead().isServiceAvailable());

        // A plain JSONObject is read as well, and nonzero timeouts come back as given.
        ServerConfigMessage set = new ServerConfigMessage(new JSONObject(
                "{\"c_common_head\":{},\"c_session_time\":300000,\"c_network_timeout\":30000}"));
        assertEquals(300000, set.getSessionTimeMillis());
        assertEquals(30000, set.getNetworkTimeoutMillis());

        // c_act_list becomes an EventRecvMessage cursor of two rows; move(1) selects the second
        // row, whose ID is N2.
        EventRecvMessage notices = config.getActList();
        assertEquals(2, notices.getLength());
        notices.move(1);
        assertEquals("N2", notices.getActId());
    }

    @Test
    public void noticePeriodCheckStopsAtTheHiddenDateFormat() throws Exception {
        EventRecvMessage notice = new EventRecvMessage(new JSONObject(
                "{\"c_act_id\":\"N1\",\"c_act_close\":true,\"c_act_start_date\":\"20200101\",\"c_act_end_date\":\"20991231\"}"));
        // The closed flag and the missing URL are read without any date parsing, so these checks
        // pass before the period check fails.
        assertTrue(notice.isActClose());
        assertFalse(notice.hasActUrl());
        try {
            notice.isWithinPeriod();
            fail();
        } catch (ParseException e) {
            // SimpleDateFormat("") cannot parse today's date: no notice is ever shown.
        }
    }

    @Test
    public void transactionListReadsItsRows() throws Exception {
        // REC rows are read through a cursor that starts on the first row.
        TransactionMessage rows = new TranListResponse(new JSONObject("{\"REC\":["
                + "{\"ACCT_NO\":\"110-1\",\"BANK_NM\":\"Bank A\",\"MEMB_NM\":\"Kim\",\"\":\"12,500\"},"
                + "{\"ACCT_NO\":\"110-2\",\"BANK_NM\":\"Bank B\",\"MEMB_NM\":\"Lee\",\"\":\"\"}]}")).getRecordList();
        assertEquals(2, rows.getLength());
        assertEquals("110-1", rows.getNumber());
        assertEquals("Bank A", rows.getDetailMessage());
        // The amount text "12,500" is read as 12500.0, with the comma dropped.
        assertEquals(12500.0, rows.getAmount(), 0);
        // The second row's amount is empty, which getAmount does not turn into 0.0.
        rows.move(1);
        assertEquals("Lee", rows.getName());
        try {
            rows.getAmount();
            fail();
        } catch (NumberFormatException e) {
            // An empty amount is not a JSONException, so the 0.0 fallback never applies.
        }
    }
}
