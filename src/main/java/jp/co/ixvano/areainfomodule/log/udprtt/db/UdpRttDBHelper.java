package jp.co.ixvano.areainfomodule.log.udprtt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper per process, built on the application context. All accessors go through it.
 */
public class UdpRttDBHelper extends SQLiteOpenHelper {
	private static UdpRttDBHelper sSingleton;

	/**
	 * A fresh install gets the version 2 schema from onCreate. Raising this number needs a
	 * matching case in onUpgrade.
	 */
	private static final int DATABASE_VERSION = 2;
	
	private static final String CREATE_UDP_RTT_RESULT_TABLE = UdpRttResultTableV2.CREATE_TABLE;

	private static final String CREATE_UDP_RTT_DETAIL_TABLE = "create table "

			+ UdpRttDB.UdpRttDetailTable.$TABLE + " ( "
			+ "_id integer primary key autoincrement,"
			+ UdpRttDB.UdpRttDetailTable.KEY_S_UDP_RTT_ID + " text,"
			+ UdpRttDB.UdpRttDetailTable.KEY_D_RTT + " real, "
			+ "FOREIGN KEY (" + UdpRttDB.UdpRttDetailTable.KEY_S_UDP_RTT_ID + ") REFERENCES " + UdpRttDB.UdpRttResultTable.$TABLE + " (" + UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID + ") ON UPDATE CASCADE ON DELETE CASCADE"
			+ " );";

	
	
	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	synchronized public static UdpRttDBHelper getInstance(Context context){
		if(sSingleton == null){
			sSingleton = new UdpRttDBHelper(context.getApplicationContext());
		}
		return sSingleton;
	}
	
	
	
	private UdpRttDBHelper(Context context) {
		super(context, UdpRttDB.DATABASE_NAME, null, DATABASE_VERSION);
	}



	/**
	 * Package-private and does not touch sSingleton, so an instance built here is separate from
	 * getInstance.
	 */
	UdpRttDBHelper(Context context, int version) {
		super(context, UdpRttDB.DATABASE_NAME, null, version);
	}

	

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_UDP_RTT_RESULT_TABLE);
		db.execSQL(CREATE_UDP_RTT_DETAIL_TABLE);
	}
	
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		// 親子関係のあるテーブルに対しての子テーブルのデータ削除をサポートするためのプラグマ
		super.onOpen(db);
		// SQLite enforces foreign keys per connection, and they are off unless turned on, so this
		// runs on every open. Without it, deleting a result row leaves its detail rows behind.
		if(db.isReadOnly() == false) db.execSQL("PRAGMA foreign_keys=ON;");
	}
	
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only oldVersion 1 is handled; any other value changes nothing. If the copy fails, both
		// tables are dropped and recreated empty, and the stored logs are lost.
		switch (oldVersion) {
		case 1:
			// Version1からVersion2にアップデート
			try {
				upgrade1to2(db);
			} catch (Exception e) {
				// Version1からVersion2へのアップデートに失敗した場合は、全てのテーブルをDROPし、初期化する。
				db.execSQL("DROP TABLE IF EXISTS " + UdpRttResultTableV2.OLD_TABLE_NAME);
				dropAllTables(db);
				onCreate(db);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Version1のDB形式をVersion2にバージョンアップさせるための処理
	 */
	private void upgrade1to2(SQLiteDatabase db) {
		// Rename, create, copy and drop run in one transaction. The rename frees the name
		// udprttresult so the new table can be created under it.
		// Keeps the detail table's foreign key on udprttresult instead of following the rename.
		db.execSQL("PRAGMA legacy_alter_table=ON;");
		// Inside onUpgrade the helper's transaction is already open, and a failed nested
		// transaction would roll back the whole upgrade, so one is opened only when none is active.
		boolean ownTransaction = !db.inTransaction();
		try {
			if (ownTransaction) db.beginTransaction();
			
            // 旧テーブルからテーブル名変更
			db.execSQL(
					"ALTER TABLE " 
					+ UdpRttDB.UdpRttResultTable.$TABLE
					+ " RENAME TO "
					+ UdpRttResultTableV2.OLD_TABLE_NAME
					+ ";");
			
			// 新テーブルを作成
			db.execSQL(CREATE_UDP_RTT_RESULT_TABLE);
			
			// 旧テーブルのデータを新テーブルにインポート
			db.execSQL(UdpRttResultTableV2.VERSION_UP_V1_TO_V2);
			// 旧テーブルを削除
			db.execSQL("DROP TABLE " + UdpRttResultTableV2.OLD_TABLE_NAME);
			
			if (ownTransaction) db.setTransactionSuccessful();
		} finally{
			if (ownTransaction) db.endTransaction();
			db.execSQL("PRAGMA legacy_alter_table=OFF;");
		}
	}
	
	/**
	 * Each drop has its own try, so a missing table does not stop the other drop.
	 */
	private void dropAllTables(SQLiteDatabase db){
		try{
			db.execSQL("drop table " + UdpRttDB.UdpRttResultTable.$TABLE);
		}catch(Exception e){}
		try{
			db.execSQL("drop table " + UdpRttDB.UdpRttDetailTable.$TABLE);
		}catch(Exception e){}
	}
}
