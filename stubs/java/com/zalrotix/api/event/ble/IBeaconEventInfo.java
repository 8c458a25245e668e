// Stand-in for the geofencing SDK's IBeaconEventInfo (com.zalrotix.api.event.ble, not served): an event
// at a beacon point.
package com.zalrotix.api.event.ble;

import com.zalrotix.api.GeoPoint;
import com.zalrotix.api.event.EventInfo;

public class IBeaconEventInfo extends EventInfo {
    public IBeaconEventInfo(GeoPoint point) {
        super(point);
    }
}
