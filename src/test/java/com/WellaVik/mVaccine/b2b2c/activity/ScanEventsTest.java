/*
 * Robolectric tests that feed scan events and dialog clicks into the background and foreground
 * scan screens. They check counters, the shared DBManager finding list, posted handler messages,
 * toasts and result codes. setUp gives each test a fresh list and resets static flags.
 * backgroundScreen returns a screen that has already finished with 1000 and then clears its result
 * to 0, so a later 1000 shows a new outcome.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.selrora.bizzeropay.chuncheon.R;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The engine's scan events through ScanCallback, the scan threads and the screens' message handlers. */
@RunWith(RobolectricTestRunner.class)
public class ScanEventsTest {

	private Context context;
	private DBManager db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		db = DBManager.getInstance(context, "", null, 1);
		// The list and the Global flags are reset before each test because the DBManager instance
		// and static fields keep their state between tests in one run.
		db.deleteVList();
		// Both screens read the static dbManager, so findings written through the callback land in
		// the list the test checks.
		BackgroundScanActivity.dbManager = db;
		ScanActivity.dbManager = db;
		Global.bBackgroundScan = -1;
		Global.bShowToast = true;
	}

	private BackgroundScanActivity backgroundScreen() {
		BackgroundScanActivity activity = Robolectric.buildActivity(BackgroundScanActivity.class).create().get();
		// no native engine here: the screen ends at once with EMPTY_VIRUS
		assertTrue(activity.isFinishing());
		assertEquals(1000, shadowOf(activity).getResultCode());
		// Clearing the result lets later checks for 1000 prove that the screen set it again.
		activity.setResult(0);
		return activity;
	}

	@Test
	public void backgroundCallbackRecordsFindingsAndEndsWithTheResultMessage() {
		// The infected app is installed first so it exists when the finding is recorded. Deleting
		// it later shows that the result step drops entries for apps that are gone.
		PackageInfo infected = new PackageInfo();
		infected.packageName = "com.example.infected";
		infected.applicationInfo = new ApplicationInfo();
		infected.applicationInfo.packageName = infected.packageName;
		infected.applicationInfo.sourceDir = "/data/app/infected.apk";
		shadowOf(context.getPackageManager()).installPackage(infected);
		BackgroundScanActivity activity = backgroundScreen();

		ScanCallback callback = new ScanCallback(activity);
		// The "2" of CB_START becomes totalCount, and each FILE_END counts one scanned file. A
		// non-empty name such as "Trojan.Test" adds a finding and "" adds none, which gives 2, 2
		// and 1 below.
		callback.onEvent(SmartMedicJni.CB_START, "2");
		callback.onEvent(SmartMedicJni.CB_FILE_START, "/data/app/infected.apk");
		callback.onEvent(SmartMedicJni.CB_FILE_END, "Trojan.Test");
		callback.onEvent(SmartMedicJni.CB_FILE_START, "/data/app/clean.apk");
		callback.onEvent(SmartMedicJni.CB_FILE_END, "");
		assertTrue(activity.scanInProgress);
		assertEquals(2, activity.totalCount);
		assertEquals(2, activity.scannedCount);
		assertEquals(1, db.getVList().size());
		assertTrue(db.checkVList("com.example.infected"));

		// CB_END clears scanRunning and posts message 97 instead of ending the screen at once, so
		// the result waits for the looper.
		callback.onEvent(SmartMedicJni.CB_END, "");
		assertFalse(activity.scanRunning);
		assertTrue(activity.handler.hasMessages(97));

		// the infected app is removed before the result is shown: nothing is left, EMPTY_VIRUS
		shadowOf(context.getPackageManager()).deletePackage("com.example.infected");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1000, shadowOf(activity).getResultCode());
		assertFalse(db.checkVList("com.example.infected"));
	}

	@Test
	public void scanThreadsRunUpdateRootCheckAndScanToTheirEnd() {
		BackgroundScanActivity background = backgroundScreen();
		background.updater = new SmartMedicUpdaterImpl(background);
		// run() is called on the test thread, not start(), so the thread's work is done before the
		// assertions.
		new ScanThread(background).run();
		assertTrue(background.rootCheckDone);
		assertFalse(CommonUtil.isRunFromBackgroundScanActivity);
		// Idling delivers the messages the thread posted, so the toast and the result can be
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// neither a live nor a silent scan was asked for: message 5
		assertEquals(context.getString(R.string.mvaccine_toast_no_scan), ShadowToast.getTextOfLatestToast());
		assertEquals(1000, shadowOf(background).getResultCode());

		// ScanActivity is only built, not created, so the worker runs without onCreate.
		// ShadowToast is reset so the toast check sees only this worker's toast.
		ScanActivity screen = Robolectric.buildActivity(ScanActivity.class).get();
		screen.updater = new SmartMedicUpdaterImpl(screen);
		ShadowToast.reset();
		new ScanWorker(screen).run();
		assertTrue(screen.scanDone);
		assertFalse(CommonUtil.isRunFromScanActivity);
		// The worker leaves 97 queued, and idling runs it, which finishes the screen with 1000.
		assertTrue(screen.handler.hasMessages(97));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(context.getString(R.string.mvaccine_toast_no_scan), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(1000, shadowOf(screen).getResultCode());
	}

	/** The engine's rooting check finds a rooted device (code 3). */
	@Implements(SmartMedicJni.class)
	public static class RootedDevice {
		@Implementation
		protected String nativeCheckRootAndReturnPackage(Context context, boolean findMaliciousApps, String[] whitelist) {
			// This shadow replaces the native method for tests that list it in @Config, so a
			// rooted result comes back without loading the engine.
			return "3";
		}
	}

	/**
	 * instrumentedPackages makes Robolectric instrument the engine's package, which it needs
	 * before the shadow can apply there.
	 */
	@Test
	@Config(instrumentedPackages = "com.solrelia.smartmedic.core", shadows = RootedDevice.class)
	public void aRootedDeviceEndsTheScanScreenThroughItsDialogNotAsClean() throws Exception {
		ScanActivity screen = Robolectric.buildActivity(ScanActivity.class).get();
		screen.updater = new SmartMedicUpdaterImpl(screen);
		// Both private flags are set by reflection so the worker takes the rooted path with the
		// check turned on.
		for (String check : new String[] {"rootCheckEnabled", "rootingDetected"}) {
			Field flag = ScanActivity.class.getDeclaredField(check);
			flag.setAccessible(true);
			flag.setBoolean(screen, true);
		}
		new ScanWorker(screen).run();
		// No 97 means the clean-result path is skipped. The root_exit dialog is shown instead, and
		// its OK gives 1200.
		assertFalse(screen.handler.hasMessages(97));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.mvaccine_root_exit), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(1200, shadowOf(screen).getResultCode());
	}

	@Test
	public void backgroundScanLeavesThePeriodicRootingCheckWhereTheHostAskedForIt() {
		BackgroundScanActivity background = backgroundScreen();
		background.updater = new SmartMedicUpdaterImpl(background);
		Global.bBackgroundScan = 1;
		// With checkRootFlag false the thread runs to its end. With true it starts
		// RootingCheckThread, whose resource lookup throws NotFoundException here, and the test
		// takes that as proof the check was started.
		background.checkRootFlag = false;
		new ScanThread(background).run();
		background.checkRootFlag = true;
		try {
			new ScanThread(background).run();
			fail("no periodic rooting check was started");
		} catch (Resources.NotFoundException e) {
			// RootingCheckThread looks up its three messages by hidden names first, and stops there
		}
	}

	@Test
	public void eitherAnswerToTheRootedDeviceQuestionLetsTheWaitingScanThreadEnd() {
		BackgroundScanActivity exiting = backgroundScreen();
		// Clicks go straight to the listeners with a fresh dialog. OK on ResultFinishListener sets
		// 1210 and rootCheckDone, while cancel on MalwareCancelListener only sets rootCheckDone.
		new ResultFinishListener(exiting).onClick(new AlertDialog.Builder(exiting).create(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1210, shadowOf(exiting).getResultCode());
		assertTrue(exiting.rootCheckDone);

		BackgroundScanActivity goingOn = backgroundScreen();
		new MalwareCancelListener(goingOn).onClick(new AlertDialog.Builder(goingOn).create(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(goingOn.rootCheckDone);
	}

	@Test
	public void scanScreenRootingDialogEndsOrGoesOn() {
		ScanActivity exiting = Robolectric.buildActivity(ScanActivity.class).get();
		// Message 96 makes the handler show the rooting dialog, and idling delivers it so the
		// latest dialog can be clicked.
		exiting.handler.sendEmptyMessage(96);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1210, shadowOf(exiting).getResultCode());
		assertTrue(exiting.isFinishing());
		// OK must finish the screen with 1210, set scanDone and exited, and leave skipScan false.
		assertTrue("the worker is let go without a scan", exiting.scanDone && exiting.exited && !exiting.skipScan);

		ScanActivity goingOn = Robolectric.buildActivity(ScanActivity.class).get();
		goingOn.handler.sendEmptyMessage(96);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(goingOn.scanDone);
		// Cancel sets scanDone but keeps the screen open, so the scan can go on.
		assertFalse(goingOn.isFinishing());

		ScanCallback callback = new ScanCallback(goingOn);
		// The "4" of CB_START sets maxProgress, and each FILE_START adds one to currentProgress.
		// CB_END sets finished and raises currentProgress to the maximum, 4 here.
		callback.onEvent(SmartMedicJni.CB_START, "4");
		callback.onEvent(SmartMedicJni.CB_FILE_START, "/data/app/a.apk");
		assertEquals(4, goingOn.maxProgress);
		assertEquals(1, goingOn.currentProgress);
		callback.onEvent(SmartMedicJni.CB_END, "");
		assertTrue(goingOn.finished);
		assertEquals(4, goingOn.currentProgress);
	}
}
