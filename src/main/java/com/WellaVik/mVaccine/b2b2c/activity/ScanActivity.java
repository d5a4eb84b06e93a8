/*
 * Runs a device check and scan screen. It reads its options from the launching intent, sets up the
 * SmartMedic scanner and updater, and reports progress by posting integer codes to a
 * MessageHandler. onCreate picks a layout for the orientation and stops with Constants.EMPTY_VIRUS
 * when the native library isn't loaded. It then either records a vList task and posts 97, or
 * starts a ScanWorker, unless a scan activity is already flagged as running. scan() and update()
 * block in Thread.sleep polling loops or hold CommonUtil.checkRootLock, so running them on the UI
 * thread would freeze it. The final result comes back from ResultLogActivity, and onActivityResult
 * passes its code to the caller.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.ProgressWheel;
import com.app.text.decode.StringDecoder;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;
import com.solrelia.smartmedic.core.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class ScanActivity extends Activity {

	static String TAG = "";

	boolean scanOnly;

	/**
	 * Read from the intent. In scan(), on a positive rooting result other than 3 or 4, these pick
	 * the message: threatDetected posts 98, otherwise malwareDetected posts 96, otherwise
	 * rootingDetected posts 95.
	 */
	private boolean threatDetected, malwareDetected, rootingDetected;

	Map baseInfoMap;
	ArrayList resultList;

	Button scanButton;
	ProgressWheel progressWheel;
	TextView messageText, titleText, detailText, versionText;
	/**
	 * A new instance is made on each scan() call. It stays null until the first call, which is why
	 * showScanStopDialog checks for null before pausing it.
	 */
	SmartMedicScannerImpl scanner;

	AlertDialog stopDialog;

	/**
	 * Divisor in progressMaxTerm. At zero the float division yields NaN or infinity, so the
	 * percent cast gives 0 for NaN or Integer.MAX_VALUE for infinity.
	 */
	int maxProgress;

	SmartMedicUpdater updater;

	long startTime;

	static ReentrantLock scanLock = new ReentrantLock();

	/**
	 * Static, so one DBManager is created by the first onCreate in the process and reused by every
	 * later instance.
	 */
	static DBManager dbManager;

	private String scanTarget;
	boolean hideButton;
	private AlertDialog updateDialog, rootDialog;
	private boolean rootCheckEnabled;
	boolean dualEngine, skipScan, reportVirus;

	String callerPackage, packageName;
	private boolean showFinalResult, checkRoot;
	boolean showNotice;
	private boolean showToast = true, showWarning = true;
	/**
	 * The "" default is replaced in onCreate by getStringExtra, which returns null when the extra
	 * is absent.
	 */
	String scanPath = "";
	int scanMode = 1;
	private int engineMode = 1;
	private String pathArg = "";
	boolean forceRescan, showLog, rootFirst;
	private boolean quietMode, skipUpdate;
	boolean showStatus;
	boolean finished, updateRequested, updateFirst, scanRunning, stopRequested, cancelled, scanDone;
	/**
	 * Set by showScanStopDialog. In scan()'s dual-engine loop, while this is true the loop keeps
	 * waiting even after the scanner stops, and no stop request is sent.
	 */
	boolean stopScan;
	String lastError = "", lastMessage = "", appName = "", rootingAppName = "";
	boolean alive = false;
	Dialog dialog = null;

	TextView subtitleText = null;

	ProgressDialog progressDialog;

	int stepCount;
	int currentProgress;
	int count = 0;

	int retryCount;

	boolean exited = false;

	private boolean runInBackground;

	private boolean autoClose;

	Button cancelButton = null;

	private String vListId;

	private String taskId;

	boolean promptUpdate;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The orientation comes from the system configuration, not this activity's own. For any
		// value other than portrait or landscape, no content view is set here.
		Configuration config = Resources.getSystem().getConfiguration();

		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		} else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		}

		// Created lazily so the shared static instance survives across activity instances.
		if (dbManager == null)
			dbManager = DBManager.getInstance(getApplicationContext(), StringDecoder.resource(""), null, 1);

		// The vList table is cleared before the task branch below may insert a new row into it.
		dbManager.deleteVList();

		CommonUtil.isRunFgOrBg = true;

		// Init failures are only printed. The native-library check below decides whether the
		// screen can continue.
		try {
			SmartMedic.init(this);
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Without the native library, the activity returns EMPTY_VIRUS and finishes. The return
		// keeps the rest of onCreate from touching the scanner or the views.
		if (!SmartMedicJni.loaded) {
			setResult(Constants.EMPTY_VIRUS);
			finish();
			return;
		}

		if (Global.debug)
			DeviceInfo();

		// Created before the intent is parsed because pathArg, read below, is passed to it through
		// setUpdateParam.
		updater = new SmartMedicUpdaterImpl(this);

		scanButton = (Button) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		// The button starts disabled, unfocusable and unclickable, but the listener is still
		// attached so it works once another part of the app re-enables it.
		scanButton.setEnabled(false);
		scanButton.setFocusable(false);
		scanButton.setClickable(false);
		scanButton.setSoundEffectsEnabled(false);
		scanButton.setOnClickListener(new ScanClickListener(this));

		messageText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		titleText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		detailText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		versionText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		Intent intent = this.getIntent();


		// Defaults matter when an extra is absent. runInBackground, promptUpdate, reportVirus,
		// rootCheckEnabled, showStatus and the display flags default to true, and the rest default
		// to false.
		autoClose = intent.getBooleanExtra(StringDecoder.resource(""), false);
		runInBackground = intent.getBooleanExtra(StringDecoder.resource(""), true);
		promptUpdate = intent.getBooleanExtra(StringDecoder.resource(""), true);
		reportVirus = intent.getBooleanExtra(StringDecoder.resource(""), true);
		rootCheckEnabled = intent.getBooleanExtra(StringDecoder.resource(""), true);
		skipScan = intent.getBooleanExtra(StringDecoder.resource(""), false);
		scanOnly = intent.getBooleanExtra(StringDecoder.resource(""), false);
		quietMode = intent.getBooleanExtra(StringDecoder.resource(""), false);
		showStatus = intent.getBooleanExtra(StringDecoder.resource(""), true);
		skipUpdate = intent.getBooleanExtra(StringDecoder.resource(""), false);
		threatDetected = intent.getBooleanExtra(StringDecoder.resource(""), false);
		malwareDetected = intent.getBooleanExtra(StringDecoder.resource(""), false);
		rootingDetected = intent.getBooleanExtra(StringDecoder.resource(""), false);
		callerPackage = intent.getStringExtra(StringDecoder.resource(""));

		showFinalResult = intent.getBooleanExtra(StringDecoder.resource(""), true);
		checkRoot = intent.getBooleanExtra(StringDecoder.resource(""), true);
		showNotice = intent.getBooleanExtra(StringDecoder.resource(""), true);
		showToast = intent.getBooleanExtra(StringDecoder.resource(""), true);
		showWarning = intent.getBooleanExtra(StringDecoder.resource(""), true);
		dualEngine = intent.getBooleanExtra(StringDecoder.resource(""), false);
		forceRescan = intent.getBooleanExtra(StringDecoder.resource(""), false);
		showLog = intent.getBooleanExtra(StringDecoder.resource(""), true);
		rootFirst = intent.getBooleanExtra(StringDecoder.resource(""), true);
		scanPath = intent.getStringExtra(StringDecoder.resource(""));
		scanMode = intent.getIntExtra(StringDecoder.resource(""), 1);
		engineMode = intent.getIntExtra(StringDecoder.resource(""), 1);
		pathArg = intent.getStringExtra(StringDecoder.resource(""));
		// The update parameter is only overridden when the caller supplied one.
		if (null != pathArg)
			updater.setUpdateParam(pathArg);

		Context context = getApplicationContext();

		// If this file exists in the app's library directory, dual engine and reporting are turned
		// off whatever the intent asked for.
		File file = new File(CommonUtil.getLibraryDir(context) + StringDecoder.resource(""));
		if (file.exists()) {
			dualEngine = false;
			reportVirus = false;
		}

		// When all three flags are set, only forceRescan is cleared, and rootFirst stays true.
		if (dualEngine == true && forceRescan == true && rootFirst == true) {
			rootFirst = true;
			forceRescan = false;
		}

		// Global.bDualEngine is only ever set to true here. A true left by an earlier instance is
		// not reset when this one runs single-engine.
		if (dualEngine == true) {
			Global.bDualEngine = true;
		}

		hideButton = intent.getBooleanExtra(StringDecoder.resource(""), false);

		// Copied into Global so other classes can read the display choices without this activity.
		Global.bShowToast = showToast;
		Global.bShowWarning = showWarning;
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + Constants.product_version);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + runInBackground);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + promptUpdate);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + reportVirus);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + rootCheckEnabled);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + skipScan);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + scanOnly);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + quietMode);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + showStatus);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + skipUpdate);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + showFinalResult);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + checkRoot);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + showNotice);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + showToast);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + showWarning);

		// A null caller package becomes "", so showResultLog never passes null as that extra.
		if (callerPackage == null || callerPackage.equals(""))
			callerPackage = "";

		if (hideButton)
			scanButton.setVisibility(View.GONE);
		// default to the malware check when no check is requested
		if (rootCheckEnabled && !threatDetected && !malwareDetected && !rootingDetected)
			malwareDetected = true;

		updateLabels();

		if (quietMode) {
			this.scanTarget = "";
		} else {
			this.scanTarget = "";
		}

		vListId = intent.getStringExtra(StringDecoder.resource(""));
		taskId = intent.getStringExtra(StringDecoder.resource(""));

		// When a task id is supplied, the row is inserted only if checkVList says it is missing,
		// then 97 is posted and onCreate returns. No progress wheel is set up and no worker thread
		// is started.
		if (taskId != null && !"".equals(taskId)) {
			if (!dbManager.checkVList(vListId)) {
				dbManager.insertVList("", vListId, taskId, StringDecoder.resource(""));
			}
			handler.sendEmptyMessage(97);
			return;
		}

		progressWheel = (ProgressWheel) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		progressWheel.setText(StringDecoder.resource(""));

		// Guards against two scans at once. If either CommonUtil flag is already set, a toast is
		// shown and the activity finishes with EMPTY_VIRUS instead of starting a ScanWorker.
		if (!(CommonUtil.isRunFromScanActivity || CommonUtil.isRunFromBackgroundScanActivity)) {
			ScanWorker worker = new ScanWorker(this);
			worker.start();
		} else {
			Toast.makeText(this, getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))), Toast.LENGTH_SHORT).show();

			setResult(Constants.EMPTY_VIRUS);
			finish();
		}
	}

	/**
	 * Fills the three labels from string resources looked up by name through getResourceId.
	 */
	private void updateLabels() {

		messageText.setText(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))));
		titleText.setText(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))));
		detailText.setText(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))));
	}

	@Override
	protected void onStart() {

		if (Global.debug)
			Log.d("", StringDecoder.resource(""));
		super.onStart();

	}

	@Override
	protected void onRestart() {

		if (Global.debug)
			Log.d("", StringDecoder.resource(""));
		super.onRestart();

	}

	@Override
	protected void onResume() {

		if (Global.debug)
			Log.d("", StringDecoder.resource(""));
		super.onResume();

	}

	@Override
	protected void onStop() {

		if (Global.debug)
			Log.d(TAG, StringDecoder.resource(""));
		super.onStop();
	}

	@Override
	protected void onPause() {

		if (Global.debug)
			Log.d("", StringDecoder.resource(""));
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Dismisses any open dialog so its window is not leaked when the activity is destroyed.
		if (stopDialog != null)
			stopDialog.dismiss();

		if (progressDialog != null)
			progressDialog.dismiss();
		if (dialog != null)
			dialog.dismiss();

		super.onDestroy();
	}

	void runBackground() {
	}

	/**
	 * Only called when Global.debug is on. It logs the screen size in pixels and also shows it in
	 * a toast.
	 */
	void DeviceInfo() {

		DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;

		if (Global.debug)
			Log.d(StringDecoder.resource(""), StringDecoder.resource("") + widthPixels + StringDecoder.resource("") + heightPixels);
		if (Global.debug)
			Toast.makeText(getBaseContext(), StringDecoder.resource("") + widthPixels + StringDecoder.resource("") + heightPixels, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolves a resource by type and name in this package. getIdentifier returns 0 when no match
	 * exists, and the view lookups in this class depend on this method.
	 */
	public int getResourceId(String type, String name) {

		return getResources().getIdentifier(name, type, getPackageName());
	}

	/**
	 * Reads an image from the class loader's resources, using a fixed prefix before the given
	 * path.
	 */
	public static Drawable loadDrawable(Class clazz, String path) {

		InputStream inputStream = clazz.getResourceAsStream(StringDecoder.resource("") + path);
		return new BitmapDrawable(inputStream);
	}

	/**
	 * Receives the integer codes posted by onCreate, scan() and update().
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Request code that links showResultLog to the branch in onActivityResult.
	 */
	public final static int REQUEST_RESULT_LOG = 777;

	/**
	 * super is never called, so the back key does nothing while this screen is shown.
	 */
	@Override
	public void onBackPressed() {

		if (Global.debug)
			Log.d(TAG, StringDecoder.resource(""));

		return;
	}

	/**
	 * Opens the result log for result. resultFlag, the caller package and showFinalResult are
	 * passed as extras, and onActivityResult later relays its result code.
	 */
	final void showResultLog(boolean resultFlag) {

		if (Global.debug)
			Log.d(TAG, StringDecoder.resource(""));

		Intent intent = new Intent(this, ResultLogActivity.class);
		intent.putExtra(StringDecoder.resource(""), resultFlag);
		intent.putExtra(StringDecoder.resource(""), callerPackage);
		intent.putExtra(StringDecoder.resource(""), showFinalResult);
		startActivityForResult(intent, REQUEST_RESULT_LOG);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + resultCode);
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + requestCode);

		// Only the result-log request relays its result code to this activity's caller and
		// finishes. Other request codes are left to super.
		if (requestCode == REQUEST_RESULT_LOG) {
			setResult(resultCode);
			finish();
		}
	}

	/**
	 * Sets both stop flags before anything else, so scan()'s loops see them even if the dialog
	 * never appears. The scanner is paused only when it exists and scanRunning is true.
	 */
	public void showScanStopDialog() {

		stopRequested = true;
		stopScan = true;
		if (Global.debug)
			Log.d(TAG, StringDecoder.resource(""));
		if ((scanner != null) && (scanRunning == true)) {
			if (Global.debug)
				Log.d(TAG, StringDecoder.resource("") + scanner);
			if (Global.debug)
				Log.d(TAG, StringDecoder.resource("") + scanRunning);
			scanner.pause();

		}
		// Not cancelable, so the dialog closes only through the confirm or cancel button and their
		// listeners.
		stopDialog = new AlertDialog.Builder(this).setTitle(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")))).setMessage(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))))
		    .setCancelable(false).setPositiveButton(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))), new StopConfirmListener(this))
		    .setNegativeButton(getString(getResourceId(StringDecoder.resource(""), StringDecoder.resource(""))), new StopCancelListener(this)).create();

		// Showing a dialog on an activity that is already finishing is skipped.
		if ((isFinishing() == false) && (stopDialog != null)) {
			stopDialog.show();
		}
	}

	void scan() {

		scanner = new SmartMedicScannerImpl(this);
		scanner.setCallback(new ScanCallback(this));

		scanner.setTarget(scanTarget);

		VLog.log(TAG, StringDecoder.resource(""));

		// After onCreate's default, at least one detection flag is set whenever rootCheckEnabled
		// is true, so this reduces to rootCheckEnabled.
		if (rootCheckEnabled && (threatDetected || malwareDetected || rootingDetected)) {
			if (skipUpdate) {
				handler.sendEmptyMessage(15);
			}

			String strResult = null;

			// checkRootingStatus fills this two-slot array, and only slot 0 (an app name) is read
			// here.
			String[] rootingDetails = new String[2];
			strResult = scanner.checkRootingStatus(checkRoot, rootingDetails);

			if (!Global.checkRootProcess && StringDecoder.resource("").equals(strResult)) {
				strResult = StringDecoder.resource("");
			}

			// On this result, a non-empty app name in slot 0 is resolved with findRootingAppName.
			// If that returns null, the result is swapped for another value.
			if (StringDecoder.resource("").equals(strResult)) {
				rootingAppName = rootingDetails[0];

				if (Global.debug)
					Log.d(TAG, StringDecoder.resource("") + rootingDetails[0]);

				if (rootingAppName != null && !"".equals(rootingAppName)) {
					rootingAppName = CommonUtil.findRootingAppName(this, rootingAppName);
					if (rootingAppName == null)
						strResult = StringDecoder.resource("");
				} else {
					rootingAppName = "";
				}
			}

			// The result must be numeric, because Integer.parseInt throws on null or non-numeric
			// text. For example, "2" with threatDetected false and malwareDetected true posts 96,
			// leaves scanDone false and falls into the wait loop below. Results of 0 or less set
			// scanDone at once.
			if (Integer.parseInt(strResult) > 0) {
				if (Integer.parseInt(strResult) == 3) {
					handler.sendEmptyMessage(94);
					return;
				} else if (Integer.parseInt(strResult) == 4) {
					handler.sendEmptyMessage(93);
					return;
				} else {
					if (threatDetected) {
						handler.sendEmptyMessage(98);
						return;
					}
					if (malwareDetected)
						handler.sendEmptyMessage(96);
					else if (rootingDetected)
						handler.sendEmptyMessage(95);
				}
			} else {
				scanDone = true;
			}

		} else {
			scanDone = true;
		}

		// Polls once a second until scanDone is set from outside this method. Interruptions are
		// swallowed, so the thread keeps waiting.
		while (!scanDone) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			;
		}
		VLog.log(TAG, StringDecoder.resource(""));

		// Message 5 is posted only when neither skipScan nor scanOnly is set.
		if (!(skipScan || scanOnly)) {
			handler.sendEmptyMessage(5);
		}

		startTime = System.currentTimeMillis();
		if (Global.debug)
			Log.d(StringDecoder.resource(""), StringDecoder.resource("") + startTime);

		// startScan is called only inside this branch. In every other case the loop below just
		// waits for a scanner that is already running, or finds it idle.
		if (skipScan) {
			if (dualEngine == false) {
				scanner.startScan();
			} else {
				scanner.setEngineMode(engineMode);

				if (rootFirst == true) {
					scanner.startScan();

					// In root-first dual-engine mode, the first poll that finds the scan running,
					// with no user stop, calls requestStop. The loop ends once the scanner stops
					// and stopScan is false, and then finishScan runs.
					while (scanner.isRunning() || stopScan) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (scanner.isRunning() == true && stopScan == false) {
							scanner.requestStop();
						}
					}

					scanner.finishScan();
				} else {
					scanner.finishScan();
				}
			}
		}

		// Every path waits here, polling every 500 ms, until the scanner reports it has stopped.
		while (scanner.isRunning()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Scanner cleanup happens only in scan-only mode.
		if (scanOnly) {
			scanner.cleanup();
		}
	}

	private boolean reUpdate = false;

	/**
	 * Adds the APK path, file size and app label to the given map for the package name it holds,
	 * then returns the same map object. For example, an unknown package throws from
	 * getPackageInfo, and the map comes back with only the entries added before the failure.
	 */
	Map loadBaseInfo(Map infoMap) {

		String packageName = (String) infoMap.get(StringDecoder.resource(""));

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			infoMap.put(StringDecoder.resource(""), applicationInfo.sourceDir);
			FileInputStream fis = new FileInputStream(applicationInfo.sourceDir);
			FileChannel fc = fis.getChannel();
			long fileSize = fc.size();
			infoMap.put(StringDecoder.resource(""), String.valueOf(fileSize));
			String appName = applicationInfo.loadLabel(getPackageManager()).toString();
			infoMap.put(StringDecoder.resource(""), appName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (infoMap);
	}

	public void progressMaxTerm() {

		// The wheel is looked up again on each call, because onConfigurationChanged replaces the
		// views.
		progressWheel = (ProgressWheel) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		// For example, currentProgress 25 and maxProgress 100 give 0.25 × 360 = 90 degrees and 25
		// percent.
		float degree = ((float) currentProgress / (float) maxProgress) * 360;
		int percent = (int) (((float) currentProgress / (float) maxProgress) * 100);

		if (Global.debug)
			Log.d(TAG, percent + StringDecoder.resource(""));
		if (Global.debug)
			Log.d(TAG, (float) currentProgress + StringDecoder.resource(""));
		if (Global.debug)
			Log.d(TAG, (float) maxProgress + StringDecoder.resource(""));

		progressWheel.setProgress(degree);
		progressWheel.setText(percent + StringDecoder.resource(""));

	}

	/**
	 * setContentView replaces the whole view tree, so every cached view reference must be fetched
	 * again. Otherwise the fields would point at detached views.
	 */
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		}

		if (Global.debug)
			Log.d(TAG, StringDecoder.resource("") + hideButton);

		messageText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		titleText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		detailText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		versionText = (TextView) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));
		scanButton = (Button) findViewById(getResourceId(StringDecoder.resource(""), StringDecoder.resource("")));

		scanButton.setEnabled(false);
		scanButton.setFocusable(false);
		scanButton.setClickable(false);

		scanButton.setSoundEffectsEnabled(false);
		// After a rotation, the button gets RetryClickListener instead of the ScanClickListener
		// set in onCreate, and it starts disabled again.
		scanButton.setOnClickListener(new RetryClickListener(this));

		if (hideButton)
			scanButton.setVisibility(View.GONE);
	}

	void update() {

		// Holds CommonUtil.checkRootLock for the whole update, so any other code taking this lock
		// waits until the final unlock below.
		CommonUtil.checkRootLock.lock();

		VLog.log(TAG, StringDecoder.resource(""));

		// When running in the background after the scan has finished, the whole update is wrapped
		// in a 10 ... 11 message pair.
		if (runInBackground && finished)
			handler.sendEmptyMessage(10);

		updater.setHandler(handler);

		// Each update step posts 11 when it ends. The engine step also posts 10 before it starts.
		if (dualEngine) {
			handler.sendEmptyMessage(10);

			updater.updateEngine();

			handler.sendEmptyMessage(11);
		}
		if (updateRequested) {
			// A missing network is only printed, so 11 is still posted and the next step still
			// runs.
			try {
				updater.updateDatabase();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(11);
		}
		if (updateFirst) {
			try {
				updater.updatePattern();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(11);
		}
		if (runInBackground && finished)
			handler.sendEmptyMessage(11);

		// These prompts are only considered while not finished and in background mode, and only
		// when the server date differs from a fixed string. Then 13 is posted if promptUpdate is
		// on and 9 if reportVirus is on, and any exception is printed.
		try {
			if (!this.finished && runInBackground && promptUpdate && (Util.getServerDate().equals(StringDecoder.resource(""))) == false)
				handler.sendEmptyMessage(13);
			if (!this.finished && runInBackground && reportVirus && (Util.getServerDate().equals(StringDecoder.resource(""))) == false)
				handler.sendEmptyMessage(9);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonUtil.checkRootLock.unlock();
		VLog.log(TAG, StringDecoder.resource(""));
	}

}
