package com.WellaVik.mVaccine.b2b2c.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;

// The demo's receiver of the background scan's result broadcast: shows the result code it carries.
public final class CodeReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// the extra as BackgroundScanActivity.SetResultAndBroadcasting puts it
		int code = intent.getIntExtra(mVaccinePreferences.anyValidIdentifierName(""), 0);
		Log.d("MainActivity", "scan result " + code);
		// A missing extra shows as 0. onReceive runs on the main thread, so the Toast can be shown
		// directly.
		Toast.makeText(context, String.valueOf(code), Toast.LENGTH_SHORT).show();
	}
}
