package com.brilalin.sws.device.location;

/** Settings of a location request, and the reasons it can fail. */
public class LocationConf {

	/** Why a location request ended without a location. */
	public enum REQ_ERR_CD {
		/**
		 * These values reach OnRequestLocationListener.onErrorLocationInfo.
		 */
		PERMISSION_DENIED,
		PROVIDER_DISABLED,
		TIMEOUT,
		UNKNOWN
	}
}
