/*
 * Defines the current layout of udprttresult, plus the SQL that moves version-1 rows into it.
 * During an upgrade from version 1, UdpRttDBHelper renames the existing table to OLD_TABLE_NAME,
 * creates a new table from CREATE_TABLE, copies the rows with VERSION_UP_V1_TO_V2 and drops the
 * old table. If any step throws, the helper drops both tables and builds a new, empty schema.
 * CREATE_TABLE is also what onCreate runs on a new install.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.db;

/**
 * Only a holder for SQL strings; it has no instances or methods.
 */
public class UdpRttResultTableV2 {
	/**
	 * Column order matters, because the migration inserts without a column list and SQLite maps
	 * the selected values by position. The 38 columns include sim_operator_name at position 5, tac
	 * at 28, and rssnr and cqi at 32 and 33. These are the places where the migration selects
	 * null. A column added here needs a value added at the same position in VERSION_UP_V1_TO_V2.
	 */
	public static final String CREATE_TABLE = "create table "

			+ UdpRttDB.UdpRttResultTable.$TABLE + " ( "
			+ "_id integer primary key autoincrement,"
			+ UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID   + " text unique not null,"
			+ UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + " integer," 
			+ UdpRttDB.UdpRttResultTable.KEY_S_OPERATOR_NAME + " text,"
			+ UdpRttDB.UdpRttResultTable.KEY_S_SIM_OPERATOR_NAME + " text,"
			+ UdpRttDB.UdpRttResultTable.KEY_S_ACCESS_POINT_NAME + " text,"
			+ UdpRttDB.UdpRttResultTable.KEY_I_EXECUTE_RESULT + " integer,"

			+ UdpRttDB.UdpRttResultTable.KEY_S_FOREGROUND_APP + " text," 
			+ UdpRttDB.UdpRttResultTable.KEY_I_SEND_PACKET_NUM + " integer," 
			+ UdpRttDB.UdpRttResultTable.KEY_I_RECEIVE_PACKET_NUM + " integer," 
			+ UdpRttDB.UdpRttResultTable.KEY_L_SEND_PACKET_DATA_SIZE + " integer," 
			+ UdpRttDB.UdpRttResultTable.KEY_D_RTT_AVG + " real,"

			+ UdpRttDB.UdpRttResultTable.KEY_I_LOCATION_PROVIDER   + " integer,"// 位置情報プロバイダ
			+ UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_LAT + " real,"           // 位置情報 緯度
			+ UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_LON + " real,"           // 位置情報 経度
			+ UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_ALTITUDE + " real,"      // 位置情報 高度
			+ UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_ACCURACY + " real,"      // 位置情報 精度
			+ UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_SPEED + " real,"         // 位置情報 速度
			+ UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_BEARING + " real,"       // 位置情報 方位

			+ UdpRttDB.UdpRttResultTable.KEY_I_NETWORK_TYPE + " integer," // ネットワークタイプ
			+ UdpRttDB.UdpRttResultTable.KEY_I_NETWORK_TYPE_DETAIL + " integer," // ネットワークタイプ 詳細
			+ UdpRttDB.UdpRttResultTable.KEY_S_SSID + " text,"                  // SSID
			+ UdpRttDB.UdpRttResultTable.KEY_I_GSM_LAC + " integer," // LAC
			+ UdpRttDB.UdpRttResultTable.KEY_I_GSM_CID + " integer," // CID
			+ UdpRttDB.UdpRttResultTable.KEY_I_GSM_PSC + " integer," // PSC
			+ UdpRttDB.UdpRttResultTable.KEY_I_CDMA_NETWORK_ID + " integer,"     // Network ID
			+ UdpRttDB.UdpRttResultTable.KEY_I_CDMA_SYSTEM_ID + " integer,"      // System ID
			+ UdpRttDB.UdpRttResultTable.KEY_I_TAC + " integer,"                 // TAC
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSRP + " integer,"                // RSRP
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSRQ + " integer,"                // RSRQ
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSSI + " integer,"                // RSSI
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSSNR + " integer,"               // RSSNR
			+ UdpRttDB.UdpRttResultTable.KEY_I_CQI + " integer,"                 // CQI

			+ UdpRttDB.UdpRttResultTable.KEY_I_MODULE_VERSION + " integer," // モジュールバージョン
			+ UdpRttDB.UdpRttResultTable.KEY_S_APP_PACKAGE_NAME + " text,"  // アプリパッケージ名
			+ UdpRttDB.UdpRttResultTable.KEY_I_APK_VERSION + " integer," // apkバージョン
			+ UdpRttDB.UdpRttResultTable.KEY_S_OS_VERSION + " text," // OSバージョン
			+ UdpRttDB.UdpRttResultTable.KEY_S_MODEL_NAME + " text"   // 端末モデル名
			+ ")";
	
	
	/**
	 * Temporary name for the version-1 table while its rows are copied. It must not clash with any
	 * other table name. When the migration fails, the helper drops this table by name. The
	 * migration copies _id unchanged, so the _id order that the batch queries rely on is kept.
	 */
	public static final String OLD_TABLE_NAME = "RESULT_OLD_TABLE";
	
	// Version1に存在しないカラムには null を入れる
	public static final String VERSION_UP_V1_TO_V2 = 
			"INSERT INTO " + UdpRttDB.UdpRttResultTable.$TABLE
			+ " SELECT "
			+ UdpRttDB.UdpRttResultTable._ID + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID + ","
			+ UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_OPERATOR_NAME + ","
			+ "null ,"
			+ UdpRttDB.UdpRttResultTable.KEY_S_ACCESS_POINT_NAME + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_EXECUTE_RESULT + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_FOREGROUND_APP + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_SEND_PACKET_NUM + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_RECEIVE_PACKET_NUM + ","
			+ UdpRttDB.UdpRttResultTable.KEY_L_SEND_PACKET_DATA_SIZE + ","
			+ UdpRttDB.UdpRttResultTable.KEY_D_RTT_AVG + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_LOCATION_PROVIDER + ","
			+ UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_LAT + ","
			+ UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_LON + ","
			+ UdpRttDB.UdpRttResultTable.KEY_D_LOCATION_ALTITUDE + ","
			+ UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_ACCURACY + ","
			+ UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_SPEED + ","
			+ UdpRttDB.UdpRttResultTable.KEY_F_LOCATION_BEARING + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_NETWORK_TYPE + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_NETWORK_TYPE_DETAIL + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_SSID + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_GSM_LAC + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_GSM_CID + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_GSM_PSC + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_CDMA_NETWORK_ID + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_CDMA_SYSTEM_ID + ","
			+ "null,"
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSRP + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSRQ + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSSI + ","
			+ "null,"
			+ "null,"
			+ UdpRttDB.UdpRttResultTable.KEY_I_MODULE_VERSION + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_APP_PACKAGE_NAME + ","
			+ UdpRttDB.UdpRttResultTable.KEY_I_APK_VERSION + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_OS_VERSION + ","
			+ UdpRttDB.UdpRttResultTable.KEY_S_MODEL_NAME
			+ " FROM "
			+ OLD_TABLE_NAME;

}
