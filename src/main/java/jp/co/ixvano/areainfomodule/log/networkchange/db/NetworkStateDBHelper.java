package jp.co.ixvano.areainfomodule.log.networkchange.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NetworkStateDBHelper extends SQLiteOpenHelper {

	/** DB のバージョン */
    private static final int DATABASE_VERSION = 2;

	/**
	 * 共通のNetworkStateDBHelper
	 * Singletonである本クラスの持つ DBへの接続を占有し続けることになる
	 */
	private static NetworkStateDBHelper sSingleton;

	/**
	 * インスタンス取得。
	 * @param context 利用側のAndroid Context
	 * @return the singleton instance of NetworkStateDBHelper
	 * @see android.content.Context#getApplicationContext()
	 */
	public static synchronized NetworkStateDBHelper getInstance(Context context) {
		// Holds the application context rather than the caller's, so the singleton does not keep
		// an Activity alive.
		if (sSingleton == null) {
			sSingleton = new NetworkStateDBHelper(context
					.getApplicationContext());
		}
		return sSingleton;
	}

	/**
	 * SQL(create table)
	 */
	private static final String CREATE_NETWORK_STATE_TABLE = NetworkStateTableV2.CREATE_TABLE;

    /**
    *
    * @param context
    *            Context利用側のAndroid Context
    */
   private NetworkStateDBHelper(Context context) {
       super(context, NetworkStateDB.DATABASE_NAME, null, DATABASE_VERSION);
   }

    /**
    * DBバージョンを指定して生成する。
    *
    * @param context
    *            Context利用側のAndroid Context
    * @param version
    *            DBバージョン
    */
   NetworkStateDBHelper(Context context, int version) {
       // This instance is not the singleton. onCreate still builds the version 2 layout whatever
       // version is passed.
       super(context, NetworkStateDB.DATABASE_NAME, null, version);
   }

   /********************************
    * 以下 SQLiteOpenHelper 実装
    ********************************/

   @Override
   public void onCreate(SQLiteDatabase db) {
       // テーブル作成
       db.execSQL(CREATE_NETWORK_STATE_TABLE);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	   // マイグレーション
	   switch (oldVersion) {
	   case 1:
		   try {
			   upgrade1to2(db);
		   } catch (Exception e) {
			   // A failed step can leave the migration part done. The table under either name is
			   // then dropped and recreated empty in the version 2 layout, so the logged rows are
			   // lost.
			   db.execSQL("DROP TABLE IF EXISTS " + NetworkStateTableV2.OLD_TABLE_NAME);
			   dropAllTables(db);//テーブルをドロップする
			   onCreate(db);//テーブルの再作成をする
		   }
		   break;
	   default:
		   break;
	   }
   }
   /**
    * Rename first so the new table can take the name; the old table is dropped only after its rows
    * are copied.
    */
   private void upgrade1to2(SQLiteDatabase db) {

	   // Inside onUpgrade the helper's transaction is already open, and a failed nested
	   // transaction would roll back the whole upgrade, so one is opened only when none is active.
	   boolean ownTransaction = !db.inTransaction();
	   try {

		   if (ownTransaction) db.beginTransaction();
		   // テーブルをリネームする
		   db.execSQL("ALTER TABLE " + NetworkStateDB.NetworkStateTable.$TABLE
				   + " RENAME TO " + NetworkStateTableV2.OLD_TABLE_NAME + ";");

		   //  新しいテーブルを作成する
		   db.execSQL(NetworkStateTableV2.CREATE_TABLE);

		   // データ復旧する
		   db.execSQL(NetworkStateTableV2.VERSION_UP_V1_TO_V2);

		   // 旧テーブルを削除する
		   db.execSQL("DROP TABLE " + NetworkStateTableV2.OLD_TABLE_NAME);

		   if (ownTransaction) db.setTransactionSuccessful();
	   }
	   finally {
		   if (ownTransaction) db.endTransaction();
	   }

   }

	/**
	 * Errors are ignored so that onCreate still runs when the table is missing.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		try {
			db.execSQL("drop table " + NetworkStateDB.NetworkStateTable.$TABLE);
		} catch(Exception e) {
		}
	}
}
