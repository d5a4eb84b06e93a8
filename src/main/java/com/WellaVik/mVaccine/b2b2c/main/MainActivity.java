/*
 * Hosts a test screen for a scanning library. onCreate sets the library's shared static settings
 * in Constants and Global, runs root and device checks, binds checkboxes, two spinners and three
 * buttons to listener objects given this activity, and logs device details from getInfo. The
 * public methods scan_full and scan_mini each launch a scan activity with a block of intent extras
 * under REQUEST_CODE_SCAN, and onActivityResult acts on the code that activity returns. Most views
 * and layouts are found by name at runtime through getResourceId, not through generated R
 * constants. onDestroy cancels the two notification IDs declared here.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.activity.BackgroundScanActivity;
import com.WellaVik.mVaccine.b2b2c.activity.ScanActivity;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.selrora.bizzeropay.chuncheon.R;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

public final class MainActivity extends Activity {	
	/**
	 * Cancelling in onDestroy only removes a notification if it was posted under this same ID.
	 */
	private static final int NOTIFICATION_ID_SCAN = 12345;
	private static final int NOTIFICATION_ID_EXTRA = 123456;
	
	/**
	 * Passed by both scan methods to startActivityForResult; onActivityResult ignores results that
	 * carry any other request code.
	 */
	public static final int REQUEST_CODE_SCAN = 777;
	
	static int lastRequestCode;
	static int lastResultCode;
	
	/**
	 * Each array backs one spinner adapter, so each spinner offers exactly three positions, 0 to
	 * 2.
	 */
	String[] patternItems = {mVaccinePreferences.decode("") , mVaccinePreferences.decode("") , mVaccinePreferences.decode("")};
	String[] engineItems = {mVaccinePreferences.decode("") , mVaccinePreferences.decode("") , mVaccinePreferences.decode("")};
	
	/**
	 * Bound in onCreate by resource name, in an order that does not follow the numbering; none are
	 * read in this class.
	 */
	CheckBox optionCheckBox1;
	CheckBox optionCheckBox2;
	CheckBox optionCheckBox3;
	CheckBox optionCheckBox4;
	CheckBox optionCheckBox5;
	CheckBox optionCheckBox6;
	CheckBox optionCheckBox7;
	CheckBox optionCheckBox8;
	CheckBox optionCheckBox9;
	CheckBox optionCheckBox10;
	CheckBox optionCheckBox11;
	
	Spinner patternSpinner;
	Spinner engineSpinner;
	
	CodeReceiver codeReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setting the shared Constants and debug flags here, before any scan activity is started,
		// lets those activities see the values; Global.debug also gates the SCAN_STOP log in
		// onActivityResult.
		IntentFilter filter = new IntentFilter(mVaccinePreferences.decode(""));
		Log.d(mVaccinePreferences.decode("") , mVaccinePreferences.decode("") + Build.CPU_ABI);
		
		Constants.site_id = "";
		Constants.license_key = "";

		Constants.debug = true;
		Global.debug = true;
		
		// Two-slot out-parameter: checkRooting's message is read from errMsg[0], then the same
		// array is handed to checkDevice, so anything needed from the rooting check must be read
		// before that call.
		String[] errMsg = new String[2];
		String isRooting = CommonUtil.checkRooting(this , true , errMsg);
		
		Log.d(mVaccinePreferences.decode("") , mVaccinePreferences.decode("") + isRooting + mVaccinePreferences.decode("") + errMsg[0]);
		Toast.makeText(getBaseContext(), mVaccinePreferences.decode("") + errMsg[0] , Toast.LENGTH_SHORT).show();

		CommonUtil.checkDevice(getApplicationContext(), true, errMsg);
		
		// LOCALIZED STRINGS
		Locale loc = Locale.getDefault();
		String locale = loc.getCountry();
		
		// getIdentifier returns 0 for an unknown name, and getString(0) throws
		// Resources.NotFoundException, so this string resource must exist.
		int resID = getResourceId(mVaccinePreferences.decode(""), mVaccinePreferences.decode(""));
		String menuName = this.getResources().getString(resID);
		
		// Must run before any findViewById below, which returns null until a content view is set.
		setContentView(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));

		// findViewById with ID 0 returns null, so a name missing from the layout leaves the field
		// null rather than failing here.
		optionCheckBox5 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox1 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));		
		optionCheckBox9 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox6 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox7 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox4 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox8 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox3 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox10 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox2 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		optionCheckBox11 = (CheckBox) findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")));
		
		// PATTERN SPINNER, ENGINE SPINNER      
        patternSpinner = (Spinner) findViewById(R.id.spinner_pattern);
        engineSpinner = (Spinner) findViewById(R.id.spinner_engine);
        
		// ArrayAdapter shows each element's toString; simple_spinner_item draws the closed spinner
		// and the drop-down resource draws the open list.
		ArrayAdapter<String> spinnerPatternAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, patternItems);
		spinnerPatternAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		patternSpinner.setAdapter(spinnerPatternAdapter);

		engineSpinner = (Spinner) findViewById(R.id.spinner_engine);
		
		ArrayAdapter<String> spinnerEngineAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, engineItems);
		spinnerEngineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		engineSpinner.setAdapter(spinnerEngineAdapter);

		// Inflated with a null parent only to read its root view's tag; the cast throws
		// ClassCastException if that tag is set to anything other than a String.
		View view = getLayoutInflater().inflate(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")) , null);
		String tag = (String)view.getTag();

		Toast.makeText(getBaseContext(), mVaccinePreferences.decode("") + tag , Toast.LENGTH_SHORT).show();
		Log.d(mVaccinePreferences.decode("") , mVaccinePreferences.decode("") + tag);
		
		// EVENT HANDLERS
		patternSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		// The button lookups below dereference findViewById's result directly, so a missing button
		// name throws NullPointerException during onCreate.
		engineSpinner.setOnItemSelectedListener(new EngineSpinnerSelectionListener(this));
		((Button)findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")))).setOnClickListener(new FullScanClickListener(this));
		((Button)findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")))).setOnClickListener(new ScanMiniClickListener(this));
		((Button)findViewById(getResourceId(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")))).setOnClickListener(new VersionClickListener(this));

		// CONSOLE LOG
		Log.d(mVaccinePreferences.decode("") , getInfo());

		PackageManager packageManager = this.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException when no such package is installed, so
			// the try and catch branches log the two outcomes, both under the tag read from the
			// inflated view.
			packageManager.getPackageInfo(mVaccinePreferences.decode("") , PackageManager.GET_ACTIVITIES);
			Log.d(tag, mVaccinePreferences.decode(""));
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(tag, mVaccinePreferences.decode(""));
		}
	}
	
	/**
	 * Starts BackgroundScanActivity with 25 boolean extras and two string extras; extras are read
	 * by key, so their order does not matter, but each key and value type must match what the scan
	 * activity reads.
	 */
	public void scan_mini() {
		Intent intent = new Intent(this , BackgroundScanActivity.class);

		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , mVaccinePreferences.decode(""));
		intent.putExtra(mVaccinePreferences.decode("") , mVaccinePreferences.decode(""));
		
		startActivityForResult(intent,REQUEST_CODE_SCAN);
	}

	/**
	 * Loads a class by the app's package name plus a suffix and returns the public static int[]
	 * field whose name equals name. f.get(null) works only for static fields; an instance field, a
	 * missing class, no matching field or a failed cast all end in the swallowed Throwable or the
	 * loop finishing, and the method returns null.
	 */
	public static final int[] getResourceArray(final Context context ,  final String name) {
	    try {
	        final Class<?> cls = Class.forName(context.getPackageName() + mVaccinePreferences.decode(""));
	        for (Field f : cls.getFields()){
	            if (f.getName().equals(name)) 
	                return (int[]) f.get(null);
	        }

	    } catch (Throwable t ) {
	    }
	    return null;
	}	
	
	/**
	 * Starts ScanActivity with 16 boolean extras and two int extras of 1; putExtra's overload
	 * fixes each value's type, so the reader must use the matching getter or it gets its default.
	 */
	public void scan_full() {				  
		Intent intent = new Intent(this , ScanActivity.class);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , false);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , true);
		intent.putExtra(mVaccinePreferences.decode("") , 1);
		intent.putExtra(mVaccinePreferences.decode("") , 1);
        startActivityForResult(intent,REQUEST_CODE_SCAN);
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent intent) {
		super.onActivityResult(requestCode,resultCode,intent);
		
		VLog.log(null , mVaccinePreferences.decode("") + resultCode);

		if( requestCode == REQUEST_CODE_SCAN ) {
			
			if( resultCode == Constants.ROOTING_EXIT_APP
					|| resultCode == Constants.ROOTING_YES_OR_NO ) {  
				finish();
			} else if( resultCode == Constants.EMPTY_VIRUS 
					|| resultCode == Constants.EXIST_VIRUS_CASE1
					|| resultCode == Constants.EXIST_VIRUS_CASE2 ) {					
			} else if( resultCode == Constants.SCAN_STOP ) {				
				if( Global.debug ) {
					Log.d(mVaccinePreferences.decode("") , mVaccinePreferences.decode("")); 
				}
			}
		}
	}
	
	public String getInfo(){

		// Built in order: brand, CPU ABI, then every line of a file when it exists, each line
		// followed by a decoded separator because readLine strips line terminators.
		StringBuffer value = new StringBuffer();
		value.append(mVaccinePreferences.decode(""));
		value.append(android.os.Build.BRAND);
		value.append(mVaccinePreferences.decode(""));

		value.append(mVaccinePreferences.decode(""));
		value.append(android.os.Build.CPU_ABI);
		value.append(mVaccinePreferences.decode(""));

		File f = new File(mVaccinePreferences.decode(""));
		// The exists check skips reading when the file is absent; if reading fails partway, the
		// stack trace is printed and whatever was appended so far is still returned.
		if(f.exists()){
			try {
				BufferedReader in = new BufferedReader(new FileReader(new File(mVaccinePreferences.decode("")))) ;
				while (true) {
					String tt = in.readLine() ;
					if(tt == null)
						break ;
					value.append(tt + mVaccinePreferences.decode("")) ;
				}
				in.close() ;
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}

		return value.toString() ;
	}

	/**
	 * getIdentifier takes name first and type second, so callers pass type then name here; the
	 * lookup is against this app's package and returns 0 when no resource matches.
	 */
	public int getResourceId(String defType , String name) {
		Resources res = getResources();
		return res.getIdentifier(name , defType , getPackageName());
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
       
	    // Cancelling both notification IDs on destroy clears anything left posted under them once
	    // this screen goes away.
	    NotificationManager notificationManager = (NotificationManager) getSystemService(mVaccinePreferences.decode(""));
	    notificationManager.cancel(NOTIFICATION_ID_SCAN);
	    notificationManager.cancel(NOTIFICATION_ID_EXTRA);
        Toast.makeText(this , mVaccinePreferences.decode("") , Toast.LENGTH_SHORT).show();
        
		finish();
	}
	
	/**
	 * Shows the local pattern version and engine date in a dialog whose positive button is handled
	 * by a DismissListener given this activity.
	 */
	public void getVersion() {
		String virusPatternversion = CommonUtil.getLocalPatternVersion(this); 
		String engine2Date = CommonUtil.getDualEngineDate(this);
		String version = mVaccinePreferences.decode("") + virusPatternversion + mVaccinePreferences.decode("") +
				mVaccinePreferences.decode("") + engine2Date;
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setPositiveButton(mVaccinePreferences.decode(""),new DismissListener(this));
		dialog.setMessage(version); 
		dialog.show();
	}
	
	/**
	 * Each call constructs and starts a new UpdateCheckThread, passing this activity in both
	 * constructor arguments.
	 */
	public void update() {
		new UpdateCheckThread(this,this).start();
	}
}
