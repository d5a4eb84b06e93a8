package com.WellaVik.mVaccine.b2b2c.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.WellaVik.mVaccine.b2b2c.service.OnInstallService;
import com.solrelia.smartmedic.core.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanReceiverTest {

	@Test
	public void packageAddedGoesToOnInstallServiceAndItsScan() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A licence is set here, so the action check is the only reason the platform broadcast
		// starts nothing.
		Constants.license_key = "licence";
		// the manifest registers it for package installs with the package scheme
		Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp"));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(installed, 0);
		// The first resolved receiver must be ScanReceiver. Another receiver for this filter
		// listed ahead of it would fail this check.
		assertEquals(ScanReceiver.class.getName(), receivers.get(0).activityInfo.name);
		// it compares the action with hidden names, so the platform's own action goes no further here
		new ScanReceiver().onReceive(app, installed);
		assertNull(shadowOf(app).getNextStartedService());

		// the install actions are hidden names: "" with the identity decoders
		Intent added = new Intent("", Uri.parse("package:com.example.newapp"));

		Constants.license_key = "";
		// Same intent as below with only the licence changed: an empty key alone must stop the
		// service start.
		new ScanReceiver().onReceive(app, added);
		assertNull("no licence, no real-time check", shadowOf(app).getNextStartedService());

		Constants.license_key = "licence";
		new ScanReceiver().onReceive(app, added);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(OnInstallService.class.getName(), started.getComponent().getClassName());
		assertNull("the package and the debug flag share one hidden key: the flag, put last, is what the service gets",
				started.getStringExtra(""));

		// the service as the receiver's extras name the package (its keys are hidden names too)
		Intent scan = new Intent(app, OnInstallService.class).putExtra("", "com.example.newapp");
		// startCommand(0, 1) delivers the intent with no flags and start id 1.
		OnInstallService service = Robolectric.buildService(OnInstallService.class, scan).create().startCommand(0, 1).get();
		// The scan finishes on another thread, so poll every 50 ms for up to 10 seconds instead of
		// sleeping a fixed time.
		long end = System.currentTimeMillis() + 10000;
		while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		// without the native engine the scan ends at the engine check and the service stops
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Constants.license_key is static and outlives this test, so clear it for the tests that
		// follow.
		Constants.license_key = "";
	}
}
