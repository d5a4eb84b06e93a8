/*
 * Base for transaction messages. Subclasses fill mSendMessage after calling initSendMessage, and
 * pass a reply to initRecvMessage so the getters read fields from the row at the cursor. move sets
 * the cursor and getLength gives the row count. Getters return empty defaults for a missing key or
 * row instead of throwing.
 */
package com.brilalin.sws.network.tx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the transaction messages: a map that is sent, and the received JSON rows (an object is one row,
 * an array one row an element) read at a cursor.
 */
public class TxMessage {

	protected Map<String, Object> mSendMessage;

	private JSONArray mRecvRows = new JSONArray();
	private int mRow = 0;

	protected void initSendMessage() throws Exception {
		mSendMessage = new HashMap<String, Object>();
	}

	protected void initRecvMessage(Object o) throws Exception {
		if (o instanceof JSONArray) {
			mRecvRows = (JSONArray) o;
		} else {
			mRecvRows = new JSONArray();
			// Any other value is parsed from its string form, so a JSON text reply becomes one
			// row. Text that is not a JSON object throws JSONException.
			mRecvRows.put(o instanceof JSONObject ? o : new JSONObject(String.valueOf(o)));
		}
		// Each new reply resets the cursor to the first row.
		mRow = 0;
	}

	public Object getSendMessage() {
		return mSendMessage;
	}

	private JSONObject row() {
		JSONObject row = mRecvRows.optJSONObject(mRow);
		// A cursor outside the rows gives a new empty object, so reads return defaults. For
		// example, after move(5) on a two-row reply, getInt returns 0.
		return row == null ? new JSONObject() : row;
	}

	public String getString(String key) throws JSONException {
		return row().optString(key, "");
	}

	public int getInt(String key) throws JSONException {
		return row().optInt(key, 0);
	}

	public boolean getBoolean(String key) throws JSONException {
		return row().optBoolean(key, false);
	}

	public Object getRecord(String key) throws JSONException {
		JSONObject record = row().optJSONObject(key);
		return record == null ? new JSONObject() : record;
	}

	public Object getArray(String key) throws JSONException {
		JSONArray array = row().optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	public void setString(String key, String value) throws JSONException {
		// Setters write into the row at the cursor, changing the received data in place.
		row().put(key, value);
	}

	public void setBoolean(String key, boolean value) throws JSONException {
		row().put(key, value);
	}

	public int getLength() throws JSONException {
		return mRecvRows.length();
	}

	public void move(int row) {
		// There is no bounds check here; reads at an out-of-range row fall back to defaults
		// through row().
		mRow = row;
	}
}
