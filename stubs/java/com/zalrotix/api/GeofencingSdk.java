// Stand-in for the geofencing SDK's GeofencingSdk (com.zalrotix.api, not served): keeps the settings of
// this process; the clients check them in prepare.
package com.zalrotix.api;

import android.content.Context;

public final class GeofencingSdk {
    private static GeofencingSdkSettings sSettings;

    private GeofencingSdk() {
    }

    public static synchronized void initialize(Context context, GeofencingSdkSettings settings) {
        sSettings = settings;
    }

    public static synchronized GeofencingSdkSettings getSettings() {
        return sSettings;
    }
}
