// Stand-in for the geofencing SDK's GeoPoint (com.zalrotix.api, not served): a registered point (here a
// beacon) with the fields PointDatabase stores.
package com.zalrotix.api;

import java.io.Serializable;

public class GeoPoint implements Serializable {
    private final long id;
    private final String name;
    private final double latitude;
    private final double longitude;
    private final boolean tracked;
    private final String[] tags;
    private final String locationCode;

    public GeoPoint(long id, String name, double latitude, double longitude, boolean tracked,
            String[] tags, String locationCode) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.tracked = tracked;
        this.tags = tags;
        this.locationCode = locationCode;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isTracked() {
        return tracked;
    }

    public String[] getTags() {
        return tags;
    }

    public String getLocationCode() {
        return locationCode;
    }
}
