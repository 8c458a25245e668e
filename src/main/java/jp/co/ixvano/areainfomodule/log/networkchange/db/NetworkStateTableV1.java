/*
 * Keeps the version 1 create statement for the network state table as a record of that layout. It
 * has the same columns as version 2 except the before and after TAC columns, and is the shape the
 * v1-to-v2 copy reads from the renamed table. The helper builds new tables from
 * NetworkStateTableV2 instead.
 */
package jp.co.ixvano.areainfomodule.log.networkchange.db;

import jp.co.ixvano.areainfomodule.log.networkchange.db.NetworkStateDB.NetworkStateTable;

/**
 * ネットワークステートテーブルV1
 * テーブル定義保存用
 */
public class NetworkStateTableV1 {
	
	 /**
	  * Editing this statement changes no database on any device, because onCreate runs the version
	  * 2 statement. It matters only as the reference for what the migration's select list expects
	  * to find in old tables.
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
				 + NetworkStateTable.KEY_I_AFTER_GSM_LAC + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_GSM_CID + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_GSM_PSC + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_CDMA_NETWORK_ID + " integer,"
				 + NetworkStateTable.KEY_I_AFTER_CDMA_SYSTEM_ID + " integer,"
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

}
