/*
 * Creates and migrates the SQLite database that holds the traffic table, at schema version 2. A
 * new database gets the version 2 layout, which includes the tac column. A version 1 database is
 * migrated in four steps: rename its table, create the version 2 table, copy the rows across with
 * 0 for tac, and drop the old table. If any step throws, both tables are dropped and the table is
 * recreated empty. getInstance keeps a single helper built on the application context.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 定期通信量テーブルのデータベース作成・アップグレードを管理するクラス。<br>
 * SQLiteOpenHelperを継承
 */
public class PeriodicTrafficDBHelper extends SQLiteOpenHelper {

    // データベースバージョン
    private static final int DATABASE_VERSION = 2;

    /**
     * 定期通信量テーブル：テーブル作成SQL<br>
     * SQLiteはAUTO INCREMENT指定すると、DataType("integer")に対して<br>
     * 制約句("PRIMARY KEY AUTO INCREMENT")を<br>
     * 追加しないと動作しなくなります！
     */
    private static final String CREATE_PERIODIC_TRAFFIC_TABLE =
            "create table " + PeriodicTrafficDB.PeriodicTrafficTable.$TABLE + " ( "
                    + PeriodicTrafficDB.PeriodicTrafficTable._ID + " integer primary key autoincrement,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MEASURE_DATE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OPERATOR_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_ACCESS_POINT_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_RX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_TX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_RX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_TX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_INTERVAL_MILLIS + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TIMING + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE_DETAIL + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_SSID + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_LAC + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_CID + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_PSC + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_NETWORK_ID + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_SYSTEM_ID + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TAC + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_MODULE_VERSION + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_APP_PACKAGE_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_APK_VERSION + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OS_VERSION + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_MODEL_NAME + " text"
                    + ");";

    /**
     * シングルトンインスタンス
     */
    private static PeriodicTrafficDBHelper sSingleton;

    /**
     * DBHelper インスタンス取得
     * 
     * @param context コンテキスト
     * @return PeriodicTrafficDBHelper
     */
    public static synchronized PeriodicTrafficDBHelper getInstance(Context context) {
        // 初回生成
        if (sSingleton == null) {
            // The application context lets the cached helper live as long as the process without
            // holding on to the caller's context.
            sSingleton = new PeriodicTrafficDBHelper(context.getApplicationContext());
        }

        // シングルトン
        return sSingleton;
    }

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     */
    private PeriodicTrafficDBHelper(Context context) {
        super(context, PeriodicTrafficDB.DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * バージョン指定のコンストラクタ
     */
    /*package*/PeriodicTrafficDBHelper(Context context, int version) {
        // Opens the same file with a version the caller chooses, and is not cached by getInstance.
        // This lets same-package code open the database at another schema version.
        super(context, PeriodicTrafficDB.DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_PERIODIC_TRAFFIC_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an old version of 1 is migrated; for any other old version the existing schema is
        // left as it is.
        if (oldVersion == 1) {
            try {
                upgrade1to2(db);
            } catch (Exception e) {
                // A failed migration may leave a partial state. The tables are then dropped and
                // rebuilt, so old rows are lost but the schema is current.
                dropAllTables(db);
                // onCreate runs the create statement held in this class, not
                // PeriodicTrafficTableV2.CREATE_TABLE. Both list the same columns in the same
                // order.
                onCreate(db);
            }
        }
    }

    private void upgrade1to2(SQLiteDatabase db) {
        // Inside onUpgrade the helper's transaction is already open, and a failed nested
        // transaction would roll back the whole upgrade, so only open one when none is active.
        boolean ownTransaction = !db.inTransaction();
        try {
            // Rename, create, copy and drop run in one transaction.
            if (ownTransaction) {
                db.beginTransaction();
            }
            // Renaming first keeps the version 1 rows while freeing the table name for the new
            // layout.
            db.execSQL("ALTER TABLE " + PeriodicTrafficDB.PeriodicTrafficTable.$TABLE
                    + " RENAME TO " + PeriodicTrafficTableV2.OLD_TABLE_NAME + ";");
            db.execSQL(PeriodicTrafficTableV2.CREATE_TABLE);
            // The copy has no column list, so it depends on the new table's column order. The
            // select names the version 1 columns in that order and puts the literal 0 where tac
            // sits, between cdma_system_id and module_version.
            db.execSQL(PeriodicTrafficTableV2.VERSION_UP_V1_TO_V2);
            // The old table is dropped only after the copy, so a failure during the copy leaves
            // the rows in the renamed table until dropAllTables removes it.
            db.execSQL("DROP TABLE " + PeriodicTrafficTableV2.OLD_TABLE_NAME);
            if (ownTransaction) {
                // Without setTransactionSuccessful, the endTransaction in the finally block rolls
                // back every step, which is what happens when any execSQL throws.
                db.setTransactionSuccessful();
            }
        } finally {
            if (ownTransaction) {
                db.endTransaction();
            }
        }
    }

    private void dropAllTables(SQLiteDatabase db) {
        try {
            db.execSQL("drop table if exists " + PeriodicTrafficTableV2.OLD_TABLE_NAME);
            // The renamed table is dropped first to cover a failure after the rename, when the
            // current name may not exist. Any exception here is ignored, so onCreate still runs.
            db.execSQL("drop table " + PeriodicTrafficDB.PeriodicTrafficTable.$TABLE);
        } catch (Exception e) {
        }
    }
}
