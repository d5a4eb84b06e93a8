/*
 * Exercises DBManager's virus list: inserting rows, reading them back as maps keyed by the
 * DBManager column constants, looking rows up by package, pruning uninstalled apps and deleting.
 * deleteVList runs first to empty whatever the singleton already holds, so the row counts are
 * exact.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void storesAndReadsScanResults() {
		Context context = RuntimeEnvironment.getApplication();
		DBManager db = DBManager.getInstance(context, "", null, 1);
		db.deleteVList();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.kept";
		// Only the first package is installed, so renewalVList has exactly one app to keep.
		shadowOf(context.getPackageManager()).installPackage(installed);

		db.insertVList("/data/app/kept.apk", "com.example.kept", "Trojan.A", "scan");
		// a quote in a value is data, not SQL
		db.insertVList("", "com.example.it's", "Adware.B", "install");

		ArrayList rows = db.getVList();
		// Rows come back in insertion order: first the installed app, then the one with the quote.
		assertEquals(2, rows.size());
		Map first = (Map) rows.get(0);
		assertEquals("/data/app/kept.apk", first.get(DBManager.KEY_PATH));
		assertEquals("com.example.kept", first.get(DBManager.KEY_PACKAGE));
		assertEquals("Trojan.A", first.get(DBManager.KEY_VIRUS));
		assertEquals("Adware.B", ((Map) rows.get(1)).get(DBManager.KEY_VIRUS));
		assertTrue(db.checkVList("com.example.it's"));

		// the app that is no longer installed leaves the list and the store
		ArrayList kept = db.renewalVList(context.getPackageManager(), rows);
		assertEquals(1, kept.size());
		assertFalse(db.checkVList("com.example.it's"));

		db.deleteVList("com.example.kept");
		// Nothing is left, because renewal already removed the other row.
		assertEquals(0, db.getVList().size());
	}
}
