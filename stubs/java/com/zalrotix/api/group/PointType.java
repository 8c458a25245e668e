// Stand-in for the geofencing SDK's PointType (com.zalrotix.api.group, not served): the kinds of points.
package com.zalrotix.api.group;

public enum PointType {
    GPS,
    WIFI,
    IBEACON
}
