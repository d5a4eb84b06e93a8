/*
 * Location listener for the franchise search screen. Each update or error writes a log line and
 * hides the loading dialog. A finished fix, or a failed request, then recentres the map through
 * FranchisesSearchActivity.moveToLocation. Stopping updates only logs.
 */
package unnamed;

import android.location.Location;

import com.selrora.bizzeropay.chuncheon.ui.map.FranchisesSearchActivity;
import com.brilalin.sws.device.location.LocationConf;
import com.brilalin.sws.device.location.OnRequestLocationListener;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.Convert;

import java.util.Stack;

public class LocationUpdateListener implements OnRequestLocationListener {

	public final FranchisesSearchActivity franchiseActivity;
	public final LoadingDialog loadingDialog;

	public LocationUpdateListener(FranchisesSearchActivity activity, LoadingDialog loadingDialog) {
		franchiseActivity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onUpdateLocationInfo(Location location, boolean finished) {

		DevLog.devLog("", NoticePopupManager.decodeString("") + Convert.ComDate.currDateTimeMillisend() + LogTextDecoder.decode("") + location.getProvider() + NoticePopupManager.decodeString("") + location.getLatitude() + LogTextDecoder.decode("") + location.getLongitude() + NoticePopupManager.decodeString("") + finished);

		loadingDialog.hideLoading();

		// Intermediate updates only hide the loading dialog; only a finished update moves the map.
		if(finished){
			// Longitude is passed first and latitude second, the reverse of the order in the log
			// line above.
			FranchisesSearchActivity.moveToLocation(franchiseActivity, location.getLongitude(), location.getLatitude());
		}
	}

	@Override
	public void onErrorLocationInfo(LocationConf.REQ_ERR_CD errCode) {
		DevLog.eLog("", LogTextDecoder.decode("") + errCode.name());

		loadingDialog.hideLoading();

		// On error, both longitude and latitude are passed as -1.0.
		FranchisesSearchActivity.moveToLocation(franchiseActivity, -1.0, -1.0);
	}

	@Override
	public void onStopUpdateLocationInfo(Stack<Location> locations){
		DevLog.devLog("", NoticePopupManager.decodeString(""));
	}
}
