/*
 * Receives callbacks from a location request, logs each one, hides the loading indicator on an
 * update or an error, and passes coordinates to LocationRequester.deliverLocation. Only an update
 * marked finished delivers real coordinates; an error delivers -1 for both values, and the stop
 * callback only logs.
 */
package unnamed;

import android.location.Location;

import com.brilalin.jex.WebActionBridge;
import com.brilalin.sws.device.location.LocationConf;
import com.brilalin.sws.device.location.OnRequestLocationListener;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.Convert;

import java.util.Stack;

/**
 * LocationManager에 의해 핸드폰 정보 요청시 위/경도를 리턴시 호출되는 콜백
 */
public class LocationRequesterListener implements OnRequestLocationListener {

	public final LocationRequester locationHandler;
	public final LoadingDialog loadingIndicator;

	public LocationRequesterListener(LocationRequester aLocationHandler, LoadingDialog aLoadingIndicator) {
		locationHandler = aLocationHandler;
		loadingIndicator = aLoadingIndicator;
	}

	@Override
	public void onStopUpdateLocationInfo(Stack<Location> locations) {
		DevLog.devLog("", TextDecoder.decodeString(""));
	}

	@Override
	public void onUpdateLocationInfo(Location location, boolean finished) {
		DevLog.devLog("", TextDecoder.decodeString("")
				+ Convert.ComDate.currDateTimeMillisend() + WebActionBridge.decodeString((Object) "")
				+ location.getProvider() + TextDecoder.decodeString("")
				+ location.getLatitude() + WebActionBridge.decodeString((Object) "")
				+ location.getLongitude() + TextDecoder.decodeString("") + finished);
		loadingIndicator.hideLoading();
		// Intermediate updates, with finished false, hide the indicator but deliver nothing.
		if(finished) {
			// Longitude is passed before latitude.
			LocationRequester.deliverLocation(locationHandler, location.getLongitude(), location.getLatitude());
		}
	}

	@Override
	public void onErrorLocationInfo(LocationConf.REQ_ERR_CD errCode) {
		DevLog.eLog("", WebActionBridge.decodeString((Object) "") + errCode.name());
		loadingIndicator.hideLoading();
		// An error still completes the request, with -1 in place of both longitude and latitude.
		LocationRequester.deliverLocation(locationHandler, -1D, -1D);
	}

}
