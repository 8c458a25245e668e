package jp.co.ixvano.areainfomodule.log.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * DBAccessor：SQLite用DBのアクセスクラス
 */
public class DBAccessor {
    // ---------------------------------------------------------------------------------------------
    /**
     * insert
     *
     * @param database SQLiteDatabase
     * @param table  インサート先テーブル
     * @param values 挿入データ
     * @return newRowName long 挿入データのID
     */
    protected static long insert(
        final SQLiteDatabase database,
        final String table,
        final ContentValues values) throws SQLiteException {
        long newRowName;
        // The insert runs in its own transaction. endTransaction in finally rolls it back if
        // insertOrThrow throws, and the SQLiteException reaches the caller.
        database.beginTransaction();
        try {
            newRowName = database.insertOrThrow(table, null, values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Row ID of the inserted row.
        return newRowName;
    }

    /**
     * queryAll
     *
     * @param database SQLiteDatabase
     * @param table  対象テーブル名
     * @return cursor Cursor 取得結果（_id 昇順）
     */
    protected static Cursor queryAll(
        final SQLiteDatabase database,
        final String table) throws SQLiteException {
        // Returns all columns with the oldest rows first by _id. The caller closes the cursor.
        return database.query(
            table,
            null,
            null,
            null,
            null,
            null,
            "_id ASC",
            null
        );
    }

    /**
     * queryLimit
     *
     * @param database SQLiteDatabase
     * @param table  対象テーブル名
     * @param limit  LIMITS
     * @return cursor Cursor 取得結果（_id 昇順）
     */
    protected static Cursor queryLimit(
        final SQLiteDatabase database,
        final String table,
        final long limit) throws SQLiteException {
        // Same order as queryAll, capped at limit rows. Example: limit 100 returns the 100
        // smallest _id values.
        return database.query(
            table,
            null,
            null,
            null,
            null,
            null,
            "_id ASC",
            String.valueOf(limit)
        );
    }

    /**
     * deleteWithMaxId
     *
     * @param database SQLiteDatabase
     * @param table  対象テーブル名
     * @param maxId  最大ID
     */
    protected static int deleteWithMaxId(
        final SQLiteDatabase database,
        final String table,
        final long maxId) throws SQLiteException {
        // Deletes every row with _id up to and including maxId. Passing the last _id read after
        // queryLimit removes the rows already read and keeps rows with larger ids.
        final String whereClause = "_id<= ?";
        final String[] whereArgs = {String.valueOf(maxId)};
        // Returns the number of rows deleted.
        return database.delete(table, whereClause, whereArgs);
    }
}
