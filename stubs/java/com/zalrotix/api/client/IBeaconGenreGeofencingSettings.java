// Stand-in for the geofencing SDK's IBeaconGenreGeofencingSettings (com.zalrotix.api.client, not served):
// the settings of a beacon geofencing run.
package com.zalrotix.api.client;

public class IBeaconGenreGeofencingSettings {
    private static final long DEFAULT_SCAN_INTERVAL_MS = 1000L;

    private final long scanInterval;

    private IBeaconGenreGeofencingSettings(long scanInterval) {
        this.scanInterval = scanInterval;
    }

    /** Milliseconds between two beacon scans. */
    public long getScanInterval() {
        return scanInterval;
    }

    public static class Builder {
        public IBeaconGenreGeofencingSettings build() {
            return new IBeaconGenreGeofencingSettings(DEFAULT_SCAN_INTERVAL_MS);
        }
    }
}
