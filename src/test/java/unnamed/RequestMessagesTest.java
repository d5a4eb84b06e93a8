/*
 * Builds each request family (login, PIN checks and changes, pay steps) through its setters and
 * turns its send map into a JSONObject with JSONHelper.toJSON. The tests then check the keys and
 * values. Many asserts compare the whole object text, so they also fail on any extra key. The last
 * assert of each test checks the request codes of the family.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.brilalin.sws.network.tx.JSONHelper;
import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each request family builds the map that NetworkRequester sends (as JSON text in its form field).
 * The field names that the tree hides are all "", so a request's hidden fields share one key and the last write wins.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestMessagesTest {

    /**
     * The cast relies on toJSON giving a JSONObject for the send map.
     */
    private static JSONObject sent(TxMessage message) {
        return (JSONObject) JSONHelper.toJSON(message.getSendMessage());
    }

    @Test
    public void loginSendsTheMemberCodeAndOneHiddenField() throws Exception {
        // Three setters give only two entries: MEMB_CD, and one other key whose value is the push
        // token from setFieldThree, the last setter called.
        MultiFieldTxMessage login = new MultiFieldTxMessage();
        login.setMemberCode("user01");
        login.setFieldTwo("btp");
        login.setFieldThree("push-token");
        JSONObject json = sent(login);
        assertEquals("user01", json.getString("MEMB_CD"));
        assertEquals("push-token", json.getString(""));
        assertEquals(2, json.length());
    }

    @Test
    public void pinRequestsCarryThePinUnderTheHiddenKey() throws Exception {
        CfgRequestMessage check = new CfgRequestMessage();
        check.putPin("1234");
        assertEquals("{\"\":\"1234\"}", sent(check).toString());

        CfgSendMessage3 change = new CfgSendMessage3();
        change.setPin("1111");
        change.setPinConfirm("2222");
        // The confirmation is written after the PIN, so 2222, not 1111, is what goes out.
        assertEquals("{\"\":\"2222\"}", sent(change).toString());

        ConfigMessage2 tranPin = new ConfigMessage2();
        tranPin.putTranPinConfirm("123456");
        // Here the order is reversed: the confirmation is written first and the PIN second, and
        // the PIN is sent. This shows that the call order decides what is sent, not which setter
        // is used.
        tranPin.putTranPin("654321");
        assertEquals("{\"\":\"654321\"}", sent(tranPin).toString());

        ConfigTxRequest reset = new ConfigTxRequest();
        reset.putPin("123456");
        assertEquals("{\"\":\"123456\"}", sent(reset).toString());
        // Joining the constants lets one assert check all four codes in a fixed order.
        assertEquals("CFG_000002 CFG_000003 CFG_000005 CFG_000011", CfgRequestMessage.CONFIG_CODE + " "
                + CfgSendMessage3.CONFIG_ID + " " + ConfigMessage2.CONFIG_CODE + " " + ConfigTxRequest.SERVICE_CODE);
    }

    @Test
    public void payRequestsCarryTheMerchantCodeAmountAndResultKeys() throws Exception {
        ZeroTxRequest merchant = new ZeroTxRequest();
        merchant.putQrCode("QR-0001");
        merchant.putCardNo("9410-0000");
        JSONObject json = sent(merchant);
        assertEquals("QR-0001", json.getString("QR_CODE"));
        // Unlike the other pay requests, the merchant lookup sends both values under keys of their
        // own.
        assertEquals("9410-0000", json.getString("CARD_NO"));

        AmountMessage amount = new AmountMessage();
        amount.setAmount("1,000");
        // The amount goes out without its grouping comma: "1,000" is sent as "1000".
        assertEquals("{\"\":\"1000\"}", sent(amount).toString());

        PayResultRequest result = new PayResultRequest();
        result.putCodeValue("20261214");
        result.putTitleValue("000123");
        // Of the two puts, the second one, the title value, is the value that remains.
        assertEquals("{\"\":\"000123\"}", sent(result).toString());

        SendTxMessage poll = new SendTxMessage();
        poll.putPayKey("pay-key");
        assertEquals("{\"\":\"pay-key\"}", sent(poll).toString());
        assertEquals("ZERO_000003 ZERO_000005 ZERO_000007 ZERO_000009", ZeroTxRequest.txCode + " "
                + AmountMessage.ZERO_CODE + " " + PayResultRequest.defaultCode + " " + SendTxMessage.txCode);
    }
}
