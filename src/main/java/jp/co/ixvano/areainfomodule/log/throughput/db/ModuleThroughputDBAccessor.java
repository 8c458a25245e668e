/*
 * Stores throughput measurement results in SQLite and reads, flags and prunes them. Each
 * measurement is keyed by a throughput_id string. A row in modulethroughputrelation tracks the
 * measurement's state bits and last update time. The row in modulethroughputresult and any rows in
 * modulethroughputtempdetail reference that relation row through a foreign key. Callers insert a
 * measurement with an initial state, then OR further bits into it with update. Rows whose state
 * reaches RESULT_STATE_COMPLETED become visible to queryModuleThroughputResult and removable by
 * delete. cleanup discards relation rows that are still incomplete after an hour. Because the
 * foreign keys cascade, deleting a relation row also removes its result and temp-detail rows.
 */
package jp.co.ixvano.areainfomodule.log.throughput.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import jp.co.ixvano.areainfomodule.log.common.DBAccessor;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputRelationData;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputResultData;
import jp.co.ixvano.areainfomodule.log.throughput.ModuleThroughputTempDetailData;

public class ModuleThroughputDBAccessor extends DBAccessor {

    /**
     * Bit mask 1 | 2 = 3; a relation row counts as complete only when its state equals exactly
     * this value, so both bits must have been ORed in by insert and update.
     */
    private static final int RESULT_STATE_COMPLETED = 0x0003;

    /**
     * データを保存する
     *
     * @param context {@link Context}
     * @param data {@link ModuleThroughputResultData}
     * @param calledState リレーションテーブルの状態
     * @return 挿入ID
     * @throws SQLiteException 非復帰的エラーが発生
     */
    public static long insert(final Context context,
                              final ModuleThroughputResultData data,
                              final int calledState) throws SQLiteException {

        // Checked before any database work, so a missing id never opens a transaction or writes a
        // half-filled relation row.
        if (data == null || data.throughputId == null) {
            throw new IllegalArgumentException("data == null || data.throughputId == null");
        }

        // The helper is a process-wide singleton, so every accessor method shares one
        // SQLiteOpenHelper and its connection.
        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        long id;
        // The relation insert and the result insert share one transaction, so if either one
        // throws, the finally block ends the transaction without marking it successful and neither
        // row is kept.
        db.beginTransaction();
        try {
            // The relation row carries the initial state passed by the caller and the current
            // wall-clock time in milliseconds; cleanup and the completed-row queries later compare
            // updated_at against their own thresholds.
            ModuleThroughputRelationData relationData = new ModuleThroughputRelationData();
            relationData.throughputId = data.throughputId;
            relationData.updatedAt = System.currentTimeMillis();
            relationData.state = calledState;
            // Must run before the result insert: modulethroughputresult has a foreign key on
            // throughput_id into this table, and foreign keys are switched on when the database
            // opens. throughput_id is unique here, so a second measurement cannot reuse an
            // existing id.
            insert(db, "modulethroughputrelation", creteContentValues(relationData));
            // Only the result row's insert ID is returned; the relation row's ID is discarded.
            id = insert(db, "modulethroughputresult", createContentValues(data));

            // Without this call, endTransaction rolls back both inserts.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return id;
    }

    /**
     * Appends one temp-detail sample outside any transaction. A relation row with the same
     * throughput_id should already exist, because the table's foreign key is enforced once the
     * connection has been opened.
     */
    public static long insert(final Context context,
                              final ModuleThroughputTempDetailData data) throws SQLiteException {
        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();
        long id;
        // Goes through the inherited DBAccessor.insert helper, which receives the same kind of
        // database and ContentValues arguments as the relation and result inserts above.
        id = DBAccessor.insert(db, "modulethroughputtempdetail", creteContentValues(data));
        return id;
    }


    /**
     * Rewrites every column of the result row for data.throughputId and ORs calledState into the
     * matching relation row's state, both in one transaction. Returns the number of result rows
     * changed, which is 0 when no row has that id.
     */
    public static int update(final Context context,
                             final ModuleThroughputResultData data,
                             final int calledState) throws SQLiteException {
        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        int ret;
        final String whereClause = "throughput_id = ?";
        // The same string binds the placeholder in both the result update and the relation update,
        // so the two statements always target the same measurement.
        final String throughputId = String.valueOf(data.throughputId);

        db.beginTransaction();
        try {
            // createContentValues writes every column, including share_state, so any earlier share
            // state is replaced with data.shareState.
            ret = db.update("modulethroughputresult", createContentValues(data), whereClause,
                    new String[]{throughputId});
            //リレーションテーブルも状態を書き換える
            String updateRealationSql = "" +
                    " update " +
                    "modulethroughputrelation" +
                    " set " +
                    "state" +
                    " = " +
                    "state" +
                    " | " +
                    calledState +
                    " , " +
                    "updated_at" +
                    " = " +
                    System.currentTimeMillis() +
                    " where " +
                    "throughput_id" +
                    " = ?";
            // Uses bitwise OR, so state bits accumulate and are never cleared here. For example, a
            // row inserted with state 1 and updated with calledState 2 becomes 1 | 2 = 3 and is
            // then complete. updated_at is refreshed to the current time on every call.
            db.execSQL(updateRealationSql, new Object[]{throughputId});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return ret;
    }


    /**
     * Returns result rows whose relation row is complete (state 3) and was last updated before
     * thresholdDate, in ascending result _id order. The caller owns the returned Cursor and must
     * close it.
     */
    public static Cursor queryModuleThroughputResult(final Context context,
                                                     long thresholdDate,
                                                     long limit) throws SQLiteException {


        // The subquery picks the oldest matching relation rows by relation _id and caps them at
        // limit. The outer filter then matches result rows by throughput_id, so at most limit
        // measurements are returned.
        String selection = "" +
                "throughput_id" +
                " in (" +
                "  select " +
                "throughput_id" +
                " from " +
                "modulethroughputrelation" +
                " where " +
                "state" +
                " = " +
                RESULT_STATE_COMPLETED +
                " and " +
                "updated_at" +
                " < " +
                thresholdDate +
                " order by " +
                "_id" +
                " asc " +
                " limit " +
                limit +
                ")";


        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getReadableDatabase();
        // A null projection returns every column, and no selection arguments are passed because
        // the thresholds are already written into the selection string.
        Cursor cursor = db.query(
                "modulethroughputresult",
                null,
                selection,
                null,
                null,
                null,
                "_id" + " ASC",
                null);
        return cursor;
    }

    /**
     * Changes only the share_state column of the result row with this throughput_id and returns
     * how many rows changed (0 if none match).
     */
    public static int updateModuleThroughputResultShareState(
            final Context context,
            final String throughputId,
            int shareState
            ) throws SQLiteException {

        ContentValues values = new ContentValues();
        values.put("share_state", shareState);
        // db starts as null so the finally block can tell whether a database was obtained. If
        // getInstance or getWritableDatabase throws, endTransaction is skipped.
        SQLiteDatabase db = null;
        int affectedRows;
        try {
            final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
            db = helper.getWritableDatabase();
            db.beginTransaction();
            // The update runs alone inside a transaction; setTransactionSuccessful is reached only
            // if it does not throw.
            affectedRows = db.update("modulethroughputresult", values,
                    "throughput_id=?", new String[] { throughputId });
            db.setTransactionSuccessful();
        } finally {
            // This null guard applies only when the database could not be opened; otherwise the
            // transaction is always ended here.
            if (db != null) {
                db.endTransaction();
            }
        }

        return affectedRows;
    }

    /**
     * Runs the share-state update on a new unmanaged thread and returns at once. The caller gets
     * no row count, and any SQLiteException is swallowed inside the thread.
     */
    public static void updateModuleThroughputResultShareStateOnBackgroundThread(
            final Context context,
            final String throughputId,
            final int state
    ) {
        // Each call starts a new Thread, so many calls in quick succession run their updates
        // concurrently through the shared singleton helper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateModuleThroughputResultShareState(context, throughputId, state);
                } catch (SQLiteException ex) {
                    // 例外は無視
                }
            }
        });
        // The thread is not kept or joined, so the caller cannot wait for the update to finish.
        thread.start();
    }

    /**
     * Deletes up to limit of the oldest complete relation rows (state 3) last updated before
     * thresholdDate, ordered by relation _id. It returns the number of relation rows removed. Its
     * selection matches queryModuleThroughputResult, so callers can read a batch and then delete
     * the same rows, as long as they pass the same arguments and nothing changes in between.
     */
    public static int delete(final Context context,
                             long thresholdDate,
                             long limit) throws SQLiteException {

        // The subquery selects relation _id values, and the outer clause applies to the relation
        // table itself. The rows removed here are the same relation rows whose result rows
        // queryModuleThroughputResult returns for these arguments.
        final String whereClause =  "_id" +
                                    " in (" +
                                    " select " +
                                    "_id" +
                                    " from " +
                                    "modulethroughputrelation" +
                                    " where " +
                                    "state" +
                                    " = " +
                                    RESULT_STATE_COMPLETED +
                                    " and " +
                                    "updated_at" +
                                    " < " +
                                    thresholdDate +
                                    " order by " +
                                    "_id" +
                                    " asc " +
                                    " limit " +
                                    limit +
                                    ")";

        int result;
        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        //FK設定してるのでResultテーブルは削除される(ON DELETE CASCADE)
        result = db.delete("modulethroughputrelation", whereClause, null);
        return result;
    }

    /**
     * Removes the relation row for one measurement; the cascade then removes its result and
     * temp-detail rows. Returns 0 if no row has that id.
     */
    public static int deleteRelation(final Context context, String ThroughputId) throws SQLiteException {

        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        //FK設定してるのでResultテーブルも削除される(ON DELETE CASCADE)
        int result = db.delete("modulethroughputrelation","throughput_id = ?",new String[]{ThroughputId});
        return result;
    }

    /**
     * Removes only this measurement's temp-detail rows whose data_type is 0; rows with other
     * data_type values and the relation row stay.
     */
    public static int deleteDlTempDetail(final Context context, String ThroughputId) throws SQLiteException {

        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        int result = db.delete("modulethroughputtempdetail","throughput_id = ? AND data_type = 0",
                new String[]{ThroughputId});
        return result;
    }

    /**
     * Same as deleteDlTempDetail but limited to rows whose data_type is 1.
     */
    public static int deleteUlTempDetail(final Context context, String ThroughputId) throws SQLiteException {

        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        int result = db.delete("modulethroughputtempdetail","throughput_id = ? AND data_type = 1",
                new String[]{ThroughputId});
        return result;
    }


    /**
     * Counts every relation row whatever its state, so complete and incomplete measurements are
     * both included.
     */
    public static int countRelation(final Context context) throws SQLiteException {
        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getReadableDatabase();
        // queryNumEntries returns a long; the cast to int assumes the table has fewer than about
        // 2.1 billion rows.
        int count = (int)DatabaseUtils.queryNumEntries(db,"modulethroughputrelation");
        return count;
    }

    /**
     * Deletes relation rows older than one hour that are missing bit 1 or bit 2, which means any
     * state other than a complete one. For example, a row with state 1 last updated two hours ago
     * is deleted, while a row with state 3 is left for delete to handle. The cascade removes the
     * matching result and temp-detail rows.
     */
    public static void cleanup(final Context context) throws SQLiteException {
        final ModuleThroughputDBHelper helper = ModuleThroughputDBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        // 60 * 60 * 1000 = 3,600,000 ms. The L suffix makes the product long before it is used in
        // the arithmetic.
        long  ONE_HOUR = 60 * 60 * 1000L;
        // In SQLite, & binds tighter than =, so state & 1 =0 means (state & 1) = 0. The condition
        // is true when either bit is clear.
        db.delete("modulethroughputrelation", "" +
                "(" +
                "updated_at" +
                " < " +
                ( System.currentTimeMillis() - ONE_HOUR) +
                ") and " +
                "((" +
                "state" +
                " & 1" +
                " =0 ) or (" +
                "state" +
                " & 2" +
                " =0 ))" , null);

    }


    /**
     * Builds the three relation columns; the column names must match
     * CREATE_MODULE_THROUGHPUT_RELATION_TABLE in ModuleThroughputDBHelper.
     */
    private static ContentValues creteContentValues(ModuleThroughputRelationData data) {

        ContentValues contentValues = new ContentValues();

        // throughput_id is declared unique and not null in the relation table, so the value put
        // here decides whether the insert can succeed.
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                        "throughput_id",
                        data.throughputId,
                        true);

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                        "state",
                        data.state,
                        true);

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                        "updated_at",
                        data.updatedAt,
                        true);

        return contentValues;
    }


    /**
     * <code>ModuleThroughputResultData</code> を元に、<code>ContentValues</code> を生成する。
     * @param data <code>ModuleThroughputResultData</code>
     * @return     <code>ContentValues</code>
     */
    private static ContentValues createContentValues(ModuleThroughputResultData data) {

        // Maps each ModuleThroughputResultData field to the result-table column of the same
        // meaning. insert and update both use this one method, so the column names here must stay
        // in step with the DDL in ModuleThroughputDBHelper.onCreate.
        ContentValues contentValues = new ContentValues();

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "throughput_id",
                data.throughputId,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "measurement_type",
                data.measurementType,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "start_measure_date",
                data.startMeasureDate,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "end_measure_date",
                data.endMeasureDate,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "operator_name",
                data.operatorName,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "sim_operator_name",
                data.simOperatorName,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "access_point_name",
                data.accessPointName,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "is_same_threshold",
                data.isSameThreshold,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "download_result",
                data.downloadResult,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_warm_up_threshold_traffic",
                data.downloadWarmUpThresholdTraffic,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_warm_up_threshold_time",
                data.downloadWarmUpThresholdTime,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "download_session_count",
                data.downloadSessionCount,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_threshold_traffic",
                data.downloadThresholdTraffic,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_threshold_time",
                data.downloadThresholdTime,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_measure_traffic",
                data.downloadMeasureTraffic,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_measure_time",
                data.downloadMeasureTime,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "download_data_num",
                data.downloadDataNum,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_max",
                data.downloadMax,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_min",
                data.downloadMin,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_avg",
                data.downloadAvg,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "download_med",
                data.downloadMed,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "upload_result",
                data.uploadResult,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_warm_up_threshold_traffic",
                data.uploadWarmUpThresholdTraffic,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_warm_up_threshold_time",
                data.uploadWarmUpThresholdTime,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "upload_session_count",
                data.uploadSessionCount,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_threshold_traffic",
                data.uploadThresholdTraffic,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_threshold_time",
                data.uploadThresholdTime,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_measure_traffic",
                data.uploadMeasureTraffic,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_measure_time",
                data.uploadMeasureTime,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "upload_data_num",
                data.uploadDataNum,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_max",
                data.uploadMax,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_min",
                data.uploadMin,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_avg",
                data.uploadAvg,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "upload_med",
                data.uploadMed,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "location_provider",
                data.locationProvider,
                true);

        // The location coordinates and altitude go in as doubles, and accuracy, speed and bearing
        // go in as floats; all six map to real columns in the schema.
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putDoubleToContentValues(contentValues,
                "location_lat",
                data.locationLat,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putDoubleToContentValues(contentValues,
                "location_lon",
                data.locationLon,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putDoubleToContentValues(contentValues,
                "location_altitude",
                data.locationAltitude,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putFloatToContentValues(contentValues,
                "location_accuracy",
                data.locationAccuracy,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putFloatToContentValues(contentValues,
                "location_speed",
                data.locationSpeed,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putFloatToContentValues(contentValues,
                "location_bearing",
                data.locationBearing,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_network_type",
                data.startNetworkType,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_network_type_detail",
                data.startNetworkTypeDetail,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_network_type",
                data.endNetworkType,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_network_type_detail",
                data.endNetworkTypeDetail,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putFloatToContentValues(contentValues,
                "rat_occupancy",
                data.ratOccupancy,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "start_ssid",
                data.startSsid,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "end_ssid",
                data.endSsid,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_gsm_lac",
                data.startGsmLac,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_gsm_cid",
                data.startGsmCid,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_gsm_psc",
                data.startGsmPsc,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_cdma_network_id",
                data.startCdmaNetworkId,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_cdma_system_id",
                data.startCdmaSystemId,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_tac",
                data.startTac,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_gsm_lac",
                data.endGsmLac,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_gsm_cid",
                data.endGsmCid,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_gsm_psc",
                data.endGsmPsc,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_cdma_network_id",
                data.endCdmaNetworkId,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_cdma_system_id",
                data.endCdmaSystemId,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_tac",
                data.endTac,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_rsrp",
                data.startRsrp,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_rsrq",
                data.startRsrq,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_rssi",
                data.startRssi,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_rssnr",
                data.startRssnr,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "start_cqi",
                data.startCqi,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_rsrp",
                data.endRsrp,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_rsrq",
                data.endRsrq,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_rssi",
                data.endRssi,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_rssnr",
                data.endRssnr,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "end_cqi",
                data.endCqi,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "module_version",
                data.moduleVersion,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "app_package_name",
                data.appPackageName,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "apk_version",
                data.apkVersion,
                true);

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "os_version",
                data.osVersion,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "model_name",
                data.modelName,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "imei",
                data.imei,
                true);
        // share_state is always part of the values, so the column's default of 2 in the schema
        // applies only to rows inserted without going through this method.
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "share_state",
                data.shareState,
                true);


        return contentValues;
    }


    /**
     * Builds one temp-detail row; the temp-detail insert method is its only caller.
     */
    private static ContentValues creteContentValues(ModuleThroughputTempDetailData data) {

        ContentValues contentValues = new ContentValues();

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putStringToContentValues(contentValues,
                "throughput_id",
                data.throughputId,
                true);

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "elapsed_realtime",
                data.elapsedRealtime,
                true);

        // data_type is the column that deleteDlTempDetail and deleteUlTempDetail filter on, with
        // the values 0 and 1.
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "data_type",
                data.dataType,
                true);
        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putLongToContentValues(contentValues,
                "traffic_byte",
                data.trafficByte,
                true);

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "section_type",
                data.sectionType,
                true);

        jp.co.ixvano.areainfomodule.util.DatabaseUtils.putIntegerToContentValues(contentValues,
                "network_type",
                data.networkType,
                true);

        return contentValues;
    }
}
