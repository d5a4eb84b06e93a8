package com.WellaVik.mVaccine.b2b2c.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void storesScanResultsAndDropsRemovedApps() {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.infected";
		shadowOf(pm).installPackage(installed);

		// the scan screens open it under a hidden name, "" with the identity decoders
		DBManager db = DBManager.getInstance(context, "", null, 1);
		db.deleteVList();
		db.insertVList("/data/app/infected.apk", "com.example.infected", "Trojan.Test", "scan");
		db.insertVList("", "com.example.gone", "Adware.Test", "install");

		assertTrue(db.checkVList("com.example.gone"));
		ArrayList all = db.getVList();
		assertEquals(2, all.size());
		Map first = (Map) all.get(0);
		assertEquals("com.example.infected", first.get(DBManager.KEY_PACKAGE));
		assertEquals("Trojan.Test", first.get(DBManager.KEY_VIRUS));
		assertEquals("/data/app/infected.apk", first.get(DBManager.KEY_PATH));

		ArrayList kept = db.renewalVList(pm, all);
		assertEquals(1, kept.size());
		assertFalse("a removed app leaves the store", db.checkVList("com.example.gone"));

		db.deleteVList("com.example.infected");
		assertEquals(0, db.getVList().size());
	}
}
