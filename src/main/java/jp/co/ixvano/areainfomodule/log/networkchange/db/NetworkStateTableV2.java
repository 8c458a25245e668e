/*
 * Defines the current table layout and the statements that move version 1 data into it. The helper
 * runs CREATE_TABLE in onCreate. On an upgrade from version 1, it renames the existing table to
 * OLD_TABLE_NAME, runs CREATE_TABLE, copies the rows with VERSION_UP_V1_TO_V2 and drops the
 * renamed table, in that order, because the copy needs both tables present at once. Version 2 adds
 * before and after TAC columns, each placed right after the matching CDMA system id column.
 */
package jp.co.ixvano.areainfomodule.log.networkchange.db;

import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDB.NetworkStateTable;

/**
 * ネットワークステートテーブルV2
 * テーブル定義保存用
 */
public class NetworkStateTableV2 {
	/**
	 * The copy statement inserts without a column list, so its select list must line up with this
	 * definition position by position. It also copies _ID, so existing row ids survive the
	 * upgrade. In that statement, Java concatenation of null produces the text null, which SQLite
	 * reads as a NULL literal for the two TAC positions.
	 */
	public static final String CREATE_TABLE = 
    		 "create table " + NetworkStateTable.$TABLE + " ( "
				 + NetworkStateTable._ID + " integer primary key autoincrement,"
				 + NetworkStateTable.KEY_L_MEASURE_DATE + " integer,"
				 + NetworkStateTable.KEY_S_OPERATOR_NAME + " text,"
				 + NetworkStateTable.KEY_S_ACCESS_POINT_NAME + " text,"
				 + NetworkStateTable.KEY_I_BEFORE_GSM_LAC + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_GSM_CID + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_GSM_PSC + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_CDMA_NETWORK_ID + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_CDMA_SYSTEM_ID + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_TAC + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_GSM_LAC + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_GSM_CID + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_GSM_PSC + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_CDMA_NETWORK_ID + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_CDMA_SYSTEM_ID + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_TAC + " integer,"
				 + NetworkStateTable.KEY_S_SSID + " text,"
				 + NetworkStateTable.KEY_I_RANGE_FLAG + " integer,"
				 + NetworkStateTable.KEY_I_DATA_ACTIVITY + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_MOBILE_NETWORK_TYPE + " integer,"
				 + NetworkStateTable.KEY_I_BEFORE_NETWORK_TYPE_DETAIL + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_MOBILE_NETWORK_TYPE + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_NETWORK_TYPE_DETAIL + " integer,"
				 + NetworkStateTable.KEY_I_MODULE_VERSION + " integer,"
				 + NetworkStateTable.KEY_S_APP_PACKAGE_NAME + " text,"
				 + NetworkStateTable.KEY_I_APK_VERSION + " integer,"
				 + NetworkStateTable.KEY_S_OS_VERSION + " text,"
				 + NetworkStateTable.KEY_S_MODEL_NAME + " text);";
	/** マイグレーション時の旧テーブル名 */
	
	public static final String OLD_TABLE_NAME = "NETWORK_OLD_TABLE";


	/**
	 * v1 -> v2 マイグレーションSQL
	 */
	public static final String VERSION_UP_V1_TO_V2 =
		"INSERT INTO " + NetworkStateTable.$TABLE + " SELECT " +
				NetworkStateTable._ID + "," +
				NetworkStateTable.KEY_L_MEASURE_DATE + "," +
				NetworkStateTable.KEY_S_OPERATOR_NAME + "," +
				NetworkStateTable.KEY_S_ACCESS_POINT_NAME + "," +
				NetworkStateTable.KEY_I_BEFORE_GSM_LAC + "," +
				NetworkStateTable.KEY_I_BEFORE_GSM_CID + "," +
				NetworkStateTable.KEY_I_BEFORE_GSM_PSC + "," +
				NetworkStateTable.KEY_I_BEFORE_CDMA_NETWORK_ID + "," +
				NetworkStateTable.KEY_I_BEFORE_CDMA_SYSTEM_ID + "," +
				null + "," + // KEY_I_BEFORE_TAC 1->2で追加されたカラムのため null
				NetworkStateTable.KEY_I_AFTER_GSM_LAC + "," +
				NetworkStateTable.KEY_I_AFTER_GSM_CID + "," +
				NetworkStateTable.KEY_I_AFTER_GSM_PSC + "," +
				NetworkStateTable.KEY_I_AFTER_CDMA_NETWORK_ID + "," +
				NetworkStateTable.KEY_I_AFTER_CDMA_SYSTEM_ID + "," +
				null + "," + // KEY_I_AFTER_TAC 1->2で追加されたカラムのため null
				NetworkStateTable.KEY_S_SSID + "," +
				NetworkStateTable.KEY_I_RANGE_FLAG + "," +
				NetworkStateTable.KEY_I_DATA_ACTIVITY + "," +
				NetworkStateTable.KEY_I_BEFORE_MOBILE_NETWORK_TYPE + "," +
				NetworkStateTable.KEY_I_BEFORE_NETWORK_TYPE_DETAIL + "," +
				NetworkStateTable.KEY_I_AFTER_MOBILE_NETWORK_TYPE + "," +
				NetworkStateTable.KEY_I_AFTER_NETWORK_TYPE_DETAIL + "," +
				NetworkStateTable.KEY_I_MODULE_VERSION + "," +
				NetworkStateTable.KEY_S_APP_PACKAGE_NAME + "," +
				NetworkStateTable.KEY_I_APK_VERSION + "," +
				NetworkStateTable.KEY_S_OS_VERSION + "," +
				NetworkStateTable.KEY_S_MODEL_NAME +
				" FROM " + OLD_TABLE_NAME + ";"; // マイグレーションSQL
}
