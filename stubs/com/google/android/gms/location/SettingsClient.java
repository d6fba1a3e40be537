// Stand-in for com.google.android.gms.location.SettingsClient (play-services-location): location settings are met
// when the platform LocationManager has location on; otherwise the failure resolves on the system location settings.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Ignores the request's priorities and checks only that location is on, unlike Google's
        // per-request check.
        if (manager.isLocationEnabled()) return Task.forResult(new LocationSettingsResponse());
        return Task.forException(new ResolvableApiException(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
