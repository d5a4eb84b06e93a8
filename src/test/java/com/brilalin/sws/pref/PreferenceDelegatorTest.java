/*
 * Checks the two key-value stores: PreferenceDelegator, which writes through to the
 * SharedPreferences file "sws_preferences", and the in-memory MemoryPreferenceDelegator singleton.
 * Both return "" for a key they don't hold.
 */
package com.brilalin.sws.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDelegatorTest {

	@Test
	public void storedValueOutlivesTheInstanceAndRemoveForgetsIt() {
		Context context = RuntimeEnvironment.getApplication();
		// The value is written through one getInstance call and read through another, so it must
		// live in the preferences file, not in the instance.
		PreferenceDelegator.getInstance(context).put("KEY_PREF_LGN_USER_ID", "user01");

		PreferenceDelegator pref = PreferenceDelegator.getInstance(context);
		assertTrue(pref.contains("KEY_PREF_LGN_USER_ID"));
		// Reading the file directly shows the value is stored as given, under the same key.
		assertEquals("user01", context.getSharedPreferences("sws_preferences", Context.MODE_PRIVATE)
				.getString("KEY_PREF_LGN_USER_ID", null));

		pref.remove("KEY_PREF_LGN_USER_ID");
		assertFalse(pref.contains("KEY_PREF_LGN_USER_ID"));
		// After remove, get returns "" rather than null.
		assertEquals("", pref.get("KEY_PREF_LGN_USER_ID"));
	}

	@Test
	public void memoryStoreKeepsStringsAndObjectsAndReadsMissingAsEmpty() {
		MemoryPreferenceDelegator mem = MemoryPreferenceDelegator.getInstance();
		mem.put("KEY_MEM_PREF_MG_INTRO_URL", "http://127.0.0.1/intro");
		assertEquals("http://127.0.0.1/intro", mem.get("KEY_MEM_PREF_MG_INTRO_URL"));

		// Overwriting with a non-string value makes get return "", so get yields only strings.
		mem.put("KEY_MEM_PREF_MG_INTRO_URL", new Object());
		assertEquals("", mem.get("KEY_MEM_PREF_MG_INTRO_URL"));
		// A key that was never put also reads as "".
		assertEquals("", mem.get("KEY_PUSH_LMT_STR_TM"));
	}
}
