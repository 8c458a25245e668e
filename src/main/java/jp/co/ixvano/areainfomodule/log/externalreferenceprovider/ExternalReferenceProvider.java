/*
 * Exposes two SQLite tables, appthroughputresult and udprtt, through a ContentProvider that
 * supports query, insert and delete on whole-table and single-row URIs under
 * ExternalReferenceDB.AUTHORITY. Everything depends on
 * ModuleSetting.USE_EXTERNAL_REFERENCE_PROVIDER. When it is false, no URIs are registered,
 * onCreate leaves the helper unset, and every public entry point throws from checkProviderEnabled
 * before touching the database. Incoming URIs go through the shared static sUriMatcher to one of
 * four codes, which pick the table and decide whether the last path segment restricts the row by
 * _id. Successful inserts and every delete notify the content resolver, and query cursors are
 * registered on the requested URI so their observers hear about those changes.
 */
package jp.co.ixvano.areainfomodule.log.externalreferenceprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import jp.co.ixvano.areainfomodule.ModuleSetting;

public class ExternalReferenceProvider extends ContentProvider {
    private static final String TAG = ExternalReferenceProvider.class.getSimpleName();

    /**
     * Shared by all instances and filled once in the static block; when the provider is disabled
     * it stays empty, so every match returns NO_MATCH.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Match codes: odd values address a whole table, even values a single row of it.
     */
    private static final int APP_THROUGHPUT = 1;
    private static final int APP_THROUGHPUT_ID = 2;
    private static final int UDP_RTT = 3;
    private static final int UDP_RTT_ID = 4;

    /**
     * Stays null when the provider is disabled; every method that uses it calls
     * checkProviderEnabled first, which throws in that case.
     */
    private SQLiteOpenHelper mOpenHelper;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        if (ModuleSetting.USE_EXTERNAL_REFERENCE_PROVIDER) {
            sUriMatcher.addURI(ExternalReferenceDB.AUTHORITY, "appthroughput", APP_THROUGHPUT);
            // "#" accepts only a numeric segment, so the _id cases below read a digits-only last
            // segment, e.g. appthroughput/42 yields "42".
            sUriMatcher.addURI(ExternalReferenceDB.AUTHORITY, "appthroughput/#", APP_THROUGHPUT_ID);
            sUriMatcher.addURI(ExternalReferenceDB.AUTHORITY, "udprtt", UDP_RTT);
            sUriMatcher.addURI(ExternalReferenceDB.AUTHORITY, "udprtt/#", UDP_RTT_ID);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        // Returning false reports to the platform that the provider did not start.
        if (ModuleSetting.USE_EXTERNAL_REFERENCE_PROVIDER) {
            mOpenHelper = new ExternalReferenceDBHelper(getContext());
            return true;
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri,
     * java.lang.String[], java.lang.String, java.lang.String[],
     * java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkProviderEnabled();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        int match = sUriMatcher.match(uri);
        switch (match) {
        case APP_THROUGHPUT:
            qb.setTables("appthroughputresult");
            break;
        case APP_THROUGHPUT_ID:
            qb.setTables("appthroughputresult");
            // For appthroughput/42 this builds the restriction "_id=42", which the query builder
            // ANDs with any caller selection.
            qb.appendWhere("_id=");
            qb.appendWhere(uri.getLastPathSegment());
            break;

        case UDP_RTT:
            qb.setTables("udprtt");
            break;
        case UDP_RTT_ID:
            qb.setTables("udprtt");
            qb.appendWhere("_id=");
            qb.appendWhere(uri.getLastPathSegment());
            break;
        // Reached for unregistered URIs; when the provider is disabled, checkProviderEnabled has
        // already thrown.
        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        if (ret != null) {
            // Lets observers of the returned cursor receive the change notifications that insert
            // and delete send.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        checkProviderEnabled();

        // Table URIs get dir types and single-row URIs get item types.
        switch (sUriMatcher.match(uri)) {
        case APP_THROUGHPUT:
            return "vnd.android.cursor.dir/vnd.jp.co.ixvano.areainfomodule.appthroughput.contenttype";
        case APP_THROUGHPUT_ID:
            return "vnd.android.cursor.item/vnd.jp.co.ixvano.areainfomodule.appthroughput.contenttype";
        case UDP_RTT:
            return "vnd.android.cursor.dir/vnd.jp.co.ixvano.areainfomodule.udprtt.contenttype";
        case UDP_RTT_ID:
            return "vnd.android.cursor.item/vnd.jp.co.ixvano.areainfomodule.udprtt.contenttype";
        case UriMatcher.NO_MATCH:
            throw new IllegalArgumentException("Unknown URL");
        default:
            throw new IllegalArgumentException("Unknown URL");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.content.ContentProvider#insert(android.net.Uri,
     * android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkProviderEnabled();

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int match = sUriMatcher.match(uri);
        String tableName = null;
        // Only whole-table URIs accept inserts; a single-row URI such as udprtt/5 falls to default
        // and throws.
        switch (match) {
        case APP_THROUGHPUT:
            tableName = "appthroughputresult";
            break;
        case UDP_RTT:
            tableName = "udprtt";
            break;
        default:
            throw new IllegalArgumentException("Cannot insert from URL: " + uri);
        }

        // SQLiteDatabase.insert returns -1 on failure, which fails the check below and ends in
        // SQLException.
        long rowId = db.insert(tableName, null, values);
        if (rowId > 0) {
            // A rowId of 5 on udprtt gives udprtt/5, which is both the URI notified and the one
            // returned.
            Uri resultUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(resultUri, null);
            return resultUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri,
     * java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkProviderEnabled();

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
        case APP_THROUGHPUT:
            count = db.delete("appthroughputresult", selection, selectionArgs);
            break;
        case APP_THROUGHPUT_ID:
            count = deleteWithId(db, uri.getLastPathSegment(), "appthroughputresult", selection, selectionArgs);
            break;
        case UDP_RTT:
            count = db.delete("udprtt", selection, selectionArgs);
            break;
        case UDP_RTT_ID:
            count = deleteWithId(db, uri.getLastPathSegment(), "udprtt", selection, selectionArgs);
            break;
        default:
            throw new IllegalArgumentException("Cannot delete from URL: " + uri);
        }

        // Sent whether or not any rows were removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri,
     * android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkProviderEnabled();
        // Rows can only be added or removed here; any update throws after the enabled check.
        throw new UnsupportedOperationException();
    }

    /**
     * Combines the id with an optional caller selection: id "5" and selection "x > 1" give "_id=5
     * AND (x > 1)", and the parentheses keep an OR inside the selection from widening the match
     * beyond that row.
     */
    private int deleteWithId(SQLiteDatabase db, String id, String tableName, String selection, String[] selectionArgs) {
        return db.delete(tableName,
                (TextUtils.isEmpty(selection)
                        ? "_id=" + id
                        : "_id=" + id + " AND" + " (" + selection + ")"),
                selectionArgs);
    }

    /**
     * Guards every public operation; the thrown message names the settings that must be defined.
     */
    private void checkProviderEnabled() {
        if (!ModuleSetting.USE_EXTERNAL_REFERENCE_PROVIDER) {
            throw new RuntimeException(""
                    + "ContentProvider does not Initialized.\n"
                    + "Please define the follwing.\n"
                    + "=====================================\n"
                    + "class:jp.co.ixvano.areainfomodule.BuiltInModuleSetting\n"
                    + "field:public static final boolean USE_EXTERNAL_REFERENCE_PROVIDER = true;\n"
                    + "field:public static final String EXTERNAL_REFERENCE_AUTHORITY"
                    + "=====================================");
        }
    }

    // for test
    SQLiteOpenHelper getOpenHelperForTest() {
        return mOpenHelper;
    }

}
