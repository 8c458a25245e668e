/*
 * Defines, as string constants, the names that Android SQLite code uses for one database file and
 * four tables of throughput measurements: a temporary table of raw samples, a result table with
 * one summarized measurement per row, a detail mapping table, and a relation table holding a state
 * and an update time. Each nested class implements BaseColumns, so its tables also get the
 * platform's _ID and _COUNT column names. Every table class declares the same throughput_id column
 * string, the one value that lets rows in different tables be matched. The class holds no state
 * and runs no code.
 */
package jp.co.ixvano.areainfomodule.log.throughput.db;

import android.provider.BaseColumns;

/**
 * Only static members are declared here, so callers reach each name through the nesting, for
 * example ModuleThroughputDB.ModuleThroughputResultTable.$TABLE.
 */
public class ModuleThroughputDB {

    /**
     * Changing this string changes which database file any caller using it opens; nothing in this
     * class carries data over from a file stored under the old name.
     */
    public final static String DATABASE_NAME = "jp.co.ixvano.areainfomodule.modulethroughput.db";

    /**
     * Each row ties a throughput_id to a section type, a network type, a timestamp, a byte count
     * and a data direction value. The "traffic_byte", "section_type" and "network_type" strings
     * match those in the mapping table, so code reading either table can use the same column
     * names.
     */
    public static class ModuleThroughputTempDetailTable implements BaseColumns {
		/** スループットテンプテーブルデータベース：テーブル名 */
		public final static String $TABLE = "modulethroughputtempdetail";
		
		//カラム名
		/** スループットテンプテーブルデータベース：　計測ID */
		public final static String KEY_S_THROUGHPUT_ID = "throughput_id";
		/** スループット計測テンプテーブルデータベース：　イベント種別 */
		public final static String KEY_I_SECTION_TYPE = "section_type";
		/** スループット計測テンプテーブルデータベース：　回線種別 */
		public final static String KEY_I_NETWORK_TYPE = "network_type";
		/** スループット計測テンプテーブルデータベース：　取得日時 */
		public final static String KEY_L_ELAPSED_REALTIME = "elapsed_realtime";
		/** スループット計測テンプテーブルデータベース：　データ量 */
		public final static String KEY_L_TRAFFIC_BYTE = "traffic_byte";
		/** スループット計測テンプテーブルデータベース：　データ受信/送信 */
		public final static String KEY_I_DATA_TYPE = "data_type";
	}

    /**
     * One row per measurement, found by throughput_id. Most columns come in download/upload or
     * start/end pairs, so a metric added for one side normally needs its twin, and the type letter
     * after KEY_ should match the one used for the other side.
     */
    public static class ModuleThroughputResultTable implements BaseColumns {
		/** スループットテーブルデータベース：テーブル名 */
		public final static String $TABLE = "modulethroughputresult";
		
		//カラム名
		
		public final static String KEY_S_THROUGHPUT_ID = "throughput_id";
		public final static String KEY_I_SHARE_STATE = "share_state";
		/**
		 * The start and end measure dates bracket the whole measurement, while the time and
		 * traffic columns below hold separate figures for download and for upload.
		 */
		public final static String KEY_L_START_MEASURE_DATE = "start_measure_date";
		public final static String KEY_L_END_MEASURE_DATE = "end_measure_date";
		public final static String KEY_L_DOWNLOAD_MEASURE_TIME = "download_measure_time";
		public final static String KEY_L_DOWNLOAD_MEASURE_TRAFFIC = "download_measure_traffic";
		public final static String KEY_L_UPLOAD_MEASURE_TIME = "upload_measure_time";
		public final static String KEY_L_UPLOAD_MEASURE_TRAFFIC = "upload_measure_traffic";
		/**
		 * The time and traffic thresholds for each direction are kept apart from the warm-up
		 * threshold columns further down; both sets are stored in every result row.
		 */
		public final static String KEY_I_MEASUREMENT_TYPE = "measurement_type";
		public final static String KEY_L_DOWNLOAD_THRESHOLD_TIME = "download_threshold_time";
		public final static String KEY_L_DOWNLOAD_THRESHOLD_TRAFFIC = "download_threshold_traffic";
		public final static String KEY_L_UPLOAD_THRESHOLD_TIME = "upload_threshold_time";
		public final static String KEY_L_UPLOAD_THRESHOLD_TRAFFIC = "upload_threshold_traffic";
		public final static String KEY_I_APK_VERSION = "apk_version";
		public final static String KEY_I_MODULE_VERSION = "module_version";
		public final static String KEY_S_APP_PACKAGE_NAME = "app_package_name";
		/**
		 * A single location fix is flattened into separate latitude, longitude, altitude,
		 * accuracy, speed, bearing and provider columns.
		 */
		public final static String KEY_D_LOCATION_LAT = "location_lat";
		public final static String KEY_D_LOCATION_LON = "location_lon";
		public final static String KEY_D_LOCATION_ALTITUDE = "location_altitude";
		public final static String KEY_F_LOCATION_ACCURACY = "location_accuracy";
		public final static String KEY_F_LOCATION_SPEED = "location_speed";
		public final static String KEY_F_LOCATION_BEARING = "location_bearing";
		public final static String KEY_I_LOCATION_PROVIDER = "location_provider";
		public final static String KEY_S_MODEL_NAME = "model_name";
		public final static String KEY_S_IMEI = "imei";
		public final static String KEY_S_SIM_OPERATOR_NAME = "sim_operator_name";
		public final static String KEY_S_OPERATOR_NAME = "operator_name";
		public final static String KEY_S_ACCESS_POINT_NAME = "access_point_name";
		public final static String KEY_S_OS_VERSION = "os_version";
		/**
		 * Network type, detail, SSID and radio readings are each stored twice, once under start_
		 * and once under end_, so one row shows conditions at both ends of the measurement. The
		 * CDMA columns are listed by system and network rather than by start and end; the order of
		 * these constants has no effect on lookups by name.
		 */
		public final static String KEY_I_START_NETWORK_TYPE = "start_network_type";
		public final static String KEY_I_START_NETWORK_TYPE_DETAIL = "start_network_type_detail";
		public final static String KEY_I_END_NETWORK_TYPE = "end_network_type";
		public final static String KEY_I_END_NETWORK_TYPE_DETAIL = "end_network_type_detail";
		public final static String KEY_S_START_SSID = "start_ssid";
		public final static String KEY_S_END_SSID = "end_ssid";
		public final static String KEY_I_START_RSRP = "start_rsrp";
		public final static String KEY_I_END_RSRP = "end_rsrp";
		public final static String KEY_I_START_RSRQ = "start_rsrq";
		public final static String KEY_I_END_RSRQ = "end_rsrq";
		public final static String KEY_I_START_RSSNR = "start_rssnr";
		public final static String KEY_I_END_RSSNR = "end_rssnr";
		public final static String KEY_I_START_CQI = "start_cqi";
		public final static String KEY_I_END_CQI = "end_cqi";
		public final static String KEY_I_START_RSSI = "start_rssi";
		public final static String KEY_I_END_RSSI = "end_rssi";
		public final static String KEY_I_START_GSM_LAC = "start_gsm_lac";
		public final static String KEY_I_END_GSM_LAC = "end_gsm_lac";
		public final static String KEY_I_START_GSM_CID = "start_gsm_cid";
		public final static String KEY_I_END_GSM_CID = "end_gsm_cid";
		public final static String KEY_I_START_GSM_PSC = "start_gsm_psc";
		public final static String KEY_I_END_GSM_PSC = "end_gsm_psc";
		public final static String KEY_I_START_CDMA_SYSTEM_ID = "start_cdma_system_id";
		public final static String KEY_I_START_CDMA_NETWORK_ID = "start_cdma_network_id";
		public final static String KEY_I_END_CDMA_SYSTEM_ID = "end_cdma_system_id";
		public final static String KEY_I_END_CDMA_NETWORK_ID = "end_cdma_network_id";
		public final static String KEY_I_START_TAC = "start_tac";
		public final static String KEY_I_END_TAC = "end_tac";
		public final static String KEY_F_RAT_OCCUPANCY = "rat_occupancy";
		public final static String KEY_I_DOWNLOAD_SESSION_COUNT = "download_session_count";
		/**
		 * Average, maximum, minimum and median are stored as four separate columns per direction,
		 * next to that direction's session count, result value and data count.
		 */
		public final static String KEY_L_DOWNLOAD_AVG = "download_avg";
		public final static String KEY_L_DOWNLOAD_MAX = "download_max";
		public final static String KEY_L_DOWNLOAD_MIN = "download_min";
		public final static String KEY_L_DOWNLOAD_MED = "download_med";
		public final static String KEY_I_DOWNLOAD_RESULT = "download_result";
		public final static String KEY_I_DOWNLOAD_WARM_UP_THRESHOLD_TIME = "download_warm_up_threshold_time";
		public final static String KEY_I_DOWNLOAD_WARM_UP_THRESHOLD_TRAFFIC = "download_warm_up_threshold_traffic";
		public final static String KEY_I_DOWNLOAD_DATA_NUM = "download_data_num";
		public final static String KEY_I_UPLOAD_SESSION_COUNT = "upload_session_count";
		public final static String KEY_L_UPLOAD_AVG = "upload_avg";
		public final static String KEY_L_UPLOAD_MAX = "upload_max";
		public final static String KEY_L_UPLOAD_MIN = "upload_min";
		public final static String KEY_L_UPLOAD_MED = "upload_med";
		public final static String KEY_I_UPLOAD_RESULT = "upload_result";
		public final static String KEY_I_UPLOAD_WARM_UP_THRESHOLD_TIME = "upload_warm_up_threshold_time";
		public final static String KEY_I_UPLOAD_WARM_UP_THRESHOLD_TRAFFIC = "upload_warm_up_threshold_traffic";
		public final static String KEY_I_UPLOAD_DATA_NUM = "upload_data_num";
		/**
		 * Unlike the columns above, this is a single column shared by both directions rather than
		 * a download/upload pair.
		 */
		public final static String KEY_I_IS_SAME_THRESHOLD = "is_same_threshold";

	}

    /**
     * Beyond the three column strings it shares with the temporary detail table, this table adds
     * time_millis and throughput_bps, so each row pairs a time with a throughput figure and a byte
     * count.
     */
    public static class ModuleThroughputDetailMappingTable implements BaseColumns {
		/** スループットマッピングテーブルデータベース：計測ID */
		public final static String KEY_S_THROUGHPUT_ID = "throughput_id";
		/** スループットマッピングテーブルデータベース：　イベント種別 */
		public final static String KEY_I_SECTION_TYPE = "section_type";
		/** スループットマッピングテーブルデータベース：　回線種別 */
		public final static String KEY_I_NETWORK_TYPE = "network_type";
		/** スループットマッピングテーブルデータベース：　時間 */
		public final static String KEY_L_TIME_MILLIS = "time_millis";
		/** スループットマッピングテーブルデータベース：　スループット */
		public final static String KEY_L_THROUGHPUT_BPS = "throughput_bps";
		/** スループットマッピングテーブルデータベース：　トラフィック */
		public final static String KEY_L_TRAFFIC_BYTE = "traffic_byte";
	}

    /**
     * Holds one state and one updated_at value next to each throughput_id; only the column names
     * are fixed here, and the values are written elsewhere.
     */
    public static class ModuleThroughputRelationTable implements BaseColumns {
		/** スループットテーブルデータベース：テーブル名 */
		public final static String $TABLE = "modulethroughputrelation";
		
		//カラム名
		/** スループットテーブルデータベース：　計測ID */
		public final static String KEY_S_THROUGHPUT_ID = "throughput_id";
		/** スループットテーブルデータベース：　モジュール処理動作状態 */
		public final static String KEY_I_STATE = "state";
		/** スループットテーブルデータベース：　更新時間 */
		public final static String KEY_L_UPDATED_AT = "updated_at";
	}

}
