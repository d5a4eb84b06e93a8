/*
 * Finds the current location for the franchise search screen. onCreate asks for the location
 * permissions. requestLocation then prefers GPS over network, and either reports a last known fix
 * at once or waits for a single update. Fixes and errors go to LocationUpdateListener, and
 * moveToLocation writes the resulting text. Pending updates are removed on destroy.
 */
package com.selrora.bizzeropay.chuncheon.ui.map;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.sws.device.location.LocationConf;

import java.util.Locale;

import unnamed.DialogUtil2;
import unnamed.FranchisesSearchFinishListener;
import unnamed.LoadingDialog;
import unnamed.LocationUpdateListener;
import unnamed.PermissionHelper;

/**
 * 가맹점 찾기: 현재 위치를 구해(LocationUpdateListener 로 전달) 그 위치로 옮긴다.
 * 위치를 구하지 못하면 (-1, -1) 이 전달된다.
 */
public class FranchisesSearchActivity extends BaseActivity implements LocationListener {
    /**
     * Both fine and coarse location are requested, and onRequestPermissionsResult gives up only
     * when both are denied.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private LoadingDialog loadingDialog;
    private LocationUpdateListener locationUpdateListener;
    private TextView locationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchises_search);
        bindTitleBarDefault(R.id.comm_title_bar);

        locationText = findViewById(R.id.tv_location);
        loadingDialog = new LoadingDialog(this);
        // The listener shares the loading dialog that requestLocation shows.
        locationUpdateListener = new LocationUpdateListener(this, loadingDialog);

        // When the helper returns false, the location is requested at once; otherwise the flow
        // continues in onRequestPermissionsResult with the same request code.
        if (!PermissionHelper.requestActivityPermissions(this, 4099, LOCATION_PERMISSIONS)) {
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 4099) {
            return;
        }
        // Example: denying fine but granting coarse leaves 1 of 2 denied, so the location is still
        // requested.
        if (PermissionHelper.filterDeniedPermissions(this, LOCATION_PERMISSIONS).size() == LOCATION_PERMISSIONS.length) {
            DialogUtil2.showAlert(this,
                    String.format(getString(R.string.msg_err_option_permission), getString(R.string.location)),
                    new FranchisesSearchFinishListener(this));
            return;
        }
        requestLocation();
    }

    /** 마지막으로 알려진 위치, 없으면 한 번의 위치 갱신을 요청한다. */
    private void requestLocation() {
        loadingDialog.showLoading();
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is preferred; if neither provider is enabled, the listener gets
            // PROVIDER_DISABLED and no update is requested.
            String provider = null;
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            if (provider == null) {
                locationUpdateListener.onErrorLocationInfo(LocationConf.REQ_ERR_CD.PROVIDER_DISABLED);
                return;
            }
            // A cached fix is used right away; otherwise one update is requested on the main
            // looper and arrives in onLocationChanged.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                locationUpdateListener.onUpdateLocationInfo(last, true);
            } else {
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // LocationManager throws this when the location permission is missing, and it is
            // reported as PERMISSION_DENIED.
            locationUpdateListener.onErrorLocationInfo(LocationConf.REQ_ERR_CD.PERMISSION_DENIED);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationUpdateListener.onUpdateLocationInfo(location, true);
    }

    @Override
    public void onProviderDisabled(String provider) {
        locationUpdateListener.onErrorLocationInfo(LocationConf.REQ_ERR_CD.PROVIDER_DISABLED);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /** 지도를 주어진 위치로 옮긴다. (-1, -1)은 위치를 모를 때. */
    public static void moveToLocation(FranchisesSearchActivity activity, double longitude, double latitude) {
        // Only both values exactly -1 count as unknown. Otherwise latitude prints first: longitude
        // 127.7 and latitude 37.9 give "37.900000, 127.700000", and Locale.ROOT keeps the dot as
        // the decimal separator.
        if (longitude == -1.0 && latitude == -1.0) {
            activity.locationText.setText(R.string.msg_err_location);
        } else {
            activity.locationText.setText(String.format(Locale.ROOT, "%.6f, %.6f", latitude, longitude));
        }
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        // The pending single update was removed just above, so none reaches the listener after
        // destroy; the loading dialog is hidden as well.
        loadingDialog.hideLoading();
        super.onDestroy();
    }
}
