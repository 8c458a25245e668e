// Stand-in for the geofencing SDK's internal DatabaseHelper (com.zalrotix.api.__.sqlite, not served): an
// SQLiteOpenHelper that runs each DatabaseTask in a transaction on the writable database and returns its
// value or error. With autoCommit the transaction is committed when the task returns; without it the task
// marks it successful itself. A task that throws is rolled back.
package com.zalrotix.api.__.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    protected <T> DatabaseResult<T> execute(DatabaseTask<T> task) {
        return execute(task, true);
    }

    protected synchronized <T> DatabaseResult<T> execute(DatabaseTask<T> task, boolean autoCommit) {
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (RuntimeException e) {
            return new DatabaseResult<>(null, e);
        }
        db.beginTransaction();
        try {
            T value = task.run(db);
            if (autoCommit) {
                db.setTransactionSuccessful();
            }
            return new DatabaseResult<>(value, null);
        } catch (RuntimeException e) {
            return new DatabaseResult<>(null, e);
        } finally {
            db.endTransaction();
        }
    }
}
