/*
 * Copies finished app-throughput measurements from the local appthroughputresult table into the
 * external-reference app throughput table, which it reaches through a ContentResolver. insert
 * makes two passes. First it reads start_measure_date and throughput_id from the external table,
 * keeps the first row's date and collects every ID already there. Then it reads local rows at or
 * after that date whose relation state equals the sum of the four state flags, skips IDs already
 * collected, and converts each remaining row with the shared static column list before inserting
 * it. The column list is filled once in the static initializer and read by every call.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.ixvano.areainfomodule.log.appthroughput.db.AppThroughputDBHelper;
import jp.co.ixvano.areainfomodule.log.externalreferenceprovider.ExternalReferenceDB;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

/**
 * DBから外部参照に対して測定データのコピー操作を行うクラス
 */
public class AppThroughputExternalReferenceInserter {
    /** アプリスループットテーブル(appthroughputresult)と外部参照用アプリスループットテーブルのカラムの対応リスト */
    static final List<DatabaseUtils.ConvertColumn> APP_THROUGHPUT_CONVERT_COLUMN_LIST = new ArrayList<DatabaseUtils.ConvertColumn>();

    static {
        // Each entry pairs a Java type with a source and a destination column name, and every
        // entry here uses the same name on both sides. The whole list is passed to
        // DatabaseUtils.cursorToContentValues for each row that insert copies.
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "throughput_id", "throughput_id"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "start_measure_date", "start_measure_date"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "end_measure_date", "end_measure_date"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "operator_name", "operator_name"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "access_point_name", "access_point_name"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "package_name", "package_name"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "download_data_num", "download_data_num"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "download_max", "download_max"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "download_min", "download_min"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "download_avg", "download_avg"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "download_med", "download_med"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "upload_data_num", "upload_data_num"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "upload_max", "upload_max"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "upload_min", "upload_min"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "upload_avg", "upload_avg"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Long.class, "upload_med", "upload_med"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_location_provider", "start_location_provider"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Double.class, "start_location_lat", "start_location_lat"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Double.class, "start_location_lon", "start_location_lon"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Double.class, "start_location_altitude", "start_location_altitude"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Float.class, "start_location_accuracy", "start_location_accuracy"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Float.class, "start_location_speed", "start_location_speed"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Float.class, "start_location_bearing", "start_location_bearing"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_location_provider", "end_location_provider"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Double.class, "end_location_lat", "end_location_lat"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Double.class, "end_location_lon", "end_location_lon"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Double.class, "end_location_altitude", "end_location_altitude"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Float.class, "end_location_accuracy", "end_location_accuracy"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Float.class, "end_location_speed", "end_location_speed"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Float.class, "end_location_bearing", "end_location_bearing"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_network_type", "start_network_type"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_network_type_detail", "start_network_type_detail"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_network_type", "end_network_type"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_network_type_detail", "end_network_type_detail"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "start_ssid", "start_ssid"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "end_ssid", "end_ssid"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_gsm_lac", "start_gsm_lac"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_gsm_cid", "start_gsm_cid"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_gsm_psc", "start_gsm_psc"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_cdma_network_id", "start_cdma_network_id"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "start_cdma_system_id", "start_cdma_system_id"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_gsm_lac", "end_gsm_lac"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_gsm_cid", "end_gsm_cid"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_gsm_psc", "end_gsm_psc"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_cdma_network_id", "end_cdma_network_id"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "end_cdma_system_id", "end_cdma_system_id"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "module_version", "module_version"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "app_package_name", "app_package_name"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(Integer.class, "apk_version", "apk_version"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "os_version", "os_version"));
        APP_THROUGHPUT_CONVERT_COLUMN_LIST.add(new DatabaseUtils.ConvertColumn(String.class, "model_name", "model_name"));
    }

    /**
     * The private constructor keeps callers from creating instances, so the class is used only
     * through the static insert.
     */
    private AppThroughputExternalReferenceInserter() {

    }

    /**
     * アプリスループットテーブルのデータを外部参照のアプリスループットテーブルへ転送する
     * @param context コンテキスト
     * @return 転送データの総数
     * @throws android.database.sqlite.SQLiteException DBエラーが発生した場合
     */
    public static int insert(Context context) throws SQLException {

        // Counts only rows that reach resolver.insert, not rows skipped by ID. A second call with
        // no newly completed rows returns 0.
        int dataSize = 0;

        //外部参照のアプリスループットテーブルから最古データのDATE情報とコピー済みIDを取得
        long lastUpdateDate = 0;
        // Holds every throughput_id in the external table, not only the IDs at the oldest date, so
        // the skip check below covers rows of any date.
        Set<String> copiedIds = new HashSet<String>();
        // Sorted by start_measure_date ASC, so the first row holds the oldest date already
        // copied.
        Cursor currentLatestCursor = null;
        try {
            // Only two columns are projected, in the order that getLong(0) and getString(1) below
            // depend on: index 0 is start_measure_date and index 1 is throughput_id.
            currentLatestCursor = context.getContentResolver().query(
                    ExternalReferenceDB.AppThroughputTable.CONTENT_URI,
                    new String[]{"start_measure_date", "throughput_id"},
                    null,
                    null,
                    "start_measure_date" + " ASC ");
            // On an empty external table lastUpdateDate stays 0, so every completed row with a
            // start_measure_date of 0 or above is copied.
            if (currentLatestCursor.moveToFirst()) {
                // Example: if the external dates are 1000, 2500 and 4000, lastUpdateDate becomes
                // 1000, and the local query reads from 1000 onward rather than from 4000.
                lastUpdateDate = currentLatestCursor.getLong(0);
            }
            // moveToFirst left the cursor on row 0. Rewinding to -1 lets the moveToNext loop visit
            // row 0 as well; without the rewind, the oldest ID would be missing from copiedIds and
            // that row would be copied again.
            currentLatestCursor.moveToPosition(-1);
            while (currentLatestCursor.moveToNext()) {
                copiedIds.add(currentLatestCursor.getString(1));
            }

        } finally {
            // The null check covers a query that throws before the cursor is assigned.
            if (currentLatestCursor != null) {
                currentLatestCursor.close();
            }
        }

        // The second argument is 1 + 2 + 4 + 8 = 15, and the subquery compares state with = rather
        // than testing bits. A relation row at 7, with the end-location flag missing, is not
        // copied until its state reaches 15.
        String[] selectionArgs = new String[]{
                String.valueOf(lastUpdateDate),
                String.valueOf(AppThroughputRelationData.STATE_START_DATA + AppThroughputRelationData.STATE_START_LOCATION + AppThroughputRelationData.STATE_END_DATA + AppThroughputRelationData.STATE_END_LOCATION)
        };

        //最古データのDATE以降で未コピーの測定完了済みのレコードを取得
        Cursor cursor = null;
        try {
            // Uses the readable database of the helper's shared instance. Only reads happen here;
            // the writes go through the ContentResolver.
            SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getReadableDatabase();
            // Rows from the oldest copied date onward are read, and rows whose throughput_id is
            // already in the external table are skipped. ASC order inserts the oldest rows first.
            // If an insert throws partway, the next call skips the rows already copied.
            cursor = db.rawQuery("SELECT * FROM appthroughputresult WHERE start_measure_date >= ? AND throughput_id IN  " +
                            "( SELECT throughput_id FROM appthroughputrelation WHERE state = ? )  " +
                            "ORDER BY start_measure_date ASC",
                    selectionArgs);
            // One resolver is fetched and reused for every insert in the loop.
            ContentResolver resolver = context.getContentResolver();
            while (cursor.moveToNext()) {
                // The skip is done in Java rather than in SQL because copiedIds comes from the
                // external provider, not from this database. Example: the external table holds A
                // (1000) and B (2500), and the local completed rows are A, B and C (3000). A and B
                // are skipped, C is inserted, and 1 is returned.
                if (copiedIds.contains(cursor.getString(cursor.getColumnIndex("throughput_id")))) {
                    continue;
                }
                ContentValues values = DatabaseUtils.cursorToContentValues(cursor, APP_THROUGHPUT_CONVERT_COLUMN_LIST);
                // The Uri returned by insert is not checked, so dataSize grows for every call that
                // returns without throwing.
                resolver.insert(ExternalReferenceDB.AppThroughputTable.CONTENT_URI, values);
                dataSize++;
            }
        } finally {
            // The finally closes the local cursor even when an insert throws. The exception then
            // propagates, so no count is returned for that call.
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataSize;
    }
}
