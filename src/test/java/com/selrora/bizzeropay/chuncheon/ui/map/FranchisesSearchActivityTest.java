/*
 * Grants both location permissions, then sets the location manager's providers and last fix
 * through its Robolectric shadow before building the search screen. Each test checks what the
 * screen writes into its location text: either the device's coordinates or the error message when
 * no provider is on.
 */
package com.selrora.bizzeropay.chuncheon.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FranchisesSearchActivityTest {
    private LocationManager locationManager;

    @Before
    public void grantLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Kept so each test can set the provider states and the last known fix through the shadow
        // before the activity is built.
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void theDeviceLocationIsRelayedToTheScreen() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.8813);
        here.setLongitude(127.7298);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Built only after the fix is set, so the screen finds it while it starts up.
        FranchisesSearchActivity activity = Robolectric.buildActivity(FranchisesSearchActivity.class).setup().get();
        // Each coordinate is shown with six decimals and the two are joined by ", ": 37.8813
        // becomes "37.881300".
        assertEquals("37.881300, 127.729800", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void withNoProviderTheScreenIsToldTheLocationIsUnknown() {
        // With both GPS and network turned off, no fix can be had, so the screen must show
        // msg_err_location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        FranchisesSearchActivity activity = Robolectric.buildActivity(FranchisesSearchActivity.class).setup().get();
        assertEquals(activity.getString(R.string.msg_err_location),
                ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }
}
