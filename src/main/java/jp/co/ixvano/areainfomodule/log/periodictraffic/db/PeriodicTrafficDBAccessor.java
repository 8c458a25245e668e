/*
 * Offers static insert, query and delete calls on the traffic table. Each call opens the database
 * through the PeriodicTrafficDBHelper singleton, so all callers share one helper. Inserts build
 * their values in createContentValues, which copies each PeriodicTrafficData field into its
 * column, and then pass them to the inherited insert. Reads are capped at a row count, and deletes
 * remove rows by an id bound or by measure time. Any SQLiteException propagates to the caller.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import jp.co.ixvano.areainfomodule.log.common.DBAccessor;
import jp.co.ixvano.areainfomodule.log.periodictraffic.PeriodicTrafficData;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

/**
 * 定期通信量収集のCRUD処理を行う、DBアクセス用クラスです。
 */
public class PeriodicTrafficDBAccessor extends DBAccessor {

    /**
     * DB Insert を行う。<br>
     * 
     * @param context コンテキスト
     * @param data ログデータ
     * @return _idのプライマリキー
     * @throws SQLiteException 低レベル例外
     */
    public static long insert(Context context, PeriodicTrafficData data) throws SQLiteException {
        // getWritableDatabase creates or upgrades the database on first use, so the first call
        // after an app update may run the version 1 to 2 migration.
        SQLiteDatabase db = PeriodicTrafficDBHelper.getInstance(context).getWritableDatabase();
        // Returns the value of the inherited insert, documented above as the new row's _id.
        return insert(db, PeriodicTrafficDB.PeriodicTrafficTable.$TABLE, createContentValues(data));
    }

    /**
     * DB Querry 処理<br>
     * 
     * @param context コンテキスト
     * @param top Top限定
     * @return Cursor カーソル
     * @throws SQLiteException 低レベル例外
     */
    public static Cursor query(Context context, long top) throws SQLiteException {
        // This uses the same singleton as the writes, so reads and writes share one helper.
        SQLiteDatabase db = PeriodicTrafficDBHelper.getInstance(context).getReadableDatabase();
        // top is passed as the row limit. The caller owns the returned Cursor and must close it.
        return queryLimit(db, PeriodicTrafficDB.PeriodicTrafficTable.$TABLE, top);
    }

    /**
     * MaxIDまでデータを総削除<br>
     * 
     * @param context コンテキスト
     * @param max MaxID
     * @return 削除件数
     * @throws SQLiteException 低レベル例外
     */
    public static int delete(Context context, long max) throws SQLiteException {
        SQLiteDatabase db = PeriodicTrafficDBHelper.getInstance(context).getWritableDatabase();
        // max is the _id bound handed to deleteWithMaxId, and the result is the number of rows
        // deleted.
        return deleteWithMaxId(db, PeriodicTrafficDB.PeriodicTrafficTable.$TABLE, max);
    }

    /**
     * 指定時間より古いレコード削除
     * 
     * @param context コンテキスト
     * @param timeAt 指定時間
     * @return 削除件数
     * @throws SQLiteException 低レベル例外
     */
    public static int deleteOldLog(Context context, long timeAt) throws SQLiteException {
        SQLiteDatabase db = PeriodicTrafficDBHelper.getInstance(context).getWritableDatabase();
        // The comparison is strict: with timeAt 1000, a row measured at 999 is deleted and a row
        // measured at 1000 is kept. The argument is bound as a string, and the column's integer
        // affinity makes SQLite compare it as a number.
        return db.delete(PeriodicTrafficDB.PeriodicTrafficTable.$TABLE,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MEASURE_DATE + " < ?", new String[] {
                    String.valueOf(timeAt)
                });
    }
    
    // ==============================================================
    // Private Methods
    // ==============================================================

    /**
     * PeriodicTrafficDataオブジェクトからContentValuesを生成する
     * 
     * @param data PeriodicTrafficData
     * @return ContentValues
     */
    private static ContentValues createContentValues(PeriodicTrafficData data) {
        ContentValues c = new ContentValues();
        // 計測日時
        DatabaseUtils.putLongToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MEASURE_DATE,
                data.measureDate, true);
        // オペレータ名
        DatabaseUtils.putStringToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OPERATOR_NAME,
                data.operatorName, true);
        // AccessPointName:APN
        DatabaseUtils.putStringToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_ACCESS_POINT_NAME,
                data.accessPointName, true);
        // Rx Mobile
        DatabaseUtils.putLongToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_RX_BYTE,
                data.mobileRxByte, true);
        // Tx Mobile
        DatabaseUtils.putLongToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_TX_BYTE,
                data.mobileTxByte, true);
        // Rx Wifi
        DatabaseUtils.putLongToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_RX_BYTE,
                data.wifiRxByte, true);
        // Tx Wifi
        DatabaseUtils.putLongToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_TX_BYTE,
                data.wifiTxByte, true);
        // インターバルミリ秒
        DatabaseUtils.putLongToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_INTERVAL_MILLIS,
                data.intervalMillis, true);
        // タイミング
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TIMING,
                data.timing, true);
        // ネットワーク種別
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE,
                data.networkType, true);
        // ネットワーク種別詳細
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE_DETAIL,
                data.networkTypeDetail, true);
        // SSID
        DatabaseUtils.putStringToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_SSID,
                data.ssid, true);
        // GSM の LAC
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_LAC,
                data.gsmLac, true);
        // GSM の CID
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_CID,
                data.gsmCid, true);
        // GSM の PSC
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_PSC,
                data.gsmPsc, true);
        // CDMA の NetworkID
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_NETWORK_ID,
                data.cdmaNetworkId, true);
        // CDMA の SystemID
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_SYSTEM_ID,
                data.cdmaSystemId, true);
        // TAC
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TAC,
                data.tac, true);
        // モジュールバージョン
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_MODULE_VERSION,
                data.moduleVersion, true);
        // パッケージ名
        DatabaseUtils.putStringToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_APP_PACKAGE_NAME,
                data.appPackageName, true);
        // APKのバージョン
        DatabaseUtils.putIntegerToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_APK_VERSION,
                data.apkVersion, true);
        // OSバージョン
        DatabaseUtils.putStringToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OS_VERSION,
                data.osVersion, true);
        // デバイスモデル
        DatabaseUtils.putStringToContentValues(c,
                PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_MODEL_NAME,
                data.modelName, true);
        // The order of the puts has no effect, since ContentValues is keyed by column name.
        return c;
    }
}
