/*
 * Holds the CREATE TABLE text for the version-1 layout of udprttresult, built from the shared
 * column constants. It has the same columns as version 2 except sim_operator_name, tac, rssnr and
 * cqi. The version-2 migration reads a table of this layout, so its column names must match the
 * SELECT list in UdpRttResultTableV2.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.db;

/**
 * Only a holder for the SQL string; it has no instances or methods.
 */
public class UdpRttResultTableV1 {
	/**
	 * _id autoincrements, and udp_rtt_id is unique and not null, so inserting a second row with
	 * the same id fails. The table name comes from UdpRttDB, so this layout shares its name with
	 * the version-2 table.
	 */
	public static final String CREATE_TABLE =  "create table " +

			UdpRttDB.UdpRttResultTable.$TABLE + " ( "
			+ "_id integer primary key autoincrement,"
			+ UdpRttDB.UdpRttResultTable.KEY_S_UDP_RTT_ID   + " text unique not null,"
			+ UdpRttDB.UdpRttResultTable.KEY_L_MEASURE_DATE + " integer," 
			+ UdpRttDB.UdpRttResultTable.KEY_S_OPERATOR_NAME + " text,"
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
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSRP + " integer,"                // RSRP
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSRQ + " integer,"                // RSRQ
			+ UdpRttDB.UdpRttResultTable.KEY_I_RSSI + " integer,"                // RSSI

			+ UdpRttDB.UdpRttResultTable.KEY_I_MODULE_VERSION + " integer," // モジュールバージョン
			+ UdpRttDB.UdpRttResultTable.KEY_S_APP_PACKAGE_NAME + " text,"  // アプリパッケージ名
			+ UdpRttDB.UdpRttResultTable.KEY_I_APK_VERSION + " integer,"    // apkバージョン
			+ UdpRttDB.UdpRttResultTable.KEY_S_OS_VERSION + " text,"        // OSバージョン
			+ UdpRttDB.UdpRttResultTable.KEY_S_MODEL_NAME + " text"          // 端末モデル名
			+ ")";
}
