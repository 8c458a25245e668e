// Stand-in for the geofencing SDK's internal GpsTable (com.zalrotix.api.__.database, not served): names the
// SQLite table that PointDatabase creates and uses.
package com.zalrotix.api.__.database;

import com.zalrotix.api.__.sqlite.Table;

@Table(name = "gps")
final class GpsTable {
    private GpsTable() {
    }
}
