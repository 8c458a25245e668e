// Stand-in for the geofencing SDK's internal PointQuery (com.zalrotix.api.__.pointtable, not served): how
// PointDatabase joins the point table with the table of one point type and reads a point from a row.
package com.zalrotix.api.__.pointtable;

import android.database.Cursor;

import com.zalrotix.api.GeoPoint;

public interface PointQuery<T extends GeoPoint> {
    String getTableName();

    String getJoinColumn();

    String getSelection();

    String[] getSelectionArgs();

    T fromCursor(Cursor cursor);

    /** The point type code (PointDatabase.TYPE_*) of the rows this query reads. */
    int getType();
}
