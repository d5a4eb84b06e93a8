/*
 * Runs a one-shot malware and root check as an Android activity, configured almost entirely by
 * extras on its launching intent, and can instead show an about screen with engine versions and
 * downloaded promotional banners. onCreate reads the extras, settles process-wide modes in Global
 * the first time they are still -1, shows a start toast and notification, and then either starts a
 * ScanThread or reuses results already stored through DBManager. Methods such as update, checkroot
 * and scan do the slow work with sleeps and polling, and report by posting integer codes to
 * handler. handleMessage turns each code into a toast, progress update, dialog, notification or
 * finish. Results go back through setResult, an optional same-package broadcast, or a
 * ResultLogActivity or BackgroundScan child whose result onActivityResult passes on.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.util.BannerDownloadAsyncTask;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.MainBannerAsyncTask;
import com.WellaVik.mVaccine.b2b2c.util.MainBottomBanner;
import com.WellaVik.mVaccine.b2b2c.util.NotificationUtil;
import com.WellaVik.mVaccine.b2b2c.util.OnBannerListener;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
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
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Also receives banner callbacks, so the about screen can fill its bottom banner area once
 * MainBannerAsyncTask or BannerDownloadAsyncTask deliver data with this activity as listener.
 */
public final class BackgroundScanActivity extends Activity implements OnBannerListener {

	/**
	 * Static, so it is created by the first instance's onCreate and reused by later launches; it
	 * stores the detection list that renewalVList reloads into vList.
	 */
	static DBManager dbManager;
	static String logTag = "";
	/**
	 * With the defaults, scanDelayUnit*scanDelayMillis = 10 * 1000 = 10000 ms is the duration
	 * passed for a foreground start toast, and scanDelayMillis*2 = 2000 ms for background mode.
	 */
	public static long scanDelayUnit = 10;
	public static long scanDelayMillis = 1000;
	/**
	 * The start and result notifications use fixed ids, so each new post replaces the previous one
	 * with the same id; runStartNotification cancels the result id and runResultLogNotification
	 * cancels the start id, so this class leaves at most one of the two showing.
	 */
	static final int startNotificationId = 12345;
	static final int resultNotificationId = 123456;
	/**
	 * Shared by startResultLog and the BackgroundScan launch in showScanResultDialog;
	 * onActivityResult treats both the same way.
	 */
	public static final int requestCodeResultLog = 777;
	/**
	 * Static and shared by all instances: showScanStartToast creates it only while it is null, and
	 * hideScanStartToast cancels it and resets it to null so the next launch can show a fresh one.
	 */
	public static Toast scanStartToast;

	static ReentrantLock lock = new ReentrantLock();

	private TextView statusText,versionText;
	private TextView targetText;
	private TextView countText;
	private TextView percentText;
	private ProgressDialog progressDialog;
	private ImageView progressBar;
	private ImageButton cancelButton;

	/**
	 * These three mode flags come from the intent and decide, in checkroot, whether the rooting
	 * check runs and which dialog code a positive result posts.
	 */
	private boolean forceRootCheck = false;
	private boolean rootFound = false;
	private boolean malwareFound = false;

	private boolean showAbout =false;
	private boolean bannerVisible = false;
	
	private boolean debugFlagValue = false;
	
	private boolean trackFlag = false;

	String resultAction = "";
	
	int scanMode = 1;
	private int scanLevel = 1;
	
	private String extraPath = "";
	private boolean showToastFlag = true;
	private boolean showNotificationFlag = true;	
	private boolean showWarningFlag = true;
	
	boolean scanRunning = false;
	boolean updateNeeded = false;
	boolean updateAvailable = false;
	boolean scanInProgress = false;
	/**
	 * checkroot polls this flag every 300 ms and does not return until it is true.
	 */
	boolean rootCheckDone = false;
	
	public String noScanMessage = "";
	public String malwareMessage = "";
	public String rootMessage = ""; 
	public String dialogTitle="";
	private boolean autoFinish = false;
	private boolean showAboutFlag = false;
	
	private boolean aboutShown = false;
	
	/**
	 * Set once a real result has been handed back, so scan does not overwrite it with EMPTY_VIRUS
	 * when it finishes early in background mode.
	 */
	public boolean resultSet = false;
    
	String scanTarget;
	
	AlertDialog stopDialog;
	
	boolean showNotification;
	boolean liveScan;
	
	private boolean showStartDialog = true;

	/**
	 * Filled by checkroot from the scanner's appInfo[0] and resolved through CommonUtil; code 93
	 * puts it in front of the rooting message when showRootDialog is set.
	 */
	String rootingAppName = "";
	
	private boolean vibrateFlag;

	boolean checkRootFlag;
	
	private boolean showResultFlag;	

	private boolean runFromBackground;
	
	boolean allowRootCheck;
	private boolean showRootDialog;
	private boolean verboseFlag;	
	
	private boolean autoScan;

	boolean checkMalware;	
	boolean checkApps;
	
	
	boolean silentScan;
	private TextView versionLabel;	


	private String scanPath;
	SmartMedicScannerImpl scanner;
	
	String packagePath;

	private boolean fromBroadcast;
	
	private AlertDialog scanStartDialog;
	
	private AlertDialog resultDialog;
	
	NotificationManager notificationManager;
	
	Map appInfoMap;

	/**
	 * Used as the divisor when progressMaxTerm sizes the progress bar; at zero the float division
	 * gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
	 */
	int bannerTotalWidth;
	private OnBannerListener bannerListener; 

	SmartMedicUpdater updater;
	
	/**
	 * Shown by codes 0 and 1, and scannedCount also drives the bar width in progressMaxTerm.
	 */
	int totalCount;
	int scannedCount;
	
	/**
	 * Holds one Map per detected package, as returned by dbManager.renewalVList; loadBaseInfo adds
	 * path, size and label entries to each map in place.
	 */
	ArrayList vList;

	private String packageName,extraValue;
	
	/**
	 * Built with this activity; the long-running methods post codes here instead of touching
	 * dialogs and views themselves.
	 */
	final ScanHandler handler = new ScanHandler(this);
	
	/**
	 * Maps each posted code to one UI action; a code with no case falls out of the switch with no
	 * effect. Most dialog cases check isFinishing first, because showing a window for an activity
	 * that is going away can fail with a window token error.
	 */
	void handleMessage(Message msg) {
		String shownTarget;
		switch(msg.what)
		{
		case 0:
			// Codes 0 and 1 both resize the bar and refresh the target and count; only code 0 also
			// refreshes percentText, using totalCount.
			progressMaxTerm();
			if(scanTarget != null) {
				// A target longer than 28 characters keeps its first 10 and last 15 characters
				// around a separator; a 40-character path keeps indexes 0 to 9 and 25 to 39, and
				// one of exactly 28 characters is shown whole.
				if(scanTarget.length() <= 28)
					shownTarget = scanTarget;
				else
					shownTarget = scanTarget.substring(0, 10)+mVaccinePreferences.anyValidIdentifierName("")+scanTarget.substring(scanTarget.length()-15);

			} else
				shownTarget = "";
			targetText.setText(com.r.r.r.c.anyValidIdentifierName("")+shownTarget);
			countText.setText(mVaccinePreferences.anyValidIdentifierName("")+scannedCount);
			percentText.setText(com.r.r.r.c.anyValidIdentifierName("")+totalCount);
			break;
		case 1:
			progressMaxTerm();
			if(scanTarget != null) {
				if(scanTarget.length() <= 28)
					shownTarget = scanTarget;
				else
					shownTarget = scanTarget.substring(0, 10)+mVaccinePreferences.anyValidIdentifierName("")+scanTarget.substring(scanTarget.length()-15);
			} else
				shownTarget = "";
			targetText.setText(com.r.r.r.c.anyValidIdentifierName("")+shownTarget);
			countText.setText(mVaccinePreferences.anyValidIdentifierName("")+scannedCount);
			break;
		case 3:
			cancelButton.setEnabled(true);
			break;
		case 4: 
			// Code 4 asks the user to confirm exit; the dialog cannot be cancelled, so the only
			// way out is its single button.
			AlertDialog exitDialog = new AlertDialog.Builder(this)
			.setTitle(com.r.r.r.c.anyValidIdentifierName(""))
			.setMessage(mVaccinePreferences.anyValidIdentifierName(""))
			.setCancelable(false)
			.setPositiveButton(com.r.r.r.c.anyValidIdentifierName(""), new ExitDialogListener(this))
			.create();
			if(!isFinishing() && exitDialog != null) exitDialog.show();
			break;
		case 5:
			// Code 5 reports an empty result, drops the shared start toast and closes; scan posts
			// it unless a live or silent scan is requested.
			Global.ToastMessage(getApplicationContext(),5);
			setResult(Constants.EMPTY_VIRUS);
			hideScanStartToast();
			finish();
			break;
		case 6:
			showScanStartDialog();
			break;
		case 9:
			Global.ToastMessage(getApplicationContext(),9);
			break;	
		case 10:
			// Code 10 is posted by update before it pauses for a second and starts updating; codes
			// 11 and 10 form a pair, and code 11 also closes the start dialog.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(mVaccinePreferences.anyValidIdentifierName(""));
			if(!isFinishing() && progressDialog != null) progressDialog.show();
			break;
		case 11:
			if(progressDialog != null && !isFinishing()) progressDialog.dismiss();
			if(scanStartDialog != null && !isFinishing()) scanStartDialog.dismiss();
			break;	
		case 12:
			// Code 12 creates another spinner with a different message and assigns it to the same
			// progressDialog field, so a later code 11 or onDestroy dismisses only the most recent
			// spinner.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(com.r.r.r.c.anyValidIdentifierName(""));
			if(!isFinishing() && progressDialog != null) progressDialog.show();
			break;
		case 13:
			Global.ToastMessage(getApplicationContext(),13);
			break;
		case 14:
			Global.ToastMessage(getApplicationContext(),14);
			break;		
		case 15:
			Global.ToastMessage(getApplicationContext(),15);
			break;				
		// Code 93 comes from checkroot when the check returns 4; with showRootDialog set the
		// message starts with the resolved rooting app name.
		case 93:
			String rootText = "";
			if(showRootDialog){
				
				rootText =rootingAppName+com.r.r.r.c.anyValidIdentifierName("")+getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
			} else {
				rootText = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
			}
			AlertDialog rootingAppDialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(rootText)
			.setCancelable(false)
			.setPositiveButton(getString(
					getResourceId(mVaccinePreferences.anyValidIdentifierName(""),
							com.r.r.r.c.anyValidIdentifierName(""))),
					new FinishDialogListener(this)).create();
			if (!isFinishing() && rootingAppDialog != null) {
				hideScanStartToast();
				rootingAppDialog.show();
			} else {
				// When the activity is already finishing, the same message is shown through
				// BackgroundScan with ROOTING_EXIT_APP, which clears the activities above it.
				if(isFinishing())
				{
					this.showRootingResultDialog(Constants.ROOTING_EXIT_APP, rootText);
				}
			}
			break;
		// Code 94 comes from checkroot when the check returns 3; it uses a fixed resource message
		// and the same finishing fallback as code 93.
		case 94:
			String rootedMessage = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));

			AlertDialog rootedDialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(rootedMessage)
			.setCancelable(false)
			.setPositiveButton(getString(
					getResourceId(mVaccinePreferences.anyValidIdentifierName(""),
							com.r.r.r.c.anyValidIdentifierName(""))),
					new FinishDialogListener(this)).create();
			if (!isFinishing() && rootedDialog !=null) {
				hideScanStartToast();
				rootedDialog.show();
			} else {
				if(isFinishing())
				{
					this.showRootingResultDialog(Constants.ROOTING_EXIT_APP, rootedMessage);
				}
			}		

			break;
		// Code 95 is the positive-result path when only malwareFound was set; the finishing
		// fallback passes ROOTING_YES with rootMessage.
		case 95:
			AlertDialog rootWarningDialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(rootMessage)
			.setCancelable(false)
			.setPositiveButton(getString(
					getResourceId(mVaccinePreferences.anyValidIdentifierName(""),
							com.r.r.r.c.anyValidIdentifierName(""))),
					new ExitFlagDialogListener(this)).create();
			if (!isFinishing() && rootWarningDialog != null) {
				hideScanStartToast();
				rootWarningDialog.show();
			}
			else {
				if(isFinishing())
				{
					this.showRootingResultDialog(Constants.ROOTING_YES, rootMessage);
				}
			}
			break;
		// Code 96 is the positive-result path for rootFound and offers two buttons; the finishing
		// fallback passes ROOTING_YES_OR_NO with malwareMessage.
		case 96:
			AlertDialog malwareDialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(malwareMessage)
			.setCancelable(false)
			.setPositiveButton(getString(
					getResourceId(mVaccinePreferences.anyValidIdentifierName(""),
							com.r.r.r.c.anyValidIdentifierName(""))),
					new ResultFinishListener(this))
			.setNegativeButton(
					getString(getResourceId(
							mVaccinePreferences.anyValidIdentifierName(""),
							com.r.r.r.c.anyValidIdentifierName(""))),
					new MalwareCancelListener(this)).create();
			if (!isFinishing() && malwareDialog != null) {
				hideScanStartToast();
				malwareDialog.show();
			}
			else {
				if(isFinishing())
				{
					this.showRootingResultDialog(Constants.ROOTING_YES_OR_NO, malwareMessage);
				}
			}
			break;
		// Code 97 reloads the stored detections through the package manager; with none left it
		// returns EMPTY_VIRUS, broadcasts that result and closes, and otherwise shows the result
		// dialog and notification.
		case 97:
			hideScanStartToast();
			PackageManager pm = getApplicationContext().getPackageManager();
			vList = dbManager.renewalVList(pm, dbManager.getVList());
			if(vList == null || vList.size() <1){
				setResult(Constants.EMPTY_VIRUS);
				SetResultAndBroadcasting(Constants.EMPTY_VIRUS);
				finish();
			} else {
				showScanResultDialog();
			}
		break;
		// Code 98 comes from checkroot when a forced root check finds something; the finishing
		// fallback passes ROOTING_EXIT_APP with noScanMessage.
		case 98:
			AlertDialog noScanDialog = new AlertDialog.Builder(this)
			.setTitle(dialogTitle)
			.setMessage(noScanMessage)
			.setCancelable(false)
			.setPositiveButton(getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName(""))),
					new FinishDialogListener(this)).create();
			if (!isFinishing() && noScanDialog != null) {
				hideScanStartToast();
				noScanDialog.show();
			}
			else {
				if(isFinishing())
				{
					this.showRootingResultDialog(Constants.ROOTING_EXIT_APP, noScanMessage);
				}
			}

			break;
		// Code 99 closes with EXIST_VIRUS_CASE2 and shows no dialog.
		case 99:
			setResult(Constants.EXIST_VIRUS_CASE2);
			finish();
			break;
		// Code 20 is posted two seconds after the start notification when trackFlag is set, and
		// removes both the start and result notifications.
		case 20:
			notificationManager = (NotificationManager) getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
			if(notificationManager!=null) {
				notificationManager.cancel(startNotificationId);
				notificationManager.cancel(resultNotificationId);
			}
				
			break;			
		}
	}
	
	/**
	 * Always sets the result and marks it delivered. Only in background mode with
	 * Global.useBroadcast does it also query receivers for the result action and send an explicit
	 * copy to each whose package equals this app's package, ignoring case, so receivers in other
	 * apps never get it.
	 */
	void SetResultAndBroadcasting(final int result){

		setResult(result);
		resultSet = true;
		
		if(Global.bBackgroundScan == 1 && Global.useBroadcast ){
			
			final Intent intent = new Intent();
			intent.setAction(com.r.r.r.c.anyValidIdentifierName(""));
			intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), result);
			List<ResolveInfo> resolveList = getPackageManager().queryBroadcastReceivers(intent, 0);
			for (ResolveInfo resolveInfo : resolveList) {
			    if (getPackageName().equalsIgnoreCase(resolveInfo.activityInfo.applicationInfo.packageName)) {
			    	VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName("")+resolveInfo.activityInfo.applicationInfo.packageName+mVaccinePreferences.anyValidIdentifierName("")+resolveInfo.activityInfo.name);
			        
			        // A fresh copy per receiver keeps one receiver's component from carrying over
			        // into the next send.
			        Intent sendIntent = new Intent(intent);
			        
			        sendIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
			        sendBroadcast(sendIntent);
			    }
			}		


		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {

        // Cleared before the engine is initialised, so the version string is whatever the engine
        // sets during this launch.
        Constants.product_version = "";

        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Any failure in SmartMedic.init is only printed; the native library check below decides
        // whether the activity can go on.
        try {
        	SmartMedic.init(this);
        } catch(Exception e) {
        	e.printStackTrace();
        }
        
        Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+SmartMedicJni.loaded);
        // Without the native library nothing can be checked, so the caller gets EMPTY_VIRUS and
        // onCreate stops here.
        if(!SmartMedicJni.loaded) {
        	setResult(Constants.EMPTY_VIRUS);
        	finish();
        	return;
        }        

		if(dbManager == null)
		{
			dbManager = DBManager.getInstance(getApplicationContext(), mVaccinePreferences.anyValidIdentifierName(""), null, 1);				
		}
		
		// The stored detection list is wiped at every launch, so a later renewalVList or code 97
		// sees only what this run records.
		dbManager.deleteVList();        
        
        Intent intent = getIntent();
        
        // Resource defaults for the dialog texts; the intent can replace the first three further
        // down.
        noScanMessage = getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        malwareMessage = getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        rootMessage = getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
        dialogTitle = getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));

        // Read here only to build the about screen; the same extra is read again further down,
        // after which a library-directory file can still turn it off.
        bannerVisible = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
        updater = new SmartMedicUpdaterImpl(this);
        
        showAbout = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""),false);
		 // The about layout appears only when the intent asks for it and Global.bShowAbout is
		 // already 1; while it is still -1 that global is settled further down, so the about
		 // screen is skipped on that launch.
		 if(showAbout && Global.bShowAbout == 1 ) {

			this.setContentView(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
			
			TextView ap = (TextView)findViewById(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
			ImageView img = (ImageView)findViewById(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
			RelativeLayout bannerlayer = (RelativeLayout)findViewById(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
			ap.setText(CommonUtil.getAppLable(getApplicationContext()));
			img.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
	
			bannerlayer.setOnClickListener(new AboutClickListener(this));

			bannerListener = this;

			VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName("")+CommonUtil.getConnectivityStatus(getApplicationContext()));

			// Banners are requested only with a connection; the task is given this activity as its
			// listener.
			if(CommonUtil.getConnectivityStatus(getApplicationContext())) {
				MainBannerAsyncTask task = new MainBannerAsyncTask(bannerListener, getApplicationContext());
				task.execute(0);
			}

							
			versionLabel = (TextView) findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
			statusText = (TextView) findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
			// The dual-engine version is shown only with banners on; otherwise that label is
			// hidden.
			if(bannerVisible) {
				versionText = (TextView) findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
				if(versionText != null){
					versionText.setText(mVaccinePreferences.anyValidIdentifierName("")+updater.getDualEngineVersion());
				}
			} else {
				versionText = (TextView) findViewById(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")));
				if(versionText != null){
					versionText.setVisibility(View.GONE);
				}
			}

			statusText.setText(com.r.r.r.c.anyValidIdentifierName("")+updater.getEngineVersion());
			versionLabel.setText(mVaccinePreferences.anyValidIdentifierName("")+updater.getPatternVersion());								
			
			// Lets the back key close the activity; see onBackPressed.
			aboutShown = true;
		 }
		 
		fromBroadcast = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		
		// autoScan and the three check flags default to true, while the live, silent and display
		// flags mostly default to false, so a bare intent runs every check but no scan.
		autoScan = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
		checkMalware = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		checkApps = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
		checkRootFlag = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);

		liveScan = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
		silentScan = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		vibrateFlag = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""),false);
		showNotification = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		verboseFlag = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);		
		showResultFlag  = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		
		forceRootCheck  = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
		rootFound  = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		malwareFound  = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);

		// Each custom message replaces the resource text only when the intent carries one;
		// otherwise the default loaded above stays.
		if(intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName("")) != null)
			noScanMessage = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		
		if(intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName("")) != null)
			malwareMessage = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		
		if(intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName("")) != null)
			rootMessage = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		
		packagePath = intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName(""));

		runFromBackground = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""),false);		
		allowRootCheck = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		showRootDialog = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);

		bannerVisible = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);

		showNotificationFlag = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);		
		showToastFlag = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		showWarningFlag = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), true);

		// Uses the field's current value, false, as the default.
		autoFinish = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), autoFinish);
		resultAction = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));
		scanMode = intent.getIntExtra(com.r.r.r.c.anyValidIdentifierName(""), 1);
		scanLevel = intent.getIntExtra(mVaccinePreferences.anyValidIdentifierName(""), 1);
		extraPath = intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName(""));
		// Passed to the updater only when present, so a null path leaves the updater's own setting
		// alone.
		if(extraPath!=null)
			updater.setExtraPath(extraPath);
        
		debugFlagValue = intent.getBooleanExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
		trackFlag = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		
		Context con = getApplicationContext();
		// When this file exists in the app's library directory, banners and app checks are
		// switched off for this launch whatever the intent asked.
		File dlf = new File(CommonUtil.getLibraryDir(con)+mVaccinePreferences.anyValidIdentifierName(""));
        if(dlf.exists()) {
        	bannerVisible = false;
        	checkApps = false;
        }
		// Banner mode always finishes automatically.
		if(bannerVisible)
			autoFinish = true;
		
		
		// -1 means not yet decided: the first launch that reaches here fixes background mode from
		// its own autoFinish, and later launches keep that value even if their intent differs.
		if(Global.bBackgroundScan == -1 ) {
			if (autoFinish)
				Global.bBackgroundScan = 1;
			else
				Global.bBackgroundScan = 0;
		}
		
		showAboutFlag = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		// Removes this extra from the stored intent, so later getIntent calls in this activity no
		// longer see it.
		intent.removeExtra(mVaccinePreferences.anyValidIdentifierName(""));

		// Same one-time rule for the about setting; the dual-engine global is switched on only on
		// that first decision, and only with banners on.
		if(Global.bShowAbout == -1) {
			if (showAboutFlag)
				Global.bShowAbout = 1;
			else
				Global.bShowAbout = 0;

			if (bannerVisible)
				Global.bDualEngine = true;
		}
		
		showStartDialog = intent.getBooleanExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		// Published globally so toast and warning helpers elsewhere follow this launch's choices.
		Global.bShowToast = showToastFlag;
		Global.bShowWarning = showWarningFlag;
		
		
		if(Global.debug) {
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+autoScan);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+checkMalware);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+checkApps);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+checkRootFlag);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+liveScan);			
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+silentScan);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+vibrateFlag);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+showNotification);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+verboseFlag);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+showResultFlag);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+runFromBackground);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+allowRootCheck);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+showRootDialog);

			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+showNotificationFlag);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+showToastFlag);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+showWarningFlag);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+showToastFlag);			
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+showAbout);
			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+debugFlagValue);
			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+trackFlag);
		}
		
		// A null path becomes an empty string, so the equals test below and the path extras passed
		// to child activities are never null.
		if(packagePath == null || packagePath.equals(""))
			packagePath = "";

		// For an about launch, or when packagePath equals one given value, only the foreground or
		// background state is recorded. In every other case a start toast is shown, custom in
		// layout when showStartDialog is set, and the start notification is posted.
		if(showAbout || mVaccinePreferences.anyValidIdentifierName("").equals(packagePath))
		{
			CommonUtil.isRunFgOrBg = runFromBackground; 
		} else {

			if(showStartDialog) {
				if(Global.bBackgroundScan == 1)
					showScanStartToast(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")), (int)(scanDelayMillis*2));
				else
					showScanStartToast(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName("")), (int)(scanDelayUnit*scanDelayMillis));
			} else {
				if(Global.bShowToast)
					Toast.makeText(this, getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))), Toast.LENGTH_SHORT).show();
			}
			
			runStartNotification();
		
		}
			
        // With root checking on and none of the three mode flags set, rootFound becomes the
        // default, so checkroot runs the check and a positive result posts code 96.
        if(checkRootFlag && !forceRootCheck && !rootFound && !malwareFound){
			rootFound = true;
        }
        
		if(vibrateFlag)
			scanPath = "";
		else
			scanPath = "";
	
		packageName = intent.getStringExtra(com.r.r.r.c.anyValidIdentifierName(""));
    	
    	extraValue = intent.getStringExtra(mVaccinePreferences.anyValidIdentifierName(""));  
    	
    	// When extraValue contains a marker, the package is stored once, since checkVList prevents
    	// a second row, and the flow jumps straight to the result through code 97 without starting
    	// a scan.
    	if(extraValue != null && !"".equals(extraValue) && extraValue.indexOf(com.r.r.r.c.anyValidIdentifierName(""))>-1)
    	{
			if (!dbManager.checkVList(packageName)) {
				dbManager.insertVList("", packageName, extraValue, mVaccinePreferences.anyValidIdentifierName(""));
			}
			handler.sendEmptyMessage(97);
    	}else{
    		if(Global.debug){
    			Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+Global.bShowAbout);
    			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+CommonUtil.isRun);
    		}

			
		
			// A new scan thread starts only when neither scan activity is marked running in
			// CommonUtil and this is not an about launch.
			if(!CommonUtil.isRunFromScanActivity &&  !CommonUtil.isRunFromBackgroundScanActivity &&  !showAbout){
					// finish() only asks for the activity to close, so with root checking off and
					// autoFinish set the caller gets EMPTY_VIRUS while the scan thread below still
					// starts.
					if(!checkRootFlag && autoFinish ) {
						setResult(Constants.EMPTY_VIRUS);
						finish();
					}
					
					try {
						ScanThread st = new ScanThread(this);
						st.start();
					} catch(OutOfMemoryError ex) {
						setResult(Constants.EMPTY_VIRUS);
						finish();
						return;
					}
					
					
	    	    }else{
	    	    
	    	    	// Another scan is already marked running, so this launch only shows results
	    	    	// already stored; a failure while reloading is printed and leaves vList
	    	    	// unchanged.
	    	    	try{
	    	    		PackageManager pm = getApplicationContext().getPackageManager();
	    	    		vList = dbManager.renewalVList(pm, dbManager.getVList());
	    	    	} catch(Exception e){
	    	    		e.printStackTrace();
	    	    	}

	    	    	if(vList != null && vList.size()>0) {	
	    	    		handler.sendEmptyMessage(97);
	    	    		finish();
	    	    		
	    	    	}
					
					// Unless an about screen is on display, the launch then ends with EMPTY_VIRUS,
					// including after code 97 was posted above.
					if(Global.bShowAbout == 0) {
						setResult(Constants.EMPTY_VIRUS);
						finish();
					} else {
	    	    		if(!showAbout)
		    	    	{
	    	    			setResult(Constants.EMPTY_VIRUS);
		    	    		finish();
		    	    	}
	    	    	}
	    	    }
    	}

    }
    
    /**
     * An untitled, non-cancellable dialog with no buttons; only code 11 closes it.
     */
    public void showScanStartDialog() {
		scanStartDialog = new AlertDialog.Builder(this)
		.setTitle("")
		.setMessage(getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))))
		.setCancelable(false)
		.create();
		if(!isFinishing() && scanStartDialog != null) scanStartDialog.show();    
    }
    
    /**
     * Looks up the package named in the map and adds its APK path, its file size in bytes as a
     * decimal string (for example "2048") and its label, in that order. The map is changed in
     * place and returned; if the package is gone or the file cannot be read, the error is printed
     * and the map keeps whatever entries were added before the failure.
     */
    Map loadBaseInfo(Map map) {

		PackageInfo pi = null;
		
		String pkgName = (String)map.get(mVaccinePreferences.anyValidIdentifierName(""));
		
		try {
			pi = getPackageManager().getPackageInfo(pkgName, 0);
			ApplicationInfo ai = pi.applicationInfo;
			
			map.put(com.r.r.r.c.anyValidIdentifierName(""),ai.sourceDir);
			
			FileInputStream fis = new FileInputStream(ai.sourceDir);
			FileChannel fc = fis.getChannel();
			
			long fileLength = fc.size();
			map.put(mVaccinePreferences.anyValidIdentifierName(""),String.valueOf(fileLength));
			map.put(com.r.r.r.c.anyValidIdentifierName(""),ai.loadLabel(getPackageManager()).toString());
			
			fis.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}

    	return map;

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override  
	protected void onDestroy() {  
		VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName(""));  

	        // Open dialogs are dismissed before the window goes away, so none is left attached to
	        // a destroyed activity.
	        if(stopDialog != null) {
	        	stopDialog.dismiss();
	        }
	        if(progressDialog != null) { 
	        	progressDialog.dismiss();
	        }		
		super.onDestroy();  
	}
	
	/**
	 * Opens the result log for a result with request code 777; onActivityResult hands its answer
	 * back to this activity's caller.
	 */
	final void startResultLog(){
		
		Intent intent;
		intent = new Intent( this, ResultLogActivity.class ); // 다음 Activity 클래스 변수
	
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), packagePath);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
		

		startActivityForResult(intent, requestCodeResultLog);
		
	}
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  

		// A result from either child started with code 777 is passed on unchanged as this
		// activity's own result, marked delivered, and the activity closes.
		if (requestCode == requestCodeResultLog) {
				setResult(resultCode);
				resultSet = true;
				finish();
		}
	}
	
	@Override
	protected void onPause() {
		// Turns off the exit animation so the activity disappears without a transition.
		overridePendingTransition(0, 0);   
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored during a scan or check and works only once the about screen has been
		// built.
		if(aboutShown)
			super.onBackPressed();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Runs entirely while holding CommonUtil.checkRootLock, so it cannot overlap other code that
	 * takes the same lock. Steps in order: spinner and a one-second pause, update check,
	 * dual-engine update, pattern update, closing spinners, then date-based toasts. A manual call
	 * skips the spinner, dual-engine update, pattern update and toasts, and does only the update
	 * check.
	 */
	void update(boolean manual) {
		
		CommonUtil.checkRootLock.lock();

		VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName("")+manual);
		if(autoScan && scanRunning && !manual) {
			handler.sendEmptyMessage(10);
			try {
				// The pause gives the spinner posted above time to appear before the blocking
				// update calls start.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if(updateNeeded) {
			try {
				updater.checkUpdate();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			// The spinner is closed even when the network was missing, because the exception is
			// caught just above.
			handler.sendEmptyMessage(11);
		}
		
		if(bannerVisible && !manual && checkMalware) {
			updater.updateDualEngine();
		}
		

		if(updateAvailable && !manual) {
		try {
		updater.update();
		} catch (NetworkNotAvailableException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(11);
		}

		// A third close for the automatic running case; dismissing a dialog that is already closed
		// has no effect.
		if(autoScan && scanRunning && !manual)
			handler.sendEmptyMessage(11);

	
		try {
			
			// With no scan running, a server date that differs from a given value posts code 13
			// for malware checks and code 9 for app checks; any exception in this block is
			// ignored.
			if(!scanRunning) {
				if (autoScan && checkMalware && !manual
						&& (!Util.getServerDate().equals(com.r.r.r.c.anyValidIdentifierName("")))) {
					handler.sendEmptyMessage(13);

				}

				if (autoScan && checkApps && !manual && !Util.getServerDate().equals(mVaccinePreferences.anyValidIdentifierName(""))) {
					handler.sendEmptyMessage(9);
				}
			}
			
			
		} catch(Exception e) {}


		// The unlock is not in a finally block, so an unchecked exception thrown above would leave
		// checkRootLock held.
		CommonUtil.checkRootLock.unlock();
		
		VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName("")+manual);

	}
	
	
	/**
	 * Each call builds a new scanner with a ScanCallback on this activity. Without a live or
	 * silent scan it posts code 5, which closes with EMPTY_VIRUS. In background mode it closes at
	 * once, keeping any earlier result, but the scanner calls below still run because finish()
	 * does not return early. The live and silent scans both start when both flags are set.
	 */
	void scan() {

		scanner = new SmartMedicScannerImpl(this);
	
		scanner.setScanCallback(new ScanCallback(this));
		scanner.setScanPath(scanPath);
	
		if(!liveScan && !silentScan)
			handler.sendEmptyMessage(5);

		
		
		if(Global.bBackgroundScan == 1 ) {
			
			if(!resultSet)
				setResult(Constants.EMPTY_VIRUS);
			finish();
		}

				
		
		if(liveScan) {
		    scanner.startLiveScan();
			
		    if(bannerVisible)
		    {
		    	
		    	// The scan level from the intent, default 1, is applied only to the dual-engine
		    	// scan.
		    	scanner.setScanLevel(scanLevel);
		    	scanner.startDualEngineScan();
		    }
		}
		if(silentScan) {
			scanner.startSilentScan();
		}

	}
	
	

    /**
     * Runs the rooting check only with checkRootFlag on and at least one mode flag set. The
     * scanner returns a numeric string and fills a two-slot array with app info. Values 3 and 4
     * post codes 94 and 93, and a positive value posts 98 for a forced check, else 96 for
     * rootFound, else 95 for malwareFound. Those first three cases return false; zero or below, or
     * a skipped check, marks the check done.
     */
    public boolean checkroot() {
        // check root
        VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName(""));
        scanner = new SmartMedicScannerImpl(this);
        
        scanner.setScanPath(scanPath);
        
        if(checkRootFlag && (forceRootCheck || rootFound || malwareFound)) {
        	VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName(""));
        	String[] appInfo = new String[2];
        	String str_result = scanner.checkRooting( allowRootCheck, appInfo );
        	VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName(""));

        	// When Global.checkRootProcess is off, one specific result string is replaced by
        	// another before it is interpreted.
        	if(!Global.checkRootProcess && com.r.r.r.c.anyValidIdentifierName("").equals(str_result) )
    		{
    			 str_result = mVaccinePreferences.anyValidIdentifierName("");
    		}
        	// For one result value the rooting app's name is taken from appInfo[0]; if CommonUtil
        	// cannot resolve it, the result string is replaced again, and an empty name is stored
        	// as "".
        	if(com.r.r.r.c.anyValidIdentifierName("").equals(str_result)) {
        		rootingAppName = appInfo[0];
        		if(Global.debug)
        			Log.d(logTag, mVaccinePreferences.anyValidIdentifierName("")+appInfo[0]);
        		if(rootingAppName != null && !"".equals(rootingAppName))
        		{
        			rootingAppName = CommonUtil.findRootingAppName(this, rootingAppName);
        			if(rootingAppName == null)
        			{
        				str_result = com.r.r.r.c.anyValidIdentifierName(""); 
        			}
        		} else {
        			rootingAppName="";
        		}
        	}
        	VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName(""));
        	// Integer.parseInt throws NumberFormatException for a non-numeric result, so the
        	// scanner must return digits here.
        	if (Integer.parseInt(str_result) > 0) {
        		
        		if(Integer.parseInt(str_result) == 3) {
        			handler.sendEmptyMessage(94);
        			return false;
        		} else if(Integer.parseInt(str_result) == 4) {
        			handler.sendEmptyMessage(93);
        			return false;
        		} else if(forceRootCheck) {
        			handler.sendEmptyMessage(98);
        			return false;
        		}
        		else if(rootFound)
        			handler.sendEmptyMessage(96);
        		else if(malwareFound)
        			handler.sendEmptyMessage(95);
        	} else {
        		rootCheckDone = true;
        	}
        } else {
        	rootCheckDone = true;
        }
		
		VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName(""));
        // On the code 96 and 95 paths nothing in this method sets rootCheckDone, so the loop keeps
        // polling every 300 ms until it becomes true.
        while (!rootCheckDone) {
				    try {
						Thread.sleep(300);
					} catch (Exception e) {
					}
		}
        VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName(""));

		// In background mode the launch ends with EMPTY_VIRUS right after the check, but the
		// method still returns true.
		if (Global.bBackgroundScan == 1) {
			if (Global.debug)
				Log.d(null, com.r.r.r.c.anyValidIdentifierName(""));
			 
			setResult(Constants.EMPTY_VIRUS);
			finish();
		}
		
		VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName(""));

        return true;
        
    }

	/**
	 * Shows a root or no-scan message through a BackgroundScan activity, used when this activity
	 * is already finishing and cannot show its own dialog. Only ROOTING_EXIT_APP adds CLEAR_TOP,
	 * so an existing BackgroundScan instance in the task has the activities above it cleared.
	 */
	public void showRootingResultDialog(int flag, String message) {
		Intent intent;
		intent = new Intent(this, BackgroundScan.class);
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), true);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), packagePath);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), debugFlagValue);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), trackFlag);
		//scan result
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), flag);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), message);
		if (flag == Constants.ROOTING_EXIT_APP)
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(intent);
	}
	
	/**
	 * Always posts the result notification first. In background mode the dialog is built but not
	 * shown, and BackgroundScan is started for a result with code 777, which onActivityResult
	 * passes on; otherwise the dialog is shown unless the activity is finishing.
	 */
	public void showScanResultDialog() {
		//notification
		
		runResultLogNotification();
		
		resultDialog = new AlertDialog.Builder(this)
		.setTitle(getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))))
		.setMessage(getString(getResourceId(com.r.r.r.c.anyValidIdentifierName(""), mVaccinePreferences.anyValidIdentifierName(""))))
		.setCancelable(false)
		.setPositiveButton(com.r.r.r.c.anyValidIdentifierName(""), new ActivityUpdateListener(this))
		.setNegativeButton(mVaccinePreferences.anyValidIdentifierName(""), new CancelNotificationListener(this))
		.create();
		
       if(Global.bBackgroundScan == 1)
       {
   		Intent intent;
   		intent = new Intent(this, BackgroundScan.class); // 다음 Activity 클래스 변수
   		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), packagePath);
   		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), false);
   		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), debugFlagValue);
   		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), trackFlag);
   		startActivityForResult(intent, requestCodeResultLog);
       } else {
    	   if(!isFinishing() && resultDialog != null) resultDialog.show();   
       }
    }
	
    /**
     * Bar width = scannedCount / bannerTotalWidth * base dp * density. The base is 300 at 720 px
     * wide, 632 at 768 px, 632 or 300 for two model matches, 300 at 800 px, and 232 otherwise,
     * tested in that order. For example, 50 of 200 on a 1080 px screen at density 3 gives 0.25 *
     * 232 * 3 = 174 px.
     */
    public void progressMaxTerm() {
    	Context context = getApplicationContext();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		// The cast assumes the bar sits in a FrameLayout; other parent params throw
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)progressBar.getLayoutParams();
		
		if( metrics.widthPixels == 720){
			params.width = (int)((((float)scannedCount/(float)bannerTotalWidth)*300f)*metrics.density);
		}else if( metrics.widthPixels == 768){
			params.width = (int)((((float)scannedCount/(float)bannerTotalWidth)*632f)*metrics.density);
		}else if(android.os.Build.MODEL.contains(mVaccinePreferences.anyValidIdentifierName(""))){
			params.width = (int)((((float)scannedCount/(float)bannerTotalWidth)*632f)*metrics.density);
		}else if(android.os.Build.MODEL.contains(com.r.r.r.c.anyValidIdentifierName(""))){
			params.width = (int)((((float)scannedCount/(float)bannerTotalWidth)*300f)*metrics.density);
		}else if( metrics.widthPixels == 800){
			params.width = (int)((((float)scannedCount/(float)bannerTotalWidth)*300f)*metrics.density);
		}else 
		{
			params.width = (int)((((float)scannedCount/(float)bannerTotalWidth)*232f)*metrics.density);
		}
		
			progressBar.setLayoutParams(params);
    }
    
    /**
     * Reads a classpath resource at a fixed prefix plus path into a BitmapDrawable, then closes
     * the stream; it is static and needs no activity.
     */
    public static Drawable loadDrawable(Class clazz, String path)
	{
		InputStream inputStream = clazz.getResourceAsStream(com.r.r.r.c.anyValidIdentifierName("")+path);
		BitmapDrawable bd = new BitmapDrawable(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bd;

	}
    
    /**
     * Builds a notification that reopens ResultLogActivity with this launch's flags. NEW_TASK is
     * needed when starting from a notification, and SINGLE_TOP with CLEAR_TOP reuses an existing
     * instance. FLAG_CANCEL_CURRENT swaps in fresh extras each time, then the start notification
     * is replaced by the result one.
     */
    public void runResultLogNotification() {
		String body = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
		String title = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
		String ticker = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
		
		Intent intent; 
		intent = new Intent(this, ResultLogActivity.class); // 다음 Activity 클래스 변수
		// Each detection map is filled with path, size and label before the notification is built.
		if(vList != null){
			for(int i=0; i<vList.size(); ++i){
				loadBaseInfo((Map)vList.get(i));
			}
		}
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), packagePath);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), false);
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), autoScan);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), checkMalware);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), checkApps);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), checkRootFlag);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), vibrateFlag);
		
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), liveScan);			
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), silentScan);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), showNotification);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showResultFlag);		
		
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), verboseFlag);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), rootFound);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), malwareFound);
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showNotificationFlag);
		
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), debugFlagValue);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), trackFlag);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), bannerVisible);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), autoFinish);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);	    


		String iconName = com.r.r.r.c.anyValidIdentifierName("");
		// From Lollipop on a different drawable name is used for the icon.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iconName=mVaccinePreferences.anyValidIdentifierName("");
		}
     
		Notification notice = NotificationUtil.createNotification(getApplicationContext(), contentIntent, title, body, ticker, getResourceId(com.r.r.r.c.anyValidIdentifierName(""), iconName), debugFlagValue, showResultFlag);
	    notificationManager = (NotificationManager) getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
	    notificationManager.cancel(startNotificationId);
	    notificationManager.notify(resultNotificationId, notice);

    }
	
    /**
     * Any scan in progress is stopped before the dialog is shown, so the question comes after the
     * scan has already ended.
     */
    public void showScanStopDialog() {
		if(scanner != null && scanInProgress)
			scanner.stopScan();

		stopDialog = new AlertDialog.Builder(this)
		.setTitle(com.r.r.r.c.anyValidIdentifierName(""))
		.setMessage(mVaccinePreferences.anyValidIdentifierName(""))
		.setCancelable(false)
		.setPositiveButton(com.r.r.r.c.anyValidIdentifierName(""), new StopOkListener(this))
		.setNegativeButton(mVaccinePreferences.anyValidIdentifierName(""), new ScanStartListener(this))
		.create();
		if(!isFinishing() && stopDialog != null) stopDialog.show();
    }
	
	// Resolves a resource id in this package from its type and name.
	public int getResourceId(String type, String name) {
        // getIdentifier returns 0 when nothing matches, and passing 0 to getString throws
        // Resources.NotFoundException.
        return getResources().getIdentifier(name, type, getPackageName());
	   }	
	
	
	/**
	 * Handles only one banner key and ignores empty lists. The bitmaps must line up one to one
	 * with Global.mainBtmBanners, otherwise nothing is added. Starting after the banner shown
	 * first last time, it walks the list in a circle, skips banners whose target package is
	 * installed, and adds up to the configured count. The containers are hidden again if none was
	 * added.
	 */
	@Override
	public void onSetBannerImage(String bannerKey, List bitmaps) {
		if(bitmaps == null || bitmaps.size()<1)
		{
			return;
		}
		if ( bannerKey.equals(mVaccinePreferences.anyValidIdentifierName("")) ) {
				
				VLog.d(BackgroundScanActivity.logTag,com.r.r.r.c.anyValidIdentifierName(""));

				LinearLayout layout = (LinearLayout)findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
				LinearLayout btnBottom = (LinearLayout)findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
				
				layout.setVisibility(View.VISIBLE);
				btnBottom.setVisibility(View.VISIBLE);
				
				   if ( mVaccinePreferences.getBtmBannerCnt(getApplicationContext()) >= 1 ) {
					  if(Global.mainBtmBanners.size() != bitmaps.size())return;
					   
					   
					   // Example with 4 banners, a stored top of 2 and a count of 2: the walk
					   // starts at 3, and if nothing is installed it adds 3 and then 0 and stops.
					   int cnt = 0; 
					   int i = getBannerStartIndex(bitmaps.size());
					   int startIndex = i; 
					   do {
						  
						   if( CommonUtil.isBannerUrlPkgInstalled(getApplicationContext(), ((MainBottomBanner) Global.mainBtmBanners.get(i)).getUrl()) ) {
								 //skip 
						   }else{
							     Bitmap bitmap = (Bitmap)bitmaps.get(i); 
							     final MainBottomBanner banner = (MainBottomBanner) Global.mainBtmBanners.get(i);
						   
							     LinearLayout layoutBanner = (LinearLayout)this.getLayoutInflater().inflate(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")), null);
							     
								 TextView titleText = (TextView)layoutBanner.findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
								 TextView contentText = (TextView)layoutBanner.findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
								 ImageView img = (ImageView)layoutBanner.findViewById(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));

								if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									img.setClipToOutline(true);
								}
		
								 titleText.setText(banner.getTitle());
								 contentText.setText(banner.getContent());
								 img.setImageBitmap(bitmap);

							     cnt++;
								 layoutBanner.setOnClickListener(new BannerClickListener(this, banner));
							     layout.addView(layoutBanner);
						   }
						 // While exactly one banner has been added, each index visited is saved,
						 // so the stored value is the last index reached before a second banner is
						 // added or the walk ends.
						 if ( cnt == 1 ) mVaccinePreferences.setLastBtmBannerTopNum(getApplicationContext(), i);
						 if ( cnt >= mVaccinePreferences.getBtmBannerCnt(getApplicationContext()) ) break;
						 i++;
						 // Wrapping to 0 lets the do-while end once it comes back to the start
						 // index, so each banner is visited at most once per call.
						 if ( i >= bitmaps.size() ) i = 0; 
					 }while ( i != startIndex );
					   
					   if(cnt <1 ) {
						   layout.setVisibility(View.GONE);
						   btnBottom.setVisibility(View.GONE); 
					   }

				}
				
		}
	}

	 /**
	  * Shows a centred custom-layout toast only when no shared toast already exists. The length is
	  * always LENGTH_LONG and durationMillis is only logged. Running out of memory while inflating
	  * is printed and ignored, leaving the field either null or holding a toast that was never
	  * shown.
	  */
	 public void showScanStartToast(int layoutId, int durationMillis){
		 if(Global.debug) Log.d(logTag, com.r.r.r.c.anyValidIdentifierName("")+durationMillis);

		 try {

		 if(scanStartToast == null) {
			scanStartToast = new Toast(getApplicationContext());
			View layout = LayoutInflater.from(getApplicationContext()).inflate(layoutId, null);
			scanStartToast.setView(layout);
			scanStartToast.setGravity(Gravity.CENTER, 0, 0);
			scanStartToast.setDuration(Toast.LENGTH_LONG);
			scanStartToast.show();
		 }
		 } catch(OutOfMemoryError e) {
			 e.printStackTrace();
		 }
	}
	

	 public void hideScanStartToast(){
		
		
		 if(scanStartToast != null) {
			scanStartToast.cancel();
			scanStartToast = null;
		 }
		 
	}
	 
	/**
	 * The notification intent reopens this activity with the current flags plus one extra set to
	 * true, with NEW_TASK, SINGLE_TOP and CLEAR_TOP. The notification is posted only when
	 * showNotificationFlag is set, but any result notification is cancelled in that case. With
	 * trackFlag, code 20 clears both notifications two seconds later.
	 */
	public void runStartNotification() {
		//show Notification
		String body = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));

		String title = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));
		String ticker = getString(getResourceId(mVaccinePreferences.anyValidIdentifierName(""), com.r.r.r.c.anyValidIdentifierName("")));

		Intent intent = new Intent(this, BackgroundScanActivity.class);
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), autoScan);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), checkMalware);
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), checkApps);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), checkRootFlag);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), vibrateFlag);
		
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), liveScan);			
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), silentScan);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), showNotification);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showResultFlag);		
		
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), verboseFlag);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), rootFound);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), malwareFound);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showNotificationFlag);

		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), autoFinish);
		
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), bannerVisible);
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), showStartDialog);
		intent.putExtra(mVaccinePreferences.anyValidIdentifierName(""), showAboutFlag);
		
		
		intent.putExtra(com.r.r.r.c.anyValidIdentifierName(""), true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		if(showNotificationFlag) {
			//notification
			
			String iconName = mVaccinePreferences.anyValidIdentifierName("");
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				iconName=com.r.r.r.c.anyValidIdentifierName("");
			}
			VLog.d(logTag,mVaccinePreferences.anyValidIdentifierName("")+android.os.Build.VERSION.SDK_INT);
			Notification notice = NotificationUtil.createNotification(getApplicationContext(), contentIntent, title, body, ticker, getResourceId(com.r.r.r.c.anyValidIdentifierName(""), iconName), debugFlagValue, showResultFlag);
			notificationManager = (NotificationManager) getSystemService(mVaccinePreferences.anyValidIdentifierName(""));
			notificationManager.notify(startNotificationId, notice);
			notificationManager.cancel(resultNotificationId);
		}
		if(trackFlag)
			handler.sendEmptyMessageDelayed(20, 2000);
		
	}
	 


	 @Override
	 public void onExeBannerDownloadAsyncTask(String bannerKey, String fileName) {
		 // Falls back to this activity when no listener was set, which happens when the about
		 // screen was not built.
		 if(bannerListener == null) bannerListener = this;
			VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName(""));

		BannerDownloadAsyncTask task = new BannerDownloadAsyncTask(getApplicationContext(), bannerKey, bannerListener);
		// The thread pool executor lets several downloads run at once, instead of queuing behind
		// other AsyncTasks on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileName);
	 }
	 
	 @Override
     public void onExeBannerDownloadAsyncTask(String bannerKey, String [] fileNames){
    	 VLog.d(logTag,com.r.r.r.c.anyValidIdentifierName(""));
		if(bannerListener == null) bannerListener = this;
		BannerDownloadAsyncTask task = new BannerDownloadAsyncTask(getApplicationContext(), bannerKey, bannerListener);
		// One task gets every file name, unlike the single-name overload above.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileNames);
	 }
	 
	 // Starts after the last top banner shown, wrapping back to the first one.
	 private int getBannerStartIndex ( int size ) {
	    	// A stored top of 2 with 4 banners gives 3, a stored top of 3 gives 0, and the default
	    	// of -1 gives 0.
	    	int i = mVaccinePreferences.getLastBtmBannerTopNum(getApplicationContext()) + 1;
	    	if ( i == 0 || size-1 < i ) i = 0;
	    	return i;
	 }


	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	 
}
