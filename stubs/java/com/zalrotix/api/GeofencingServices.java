// Stand-in for the geofencing SDK's GeofencingServices (com.zalrotix.api, not served): hands out the
// clients of the genres the app uses.
package com.zalrotix.api;

import android.content.Context;

import com.zalrotix.api.client.IBeaconGenreGeofencingClient;

public final class GeofencingServices {
    private GeofencingServices() {
    }

    public static IBeaconGenreGeofencingClient getIBeaconGenreGeofencingClient(Context context) {
        return new IBeaconGenreGeofencingClient(context);
    }
}
