/*
 * Checks how a TxMessage subclass reads a received JSON object or array, and what it sends.
 * Message mirrors the app's messages: it always puts one member into its send map and reads
 * received data only when some is given. A nested record or array is read by wrapping it in a new
 * Message.
 */
package com.brilalin.sws.network.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TxMessageTest {

	/** A message as the app's subclasses are written: it fills its send map and reads what it was given. */
	static class Message extends TxMessage {
		/**
		 * initSendMessage runs before the put, so mSendMessage exists when it is filled.
		 */
		Message(Object recv) throws Exception {
			initSendMessage();
			mSendMessage.put("MEMB_CD", "user01");
			if (recv != null) {
				initRecvMessage(recv);
			}
		}
	}

	@Test
	public void readsAnObjectAndItsNestedRecordAndArray() throws Exception {
		Message m = new Message(new JSONObject(
				"{\"NAME\":\"가맹점\",\"CNT\":3,\"YN\":true,\"HEAD\":{\"CODE\":\"E1\"},\"REC\":[{\"AMT\":\"100\"},{\"AMT\":\"200\"}]}"));
		// A single object counts as length 1; an array counts its elements.
		assertEquals(1, m.getLength());
		assertEquals("가맹점", m.getString("NAME"));
		assertEquals(3, m.getInt("CNT"));
		assertTrue(m.getBoolean("YN"));
		assertEquals("E1", new Message(m.getRecord("HEAD")).getString("CODE"));

		Message rows = new Message(m.getArray("REC"));
		assertEquals(2, rows.getLength());
		// move selects the row the getters read, and index 1 is the second element, so AMT reads
		// "200".
		rows.move(1);
		assertEquals("200", rows.getString("AMT"));

		// Only the send map is serialised, so nothing from the received object appears in it.
		assertEquals("{\"MEMB_CD\":\"user01\"}", JSONHelper.toJSON(m.getSendMessage()).toString());
	}

	@Test
	public void missingKeysReadAsEmptyZeroFalse() throws Exception {
		// With an empty array, every getter falls back to "", 0, false or an empty container
		// instead of throwing.
		Message m = new Message(new JSONArray());
		assertEquals(0, m.getLength());
		assertEquals("", m.getString("NAME"));
		assertEquals(0, m.getInt("CNT"));
		assertFalse(m.getBoolean("YN"));
		assertEquals(0, ((JSONArray) m.getArray("REC")).length());
		assertEquals(0, ((JSONObject) m.getRecord("HEAD")).length());
	}
}
