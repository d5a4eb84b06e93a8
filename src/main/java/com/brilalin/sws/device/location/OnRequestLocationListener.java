package com.brilalin.sws.device.location;

import android.location.Location;

import java.util.Stack;

/** Receives the locations of a request (finished on the last), its error, or the locations gathered when it stops. */
public interface OnRequestLocationListener {

	void onUpdateLocationInfo(Location location, boolean finished);

	void onErrorLocationInfo(LocationConf.REQ_ERR_CD errCode);

	/**
	 * It is called when the request stops. In java.util.Stack, the location pushed last is on top.
	 */
	void onStopUpdateLocationInfo(Stack<Location> locations);
}
