// Stand-in for the geofencing SDK's internal DatabaseTask (com.zalrotix.api.__.sqlite, not served): work
// that DatabaseHelper.execute runs on the open database, inside a transaction.
package com.zalrotix.api.__.sqlite;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseTask<T> {
    T run(SQLiteDatabase db);
}
