/*
 * Defines and opens the SQLite database that AppThroughputDBAccessor works on, through one shared
 * SQLiteOpenHelper. appthroughputrelation is the parent table, with a unique throughput_id.
 * appthroughputresult and appthroughputtempdetail reference it with cascading foreign keys, so
 * deleting a relation row removes its children once onOpen has switched foreign keys on. At schema
 * version 2, an upgrade from version 1 rebuilds both child tables to add columns, keeping existing
 * rows and filling the new columns with null. If that rebuild fails, every table is dropped and
 * recreated empty.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBヘルパー
 */
public class AppThroughputDBHelper extends SQLiteOpenHelper {
    /**
     * Raising this needs a matching branch in onUpgrade, which acts only when oldVersion is 1; any
     * other starting version leaves the schema as it is.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * The trailing numbers are zero-based column positions, which the positional INSERT ... SELECT
     * in upgrade1to2 relies on. throughput_id is not unique here, so the schema allows several
     * result rows per id. The cascade propagates a changed relation id and deletes result rows
     * with their parent.
     */
    private static final String CREATE_APP_THROUGHPUT_RESULT_TABLE = "create table appthroughputresult ( " + "_id integer primary key autoincrement," // 0
            + "throughput_id text," // 1
            + "start_measure_date integer," // 2
            + "end_measure_date integer," // 3
            + "operator_name text,"// 4
            + "access_point_name text," // 5
            + "package_name text," // 6
            + "download_data_num integer," // 7
            + "download_max integer,"// 8
            + "download_min integer," // 9
            + "download_avg integer," // 10
            + "download_med integer," // 11
            + "upload_data_num integer," // 12
            + "upload_max integer," // 13
            + "upload_min integer," // 14
            + "upload_avg integer," // 15
            + "upload_med integer," // 16
            + "start_location_provider integer," // 17
            + "start_location_lat real," // 18
            + "start_location_lon real," // 19
            + "start_location_altitude real," // 20
            + "start_location_accuracy real," // 21
            + "start_location_speed real," // 22
            + "start_location_bearing real," // 23
            + "end_location_provider integer," // 24
            + "end_location_lat real," // 25
            + "end_location_lon real," // 26
            + "end_location_altitude real," // 27
            + "end_location_accuracy real," // 28
            + "end_location_speed real," // 29
            + "end_location_bearing real," // 30
            + "start_network_type integer," // 31
            + "start_network_type_detail integer," // 32
            + "end_network_type integer," // 33
            + "end_network_type_detail integer," // 34
            + "start_ssid text," // 35
            + "end_ssid text," // 36
            + "start_gsm_lac integer," // 37
            + "start_gsm_cid integer," // 38
            + "start_gsm_psc integer," // 39
            + "start_cdma_network_id integer," // 40
            + "start_cdma_system_id integer," // 41
            + "start_tac integer," // 42
            + "end_gsm_lac integer," // 43
            + "end_gsm_cid integer," // 44
            + "end_gsm_psc integer," // 45
            + "end_cdma_network_id integer," // 46
            + "end_cdma_system_id integer," // 47
            + "end_tac integer," // 48
            + "module_version integer," // 49
            + "app_package_name text," // 50
            + "apk_version integer," // 51
            + "os_version text," // 52
            + "model_name text," // 53
            // FOREIGN KEY制約
            + " FOREIGN KEY (throughput_id) REFERENCES appthroughputrelation ("
            + "throughput_id" + ")"
            + " ON UPDATE CASCADE ON DELETE CASCADE" + "); ";

    /**
     * unique not null makes throughput_id a valid parent key for both foreign keys, since SQLite
     * requires the referenced column to be a primary key or unique. Inserting a duplicate id
     * fails.
     */
    static final String CREATE_APP_THROUGHPUT_RELATION_TABLE = "create table appthroughputrelation ( " +
    		"_id integer primary key autoincrement," +// 0
            "throughput_id text unique not null," +// 1
            "state integer not null," + // 2
            "updated_at integer not null" + // 3
            ");";

    /**
     * Detail rows carry no uniqueness constraint, so one throughput id can own many samples; they
     * are removed by the same cascade as result rows.
     */
    private static final String CREATE_APP_THROUGHPUT_DETAIL_TABLE = "create table appthroughputtempdetail ( "
            + "_id integer primary key autoincrement," // 0
            + "throughput_id text," // 1
            + "elapsed_realtime integer," // 2
            + "rx_byte integer," // 3
            + "tx_byte integer,"// 4
            + "uid_rx_byte integer," // 5
            + "uid_tx_byte integer," // 6
            + "network_type integer," // 7
            + "network_type_detail integer,"// 8
            + "gsm_lac integer," // 9
            + "gsm_cid integer," // 10
            + "gsm_psc integer," // 11
            + "cdma_network_id integer," // 12
            + "cdma_system_id integer," // 13
            + "tac integer," // 14
            + "rsrp integer," // 15
            + "rsrq integer," // 16
            + "rssi integer,"// 17
            + "rssnr integer," // 18
            + "cqi integer," // 19
            + " FOREIGN KEY (throughput_id) REFERENCES appthroughputrelation ("
            + "throughput_id" + ") ON UPDATE CASCADE ON DELETE CASCADE" + " );";

    /**
     * Created lazily once per process; access is serialized by the synchronized getInstance.
     */
    private static AppThroughputDBHelper sSingleton;

    public static synchronized AppThroughputDBHelper getInstance(final Context context) {
        if (null == sSingleton) {
            // Holding the application context keeps the singleton from retaining whatever
            // shorter-lived context the first caller passed.
            sSingleton = new AppThroughputDBHelper(context.getApplicationContext());
        }
        return sSingleton;
    }

    /**
     * 呼び出し可能なコンストラクタ。
     */
    AppThroughputDBHelper(final Context context, final int version) {
        // Package-private and takes an explicit version for the same database file. The helper it
        // builds is never stored in sSingleton, so it is a separate instance.
        super(context, "jp.co.ixvano.areainfomodule.appthroughput.db", null, version);
    }

    /**
     * プライベートコンストラクタ
     */
    private AppThroughputDBHelper(final Context context) {
        super(context, "jp.co.ixvano.areainfomodule.appthroughput.db", null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only for a database that has no version yet. Creating child
     * tables before their parent is allowed, because SQLite checks foreign key parents only when
     * rows are written, not at create table time.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // テーブル作成
        // appthroughputresult
        db.execSQL(CREATE_APP_THROUGHPUT_RESULT_TABLE);
        // appthroughputtempdetail
        db.execSQL(CREATE_APP_THROUGHPUT_DETAIL_TABLE);
        // appthroughputrelation
        db.execSQL(CREATE_APP_THROUGHPUT_RELATION_TABLE);

    }
    
    

    @Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen( db );
      // フォーリンキーを有効にする.
      if (!db.isReadOnly()) {
          db.execSQL("PRAGMA foreign_keys=ON;");
      }        
	}

	/**
	 * SQLiteOpenHelper runs this inside its own transaction and stores the new version once it
	 * returns normally. Only a start at version 1 is handled.
	 */
	@Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// バージョンアップ処理
        if ( oldVersion == 1 )
        {
        	try
        	{
        		// Any exception falls through to the rebuild below. Because the exception is
        		// swallowed, the helper still records version 2, but all existing data is lost.
        		upgrade1to2( db );
        	}
        	catch(Exception e)
        	{
        		// The rename step may already have succeeded, so leftover temporary tables are
        		// dropped before the rebuild.
        		db.execSQL( "drop table if exists RESULT_OLD_TABLE" );
        		db.execSQL( "drop table if exists DETAIL_OLD_TABLE" );
        		dropAllTables( db );
                // Recreates the current version 2 schema, empty.
                onCreate( db );
        	}
        }
    }

	/**
	 * DB Version: 1 -> 2 へのアップグレード
	 * @param db
	 */
	private void upgrade1to2( SQLiteDatabase db )
	{
		// onUpgrade is normally called inside the helper's transaction, so this is usually false
		// and the steps commit or roll back with that outer transaction. A transaction of its own
		// is opened only when none is active.
		final boolean ownTransaction = !db.inTransaction();
		try
        {
            // トランザクション開始
            if ( ownTransaction ) db.beginTransaction();

            // appthroughputresultテーブル
            // 1. 既存テーブル名を「RESULT_OLD_TABLE」に変更
            // 2. appthroughputresultテーブルを再作成
            // 3. 変更前のテーブルを使用してデータを作成(start_tac/end_tacはnull)
            // 4. 変更前のテーブルを削除
            db.execSQL( "ALTER TABLE appthroughputresult RENAME TO RESULT_OLD_TABLE;");

            // Matches CREATE_APP_THROUGHPUT_RESULT_TABLE column for column, including start_tac
            // and end_tac.
            db.execSQL( "create table appthroughputresult (" +
                " _id integer primary key autoincrement,"+
                "throughput_id text,"+
                "start_measure_date integer,"+
                "end_measure_date integer,"+
                "operator_name text,"+
                "access_point_name text,"+
                "package_name text,"+
                "download_data_num integer,"+
                "download_max integer,"+
                "download_min integer,"+
                "download_avg integer,"+
                "download_med integer,"+
                "upload_data_num integer,"+
                "upload_max integer,"+
                "upload_min integer,"+
                "upload_avg integer,"+ 
                "upload_med integer,"+
                "start_location_provider integer,"+
                "start_location_lat real,"+
                "start_location_lon real,"+
                "start_location_altitude real,"+
                "start_location_accuracy real,"+ 
                "start_location_speed real,"+
                "start_location_bearing real,"+
                "end_location_provider integer,"+
                "end_location_lat real,"+
                "end_location_lon real,"+
                "end_location_altitude real,"+
                "end_location_accuracy real,"+ 
                "end_location_speed real,"+
                "end_location_bearing real,"+
                "start_network_type integer,"+
                "start_network_type_detail integer,"+
                "end_network_type integer,"+
                "end_network_type_detail integer,"+
                "start_ssid text,"+
                "end_ssid text,"+
                "start_gsm_lac integer,"+
                "start_gsm_cid integer,"+
                "start_gsm_psc integer,"+
                "start_cdma_network_id integer,"+ 
                "start_cdma_system_id integer,"+
                "start_tac integer,"+
                "end_gsm_lac integer,"+
                "end_gsm_cid integer,"+
                "end_gsm_psc integer,"+
                "end_cdma_network_id integer,"+ 
                "end_cdma_system_id integer,"+
                "end_tac integer,"+
                "module_version integer,"+ 
                "app_package_name text,"+
                "apk_version integer,"+
                "os_version text,"+
                "model_name text,"+ 
                " FOREIGN KEY (throughput_id) REFERENCES appthroughputrelation (throughput_id) ON UPDATE CASCADE ON DELETE CASCADE); ");
            
            // No column list is given, so values are assigned by position and the select list must
            // follow the new table's order exactly. The two nulls fill positions 42 and 48,
            // start_tac and end_tac. Copying _id keeps the existing row ids.
            db.execSQL(
                    "INSERT INTO appthroughputresult" +
                    " SELECT " +
                       "_id," +
                       "throughput_id," +
                       "start_measure_date," +
                       "end_measure_date," +
                       "operator_name," +
                       "access_point_name," +
                       "package_name," +
                       "download_data_num," +
                       "download_max," +
                       "download_min," +
                       "download_avg," +
                       "download_med," +
                       "upload_data_num," +
                       "upload_max," +
                       "upload_min," +
                       "upload_avg," +
                       "upload_med," +
                       "start_location_provider," +
                       "start_location_lat," +
                       "start_location_lon," +
                       "start_location_altitude," +
                       "start_location_accuracy," +
                       "start_location_speed," +
                       "start_location_bearing," +
                       "end_location_provider," +
                       "end_location_lat," +
                       "end_location_lon," +
                       "end_location_altitude," +
                       "end_location_accuracy," +
                       "end_location_speed," +
                       "end_location_bearing," +
                       "start_network_type," +
                       "start_network_type_detail," +
                       "end_network_type," +
                       "end_network_type_detail," +
                       "start_ssid," +
                       "end_ssid," +
                       "start_gsm_lac," +
                       "start_gsm_cid," +
                       "start_gsm_psc," +
                       "start_cdma_network_id," +
                       "start_cdma_system_id," +
                       "null," +
                       "end_gsm_lac," +
                       "end_gsm_cid," +
                       "end_gsm_psc," +
                       "end_cdma_network_id," +
                       "end_cdma_system_id," +
                       "null," +
                       "module_version," +
                       "app_package_name," +
                       "apk_version," +
                       "os_version," +
                       "model_name " +
                    "FROM " +
                       "RESULT_OLD_TABLE" +
                   "; "
                );
            
            // The old data now lives only in the rebuilt table.
            db.execSQL("DROP TABLE RESULT_OLD_TABLE");


            // appthroughputtempdetailテーブル
            // カラム追加 [tac/rssnr/cqi] (既存データはnull)
            db.execSQL( "ALTER TABLE appthroughputtempdetail RENAME TO DETAIL_OLD_TABLE;");

            // Matches CREATE_APP_THROUGHPUT_DETAIL_TABLE, which adds tac, rssnr and cqi.
            db.execSQL( "create table appthroughputtempdetail ( " 
                    + "_id integer primary key autoincrement,"  
                    + "throughput_id text," 
                    + "elapsed_realtime integer," 
                    + "rx_byte integer," 
                    + "tx_byte integer," 
                    + "uid_rx_byte integer," 
                    + "uid_tx_byte integer," 
                    + "network_type integer," 
                    + "network_type_detail integer,"
                    + "gsm_lac integer," 
                    + "gsm_cid integer," 
                    + "gsm_psc integer," 
                    + "cdma_network_id integer," 
                    + "cdma_system_id integer," 
                    + "tac integer," 
                    + "rsrp integer," 
                    + "rsrq integer," 
                    + "rssi integer," 
                    + "rssnr integer," 
                    + "cqi integer,"
                    + " FOREIGN KEY (throughput_id) REFERENCES appthroughputrelation ("
                    + "throughput_id" + ") ON UPDATE CASCADE ON DELETE CASCADE"
                    + " );");

            // This copy is positional as well, with nulls at positions 14, 18 and 19 for tac,
            // rssnr and cqi.
            db.execSQL(
                    "INSERT INTO" +
                        " appthroughputtempdetail"+
                        " SELECT "+
                           "_id ,"+
                           "throughput_id,"+
                           "elapsed_realtime,"+
                           "rx_byte,"+
                           "tx_byte,"+
                           "uid_rx_byte,"+
                           "uid_tx_byte,"+
                           "network_type,"+
                           "network_type_detail,"+
                           "gsm_lac,"+
                           "gsm_cid,"+
                           "gsm_psc,"+
                           "cdma_network_id,"+
                           "cdma_system_id,"+
                           "null,"+
                           "rsrp,"+
                           "rsrq,"+
                           "rssi,"+
                           "null,"+
                           "null"+
                       " FROM" +
                           " DETAIL_OLD_TABLE;");
            
            db.execSQL("DROP TABLE DETAIL_OLD_TABLE");
            
            // トランザクションの終了
            if ( ownTransaction ) db.setTransactionSuccessful();
		 }
         finally
         {
             // Ends only a transaction begun here; when the caller's transaction was used,
             // committing is left to the caller.
             if ( ownTransaction ) db.endTransaction();
         }
		
	}

	/**
	 * 全テーブル削除
	 * @param db
	 */
    private void dropAllTables(final SQLiteDatabase db) {
        // Each drop has its own try block so a missing table does not stop the others; any failure
        // is ignored. Order is not important here, since foreign key enforcement is switched on
        // only in onOpen, which SQLiteOpenHelper calls after onUpgrade.
        try {
            db.execSQL("drop table appthroughputrelation");
        } catch (Exception e) {
        }
        try {
            db.execSQL("drop table appthroughputresult");
        } catch (Exception e) {
        }
        try {
            db.execSQL("drop table appthroughputtempdetail");
        } catch (Exception e) {
        }
    }

}
