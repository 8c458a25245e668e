/*
 * Holds the table names, column names and database file name shared by the schema strings, the
 * helper and the accessor. Every table-name constant is called $TABLE inside its nested class.
 * Implementing BaseColumns gives each nested class the _ID ("_id") column used for ordering and
 * for the migration copy. Renaming a constant changes the SQL built from it in several places at
 * once, but it does not rename the column in databases already on devices.
 */
package jp.co.ixvano.areainfomodule.log.udprtt.db;

import android.provider.BaseColumns;

public class UdpRttDB {
	/**
	 * Column names of the result table. The table holds one row per measurement run, and
	 * udp_rtt_id is its unique key.
	 */
	public static class UdpRttResultTable implements BaseColumns {

		public static final String $TABLE = "udprttresult";

		/**
		 * Declared unique and not null in the table. Each detail row refers to this column through
		 * its foreign key.
		 */
		public static final String KEY_S_UDP_RTT_ID = "udp_rtt_id";

		public static final String KEY_L_MEASURE_DATE = "measure_date";

		public static final String KEY_S_OPERATOR_NAME = "operator_name";

		/**
		 * Exists only in the version-2 table. The migration fills it with null, and
		 * UdpRttResultData has no matching field.
		 */
		public static final String KEY_S_SIM_OPERATOR_NAME = "sim_operator_name";

		public static final String KEY_S_ACCESS_POINT_NAME = "access_point_name";

		public static final String KEY_I_EXECUTE_RESULT = "execute_result";

		public static final String KEY_S_FOREGROUND_APP = "foreground_app";

		public static final String KEY_I_SEND_PACKET_NUM = "send_packet_num";

		public static final String KEY_I_RECEIVE_PACKET_NUM = "receive_packet_num";

		public static final String KEY_L_SEND_PACKET_DATA_SIZE = "send_packet_data_size";

		public static final String KEY_D_RTT_AVG = "rtt_avg";

		public static final String KEY_I_LOCATION_PROVIDER = "location_provider";

		public static final String KEY_D_LOCATION_LAT = "location_lat";

		public static final String KEY_D_LOCATION_LON = "location_lon";

		public static final String KEY_D_LOCATION_ALTITUDE = "location_altitude";

		public static final String KEY_F_LOCATION_ACCURACY = "location_accuracy";

		public static final String KEY_F_LOCATION_SPEED = "location_speed";

		public static final String KEY_F_LOCATION_BEARING = "location_bearing";

		public static final String KEY_I_NETWORK_TYPE = "network_type";

		public static final String KEY_I_NETWORK_TYPE_DETAIL = "network_type_detail";

		public static final String KEY_S_SSID = "ssid";

		public static final String KEY_I_GSM_LAC = "gsm_lac";

		public static final String KEY_I_GSM_CID = "gsm_cid";

		public static final String KEY_I_GSM_PSC = "gsm_psc";

		public static final String KEY_I_CDMA_NETWORK_ID = "cdma_network_id";

		public static final String KEY_I_CDMA_SYSTEM_ID = "cdma_system_id";

		public static final String KEY_I_RSRP = "rsrp";

		public static final String KEY_I_RSRQ = "rsrq";

		public static final String KEY_I_RSSI = "rssi";

		public static final String KEY_I_MODULE_VERSION = "module_version";

		public static final String KEY_S_APP_PACKAGE_NAME = "app_package_name";

		public static final String KEY_I_APK_VERSION = "apk_version";

		public static final String KEY_S_OS_VERSION = "os_version";

		public static final String KEY_S_MODEL_NAME = "model_name";
		

		public static final String KEY_I_RSSNR = "rssnr";

		public static final String KEY_I_CQI = "cqi";

		public static final String KEY_I_TAC = "tac";
	}

	/**
	 * One row per RTT sample, linked to its result row by udp_rtt_id. The foreign key uses ON
	 * DELETE CASCADE, so deleting a result row also removes its samples while foreign keys are on.
	 */
	public static class UdpRttDetailTable implements BaseColumns {
		public static final String $TABLE = "udprttdetail";

		public static final String KEY_S_UDP_RTT_ID = "udp_rtt_id";

		public static final String KEY_D_RTT = "rtt";
	}

	/**
	 * File name passed to SQLiteOpenHelper. Changing it makes the helper open a new, empty
	 * database.
	 */
	public static final String DATABASE_NAME = "jp.co.ixvano.areainfomodule.udprtt.db";
}
