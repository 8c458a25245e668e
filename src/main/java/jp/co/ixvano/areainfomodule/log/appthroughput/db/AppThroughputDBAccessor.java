/*
 * Stores and maintains app throughput measurements in three SQLite tables defined by
 * AppThroughputDBHelper. Each throughput id has one appthroughputrelation row, which holds a
 * bitmask of completed steps and a last-change time, and foreign keys tie the result and detail
 * rows to it. Writers create the relation row together with the result row, OR further step bits
 * into it as data arrives, and append detail rows separately. Readers fetch result rows whose
 * relation state is exactly 0x0F and older than a cutoff, then delete those relation rows so the
 * cascade removes their children. cleanup deletes or marks records that have stayed incomplete for
 * an hour.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputRelationData;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputResultData;
import jp.co.ixvano.areainfomodule.log.appthroughput.AppThroughputTempDetailData;
import jp.co.ixvano.areainfomodule.log.common.DBAccessor;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

/**
 * # App Throughputモジュール
 * DBAccessor
 */
public class AppThroughputDBAccessor extends DBAccessor {

    /**
     * 状態遷移の完了状態 1111
     * 状態ビット(1, 2, 4, 8)がすべて立っている状態
     */
    private static final int RESULT_STATE_COMPLETED = 0x0F;

    /**
     * # App Throughputモジュール: AppThroughput結果情報登録処理
     * 
     * @param context Context
     * @param throughputResultData AppThroughputResultData
     * @param state 状態
     * @return appthroughputresultへの登録結果
     * @throws SQLiteException
     */
    public static long insert(Context context, AppThroughputResultData throughputResultData, int state)
    		throws SQLiteException {
        // The id is checked up front because throughput_id joins all three tables and is declared
        // not null in the relation table.
        if (throughputResultData == null || throughputResultData.throughputId == null) {
            throw new IllegalArgumentException("data == null || data.throughputId == null");
        }

        // This initial value is never returned: either the second insert assigns it, or an
        // exception leaves the method through the finally block.
        long identifier = -1;
        SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getWritableDatabase();
        // Both inserts share one transaction, so if either one fails, endTransaction rolls back
        // the other. A relation row never exists without its result row, and the reverse also
        // holds.
        db.beginTransaction();

        try {
            // appthroughputrelation
            AppThroughputRelationData throughputRelationData = new AppThroughputRelationData();
            // The relation row starts with the caller's state bits and the current time; update
            // later ORs more bits in and refreshes updated_at.
            throughputRelationData.throughputId = throughputResultData.throughputId;
            throughputRelationData.updatedAt = System.currentTimeMillis();
            throughputRelationData.state = state;

            // The parent relation row must go in first. AppThroughputDBHelper enables foreign keys
            // on writable connections, and appthroughputresult.throughput_id references
            // appthroughputrelation.throughput_id, so a result row without its parent breaks the
            // constraint. The unique constraint on the relation id also rejects a second record
            // with an id already stored.
            insert(db, "appthroughputrelation", creteContentValues(throughputRelationData));

            // appthroughputresult
            ContentValues values = createContentValues(throughputResultData);
            // The identifier handed back comes from the result-table insert, not from the relation
            // insert above.
            identifier = insert(db, "appthroughputresult", values);

            // Without this mark, endTransaction in the finally block rolls back both inserts.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return identifier;
    }

    /**
     * # App Throughputモジュール： AppThroughput詳細情報登録処理
     * 
     * @param context Context
     * @param data AppThroughputTempDetailData
     * @return appthroughputtempdetailへの登録結果
     * @throws SQLiteException
     */
    public static long insert(final Context context, AppThroughputTempDetailData data) throws SQLiteException {
        // This runs as a single insert with no transaction. Because of the foreign key, the detail
        // row's throughput_id must already exist in appthroughputrelation (or be null), so the
        // relation row for that id has to be inserted first.
        SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getWritableDatabase();
        ContentValues values = createContentValues(data);

        return insert(db, "appthroughputtempdetail", values);
    }

    /**
     * # App Throughputモジュール：AppThroughput結果情報更新処理
     * 
     * @param context Context
     * @param data AppThroughputResultData
     * @param state 追加する状態ビット
     * @return 更新件数
     * @throws SQLiteException
     */
    public static int update(Context context, AppThroughputResultData data, int state) throws SQLiteException {

        SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getWritableDatabase();
        String whereClause = "throughput_id = ?";
        // Only the id is bound as a parameter; the same id string is bound again for the relation
        // update below.
        String[] whereArgs = new String[] { String.valueOf(data.throughputId) };
        int count = 0;

        // The transaction keeps the result columns and the relation state in step: if the relation
        // update fails, the result update is undone as well.
        db.beginTransaction();

        try {
            // Overwrites every column that createContentValues builds from data, on rows matched
            // by throughput_id. The count is the number of result rows changed, which is 0 when no
            // row has that id.
            count = db.update("appthroughputresult", createContentValues(data),
                    whereClause, whereArgs);

            // OR adds bits without clearing bits already set, so repeating a state is harmless.
            // Example: a stored 5 (1|4) ORed with 2 gives 7, and then with 8 gives 15, which
            // equals RESULT_STATE_COMPLETED and makes the record eligible for
            // queryAppThroughputResult and delete. Refreshing updated_at also restarts the
            // one-hour window that cleanup measures.
            String updateRalalionSql = " update appthroughputrelation set state = state | " + state + " , updated_at = "
                    + System.currentTimeMillis() + " where throughput_id = ?";
            db.execSQL(updateRalalionSql, new Object[] { String.valueOf(data.throughputId) });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Only result-table rows are counted; the relation statement's effect is not reported.
        return count;
    }

    /**
     * # App Throughputモジュール： AppThroughput結果情報取得処理
     * 
     */
    public static Cursor queryAppThroughputResult(Context context, long updatedAt, long limit) throws SQLiteException {

        // The subquery takes up to limit relation rows whose state is exactly 0x0F and whose
        // updated_at is before the cutoff, lowest relation _id first. The outer query returns the
        // result rows carrying those ids, ordered by the result table's own _id. Example: limit
        // 100 selects at most 100 ids, and limit 0 selects none.
        String whereCause = "throughput_id" + " in ( "
                + " select throughput_id from appthroughputrelation where state = " + RESULT_STATE_COMPLETED
                + " and updated_at < " + updatedAt + " order by _id asc"
                + "  limit " + limit + ")";

        SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("appthroughputresult", null, whereCause, null, null, null,
                "_id" + " ASC", null);
        // The Cursor is returned open; the caller must close it.
        return cursor;
    }

    /**
     * # App Throughputモジュール：AppThroughput結果、詳細情報DB削除処理
     * 
     */
    public static int delete(Context context, long updatedAt, long limit) throws SQLiteException {

        // Uses the same criteria as queryAppThroughputResult but matches on relation _id. Calling
        // it with the same updatedAt and limit as the preceding query deletes the rows that were
        // just read, as long as no relation row changed state or updated_at in between.
        String whereCause = "_id" + " in ( select _id from appthroughputrelation where state = "
                + RESULT_STATE_COMPLETED + " and updated_at < " + updatedAt + " order by _id asc "
                + " limit " + limit + ")";
        SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getWritableDatabase();
        // ON DELETE CASCADE removes the result and detail rows with the deleted ids. The returned
        // count covers relation rows only, because SQLite does not count rows changed by foreign
        // key actions.
        int deletedCount = db.delete("appthroughputrelation", whereCause, null);
        return deletedCount;
    }

	/**
	 * # App Throughputモジュール：指定日時以前のAppThroughput結果、詳細情報DB削除処理
	 * 
	 * @param context
	 * @param startMeasureDate
	 * @return 削除件数
	 * @throws SQLiteException
	 */
	public static int deleteOldData( Context context, long startMeasureDate )
	throws SQLiteException 
	{
		// A relation row is chosen only through its result row's start_measure_date, so relation
		// rows without a result row are never matched here, however old they are. The bound string
		// is compared with an integer column, so SQLite converts it to a number before comparing.
		String whereClause =
            "throughput_id" +" IN " +
            "( SELECT " + "throughput_id" +
            	" FROM " + "appthroughputresult" +
                " WHERE " + "start_measure_date" + " < ? )";

		SQLiteDatabase db = AppThroughputDBHelper.getInstance( context ).getWritableDatabase();
        
		// The cascade removes the matching result and detail rows; as in delete, only relation
		// rows are counted.
		return db.delete( "appthroughputrelation", whereClause,
						  new String[] { String.valueOf( startMeasureDate ) } );
	}

    /**
     * # App Throughputモジュール:AppThroughputデータに関する情報の削除および修正を行う
     * 
     * @param context Context
     * @throws SQLiteException
     */
    public static void cleanup(Context context) throws SQLiteException {
        SQLiteDatabase db = AppThroughputDBHelper.getInstance(context).getWritableDatabase();
        // Both helpers receive this db instead of opening their own, so every statement they run
        // joins this one transaction and commits or rolls back together.
        db.beginTransaction();

        try {
            // 60分たってもデータがそろっていない状態のレコードを削除・NA更新する
            long now = System.currentTimeMillis();
            // 1000 * 60 * 60 = 3,600,000 ms fits in an int. Rows whose updated_at is more than an
            // hour before now count as stale.
            long threshold = now - 1000 * 60 * 60; // 60分間
            // The deletion must come first. It removes stale rows that lack bit 1 or bit 4, so the
            // NA update that follows only sees stale rows that have both and are missing just 2 or
            // 8.
            deleteOldAndDataFailedRecord(context, db, threshold);
            updateNonLocationRecord(context, db, threshold);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * # App Throughputモジュール:60分たってもデータがそろっていない状態のレコードを削除する
     * 
     * @param context Context
     * @param db SQLiteDatabase
     * @param threshold 更新時間しきい値
     * @throws SQLiteException
     */
    private static void deleteOldAndDataFailedRecord(Context context, SQLiteDatabase db, long threshold)
            throws SQLiteException {
        // 60分たってもデータがそろっていない状態のレコードを削除する
        String whereCause = "(updated_at" + " < " + threshold + ")"
                + " and ((state & 1 =0 ) or (state & 4 =0 ))";
        // In SQLite, & binds tighter than =, so each test reads (state & bit) = 0. Example: state
        // 10 (2|8) lacks bit 1 and is deleted along with its cascaded children; state 5 has bits 1
        // and 4 and is kept for the NA step.
        db.delete("appthroughputrelation", whereCause, null);
    }

    /**
     * # App Throughputモジュール:計測開始時と計測終了時の位置情報が60分たっても取得できていない場合はNA更新する
     * 
     * @param context Context
     * @param db SQLiteDatabase
     * @param threshold 更新時間しきい値
     * @throws SQLiteException
     */
    private static void updateNonLocationRecord(Context context, SQLiteDatabase db, long threshold)
            throws SQLiteException {

        // 計測開始時の位置情報が60分たっても取得できていない場合はNA更新する
        String whereCause1 = "throughput_id" + " in ( "
                + " select throughput_id from appthroughputrelation where state & 2=0 and updated_at < " + threshold
                + ")";

        // Only the start location provider is set to -1 on a freshly built object.
        // createContentValues writes every column it builds, so the other columns also receive
        // whatever it puts for a new object.
        AppThroughputResultData resultData1 = new AppThroughputResultData();
        resultData1.startLocationProvider = -1;

        // Applies to result rows whose relation row is stale and still lacks bit 2.
        db.update("appthroughputresult", createContentValues(resultData1), whereCause1,
                null);

        // 計測終了時の位置情報が60分たっても取得できていない場合はNA更新する
        String whereCause2 = "throughput_id" + " in ( "
                + " select throughput_id from appthroughputrelation where state & 8=0 and updated_at < " + threshold
                + ")";

        AppThroughputResultData resultData2 = new AppThroughputResultData();
        // The same approach is used for the end location: -1 goes to result rows whose stale
        // relation row lacks bit 8.
        resultData2.endLocationProvider = -1;

        db.update("appthroughputresult", createContentValues(resultData2), whereCause2,
                null);

        // 状態ビット2と8を立てる
        String updateSql = " update appthroughputrelation set state = state | 10,updated_at = "
                + System.currentTimeMillis() + " where updated_at < " + threshold
                + " and (state & 2=0 or state & 8=0)";

        // 10 is 2|8 (binary 1010). Example: 5 becomes 15, and 7 also becomes 15. This statement
        // must run after the two result updates, because their subqueries find rows through the
        // very bits it sets. updated_at is reset to now, so the rows completed here are returned
        // only by a later query whose cutoff falls after this moment.
        db.execSQL(updateSql);
    }

    // appthroughputrelationデータ更新用のContentValues作成
    private static ContentValues creteContentValues(AppThroughputRelationData data) {
        // Builds the three relation columns; the keys must match the column names in
        // CREATE_APP_THROUGHPUT_RELATION_TABLE.
        ContentValues values = new ContentValues();

        // 計測グループID
        DatabaseUtils.putStringToContentValues(values, "throughput_id",
                data.throughputId, true);
        // 状態
        DatabaseUtils.putIntegerToContentValues(values, "state", data.state, true);
        // 更新日時
        DatabaseUtils.putLongToContentValues(values, "updated_at", data.updatedAt, true);

        return values;
    }

    // AppThroughputResultData更新用のContentValues作成
    private static ContentValues createContentValues(AppThroughputResultData data) {
        // Every key must name a column of appthroughputresult. A new field therefore needs the
        // column in the helper's create statement and a step in onUpgrade.
        ContentValues values = new ContentValues();

        // 計測グループID
        DatabaseUtils.putStringToContentValues(values, "throughput_id",
                data.throughputId, true);
        // 計測開始日時
        DatabaseUtils.putLongToContentValues(values, "start_measure_date",
                data.startMeasureDate, true);
        // 計測終了日時
        DatabaseUtils.putLongToContentValues(values, "end_measure_date",
                data.endMeasureDate, true);
        // キャリア名
        DatabaseUtils.putStringToContentValues(values, "operator_name",
                data.operatorName, true);
        // APN
        DatabaseUtils.putStringToContentValues(values, "access_point_name",
                data.accessPointName, true);
        // パッケージ名
        DatabaseUtils.putStringToContentValues(values, "package_name",
                data.packageName, true);
        // ダウンロード回数
        DatabaseUtils.putIntegerToContentValues(values, "download_data_num",
                data.downloadDataNum, true);
        // ダウンロード最大値
        DatabaseUtils.putLongToContentValues(values, "download_max",
                data.downloadMax, true);
        // ダウンロード最小値
        DatabaseUtils.putLongToContentValues(values, "download_min",
                data.downloadMin, true);
        // ダウンロード平均値
        DatabaseUtils.putLongToContentValues(values, "download_avg",
                data.downloadAvg, true);
        // ダウンロード中央値
        DatabaseUtils.putLongToContentValues(values, "download_med",
                data.downloadMed, true);
        // アップロード回数
        DatabaseUtils.putIntegerToContentValues(values, "upload_data_num",
                data.uploadDataNum, true);
        // アップロード最大値
        DatabaseUtils.putLongToContentValues(values, "upload_max", data.uploadMax, true);
        // アップロード最小値
        DatabaseUtils.putLongToContentValues(values, "upload_min", data.uploadMin, true);
        // アップロード平均値
        DatabaseUtils.putLongToContentValues(values, "upload_avg", data.uploadAvg, true);
        // アップロード中央値
        DatabaseUtils.putLongToContentValues(values, "upload_med", data.uploadMed, true);
        // 計測開始位置のプロバイダ
        DatabaseUtils.putIntegerToContentValues(values, "start_location_provider",
                data.startLocationProvider, true);
        // 計測開始緯度
        DatabaseUtils.putDoubleToContentValues(values, "start_location_lat",
                data.startLocationLat, true);
        // 計測開始経度
        DatabaseUtils.putDoubleToContentValues(values, "start_location_lon",
                data.startLocationLon, true);
        // 計測開始海抜
        DatabaseUtils.putDoubleToContentValues(values, "start_location_altitude",
                data.startLocationAltitude, true);
        // 計測開始位置の精度
        DatabaseUtils.putFloatToContentValues(values, "start_location_accuracy",
                data.startLocationAccuracy, true);
        // 計測開始の移動速度
        DatabaseUtils.putFloatToContentValues(values, "start_location_speed", data.startLocationSpeed,
                true);
        // 計測開始の移動方角
        DatabaseUtils.putFloatToContentValues(values, "start_location_bearing",
                data.startLocationBearing, true);
        // 計測終了位置のプロバイダ
        DatabaseUtils.putIntegerToContentValues(values, "end_location_provider",
                data.endLocationProvider, true);
        // 計測終了緯度
        DatabaseUtils.putDoubleToContentValues(values, "end_location_lat",
                data.endLocationLat, true);
        // 計測終了経度
        DatabaseUtils.putDoubleToContentValues(values, "end_location_lon",
                data.endLocationLon, true);
        // 計測終了海抜
        DatabaseUtils.putDoubleToContentValues(values, "end_location_altitude",
                data.endLocationAltitude, true);
        // 計測終了位置の精度
        DatabaseUtils.putFloatToContentValues(values, "end_location_accuracy",
                data.endLocationAccuracy, true);
        // 計測終了時の移動速度
        DatabaseUtils.putFloatToContentValues(values, "end_location_speed", data.endLocationSpeed,
                true);
        // 計測終了時の移動方角
        DatabaseUtils.putFloatToContentValues(values, "end_location_bearing",
                data.endLocationBearing, true);
        // 計測開始のネットワークタイプ
        DatabaseUtils.putIntegerToContentValues(values, "start_network_type",
                data.startNetworkType, true);
        // 計測開始の詳細ネットワークタイプ
        DatabaseUtils.putIntegerToContentValues(values, "start_network_type_detail", data.startNetworkTypeDetail, true);
        // 計測終了のネットワークタイプ
        DatabaseUtils.putIntegerToContentValues(values, "end_network_type",
                data.endNetworkType, true);
        // 計測終了の詳細ネットワークタイプ
        DatabaseUtils.putIntegerToContentValues(values, "end_network_type_detail", data.endNetworkTypeDetail, true);
        // 計測開始のSSID
        DatabaseUtils.putStringToContentValues(values, "start_ssid", data.startSsid, true);
        // 計測終了のSSID
        DatabaseUtils.putStringToContentValues(values, "end_ssid", data.endSsid, true);
        // 計測開始のLAC
        DatabaseUtils.putIntegerToContentValues(values, "start_gsm_lac", data.startGsmLac, true);
        // 計測開始のCID
        DatabaseUtils.putIntegerToContentValues(values, "start_gsm_cid", data.startGsmCid, true);
        // 計測開始のPSC
        DatabaseUtils.putIntegerToContentValues(values, "start_gsm_psc", data.startGsmPsc, true);
        // 計測開始のNWID
        DatabaseUtils.putIntegerToContentValues(values, "start_cdma_network_id",
                data.startCdmaNetworkId, true);
        // 計測開始のシステムID
        DatabaseUtils.putIntegerToContentValues(values, "start_cdma_system_id",
                data.startCdmaSystemId, true);
        // 計測開始のTAC
        DatabaseUtils.putIntegerToContentValues(values, "start_tac", data.startTac, true);
        // 計測終了のLAC
        DatabaseUtils.putIntegerToContentValues(values, "end_gsm_lac", data.endGsmLac, true);
        // 計測終了のCID
        DatabaseUtils.putIntegerToContentValues(values, "end_gsm_cid", data.endGsmCid, true);
        // 計測終了のPSC
        DatabaseUtils.putIntegerToContentValues(values, "end_gsm_psc", data.endGsmPsc, true);
        // 計測終了のNWID
        DatabaseUtils.putIntegerToContentValues(values, "end_cdma_network_id",
                data.endCdmaNetworkId, true);
        // 計測終了のシステムID
        DatabaseUtils.putIntegerToContentValues(values, "end_cdma_system_id", data.endCdmaSystemId,
                true);
        // 計測終了のTAC
        DatabaseUtils.putIntegerToContentValues(values, "end_tac", data.endTac, true);
        // モジュールバージョン
        DatabaseUtils.putIntegerToContentValues(values, "module_version", data.moduleVersion, true);
        // 自身のパッケージ名
        DatabaseUtils.putStringToContentValues(values, "app_package_name", data.appPackageName,
                true);
        // 自身のバージョンコード
        DatabaseUtils.putIntegerToContentValues(values, "apk_version", data.apkVersion, true);
        // OSバージョン
        DatabaseUtils.putStringToContentValues(values, "os_version", data.osVersion, true);
        // モデル名
        DatabaseUtils.putStringToContentValues(values, "model_name", data.modelName, true);

        return values;
    }

    /**
     * # App Throughputモジュール： AppThroughput詳細情報更新用のContentValues作成処理
     * 
     */
    private static ContentValues createContentValues(AppThroughputTempDetailData data) {
        // Includes tac, rssnr and cqi, the detail columns that the version 2 schema added.
        ContentValues values = new ContentValues();

        // 計測グループID
        DatabaseUtils.putStringToContentValues(values, "throughput_id",
                data.throughputId, true);
        DatabaseUtils.putLongToContentValues(values, "elapsed_realtime",
                data.elapsedRealtime, true);
        DatabaseUtils.putLongToContentValues(values, "rx_byte", data.rxByte, true);
        DatabaseUtils.putLongToContentValues(values, "tx_byte", data.txByte, true);
        DatabaseUtils.putLongToContentValues(values, "uid_rx_byte", data.uidRxByte, true);
        DatabaseUtils.putLongToContentValues(values, "uid_tx_byte", data.uidTxByte, true);
        DatabaseUtils.putIntegerToContentValues(values, "network_type", data.networkType, true);
        DatabaseUtils.putIntegerToContentValues(values, "network_type_detail", data.networkTypeDetail, true);
        DatabaseUtils.putIntegerToContentValues(values, "gsm_lac", data.gsmLac, true);
        DatabaseUtils.putIntegerToContentValues(values, "gsm_cid", data.gsmCid, true);
        DatabaseUtils.putIntegerToContentValues(values, "gsm_psc", data.gsmPsc, true);
        DatabaseUtils.putIntegerToContentValues(values, "cdma_network_id", data.cdmaNetworkId, true);
        DatabaseUtils.putIntegerToContentValues(values, "cdma_system_id", data.cdmaSystemId, true);
        DatabaseUtils.putIntegerToContentValues(values, "tac", data.tac, true);
        DatabaseUtils.putIntegerToContentValues(values, "rsrp", data.rsrp, true);
        DatabaseUtils.putIntegerToContentValues(values, "rsrq", data.rsrq, true);
        DatabaseUtils.putIntegerToContentValues(values, "rssi", data.rssi, true);
        DatabaseUtils.putIntegerToContentValues(values, "rssnr", data.rssnr, true);
        DatabaseUtils.putIntegerToContentValues(values, "cqi", data.cqi, true);

        return values;
    }
}
