/*
 * Passes a ServerConfigMessage carrying a site id and licence to the AppUpdateManager singleton,
 * then drives SecurityScanHelper on a host activity. startScan copies those values into the static
 * Constants and starts BackgroundScanActivity for a result. startScanFlow(false) starts
 * ScanActivity with request code 777, and checkRooting shows a toast. The Robolectric shadow
 * records each start, so no scan screen really runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.ScanActivity;
import com.solrelia.smartmedic.core.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanHelperTest {

	@Test
	public void startsTheScanScreensForResult777AndShowsTheRootingCheck() throws Exception {
		// create() is enough here, because startActivityForResult is only recorded by the shadow
		// and never brings up a screen.
		Activity host = Robolectric.buildActivity(Activity.class).create().get();
		AppUpdateManager.getInstance().init(host, new ServerConfigMessage(
				new JSONObject().put("vaccine_site_id", "SITE").put("vaccine_license", "LICENCE")));

		SecurityScanHelper helper = new SecurityScanHelper(host);
		helper.startScan();
		assertEquals("SITE", Constants.site_id);
		assertEquals("LICENCE", Constants.license_key);
		// Each getNextStartedActivityForResult takes the oldest recorded start, so the order of
		// the two reads must match the order of the two calls.
		ShadowActivity.IntentForResult background = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(BackgroundScanActivity.class.getName(), background.intent.getComponent().getClassName());
		assertEquals(SecurityScanHelper.SCAN_REQUEST_CODE, background.requestCode);

		helper.startScanFlow(false);
		ShadowActivity.IntentForResult foreground = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(ScanActivity.class.getName(), foreground.intent.getComponent().getClassName());
		assertEquals(777, foreground.requestCode);

		// without the native engine the rooting check's result is the engine's hidden default
		helper.checkRooting(true);
		assertNotNull(ShadowToast.getLatestToast());
		// Constants is static and shared with later tests in the same JVM, so the licence is
		// cleared here.
		Constants.license_key = "";
	}
}
