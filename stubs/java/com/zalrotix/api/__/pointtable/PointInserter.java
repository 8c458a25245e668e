// Stand-in for the geofencing SDK's internal PointInserter (com.zalrotix.api.__.pointtable, not served):
// how PointDatabase writes the type-specific columns of a point.
package com.zalrotix.api.__.pointtable;

import android.database.sqlite.SQLiteStatement;

import com.zalrotix.api.GeoPoint;

public interface PointInserter<T extends GeoPoint> {
    String getTableName();

    String[] getColumns();

    /** The point type code (PointDatabase.TYPE_*) of the points this inserter writes. */
    int getType();

    /** Binds the columns of point, starting after the first offset parameters of the statement. */
    void bind(SQLiteStatement statement, T point, int offset);
}
