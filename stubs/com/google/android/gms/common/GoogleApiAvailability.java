// Stand-in for Google Play Services' GoogleApiAvailability (com.google.android.gms:play-services-base),
// which Maven Central does not serve. There are no Play Services here: making them available never succeeds.
package com.google.android.gms.common;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        // Always fails here, unlike Play Services.
        return new Task<Void>(false);
    }
}
