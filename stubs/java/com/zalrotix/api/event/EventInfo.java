// Stand-in for the geofencing SDK's base of event details (com.zalrotix.api.event, not served): one entry
// of GeofencingResult.getEventInfoList.
package com.zalrotix.api.event;

import com.zalrotix.api.GeoPoint;

import java.io.Serializable;

public abstract class EventInfo implements Serializable {
    private final GeoPoint point;

    protected EventInfo(GeoPoint point) {
        this.point = point;
    }

    /** The point the event happened at. */
    public GeoPoint getPoint() {
        return point;
    }
}
