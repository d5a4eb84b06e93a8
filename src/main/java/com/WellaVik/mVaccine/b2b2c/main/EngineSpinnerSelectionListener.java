/*
 * Logs the chosen position and MainActivity's engineItems entry, but only when Global.debug is on.
 * The position is used directly as an index into that array. When the selection is cleared,
 * nothing happens.
 */
package com.WellaVik.mVaccine.b2b2c.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.WellaVik.mVaccine.b2b2c.util.Global;

// The demo's engine spinner: logs the chosen item.
final class EngineSpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
	final MainActivity activity;

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (Global.debug)
			Log.d("MainActivity", "engine " + position + " " + activity.engineItems[position]);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	EngineSpinnerSelectionListener(MainActivity mainactivity)
	{
		super();
		activity = mainactivity;
	}
}
