/*
 * Holds the database file name and the table and column name constants for App Throughput data,
 * with no logic. Three nested classes give a table name in $TABLE and list its columns, while
 * AppThroughputDetailMappingTable lists columns only. All four declare the same throughput_id
 * column, and all implement BaseColumns, which adds the standard _id and _count names.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

import android.provider.BaseColumns;

/**
 * Database内で使われるテーブル情報が含まれている。
 */
public class AppThroughputDB {
    /**
     * Any code that opens the database through this constant reaches a different database if this
     * string changes.
     */
    public static final String DATABASE_NAME = "jp.co.ixvano.areainfomodule.appthroughput.db";

    /**
     * AppThroughputの概要情報が含まれているテーブル
     */
    public static class AppThroughputRelationTable implements BaseColumns {
        /**
         * $TABLE holds the table name and each KEY_ constant holds a column name; the leading $ is
         * a legal Java identifier character.
         */
        public static final String $TABLE = "appthroughputrelation";

        /**
         * The throughput_id string is the same in every class here, so a value in this column can
         * be matched against result and detail rows.
         */
        public static final String KEY_S_THROUGHPUT_ID = "throughput_id";
        public static final String KEY_L_UPDATED_AT = "updated_at";
        public static final String KEY_I_STATE = "state";
    }

    /**
     * 測定結果説明用テーブル
     */
    public static class AppThroughputResultTable implements BaseColumns {
        public static final String $TABLE = "appthroughputresult";

        public static final String KEY_S_THROUGHPUT_ID = "throughput_id";
        /**
         * Each start_ column from here to start_ssid has an end_ counterpart below with the same
         * suffix, sixteen per side, so the two groups line up field for field.
         */
        public static final String KEY_L_START_MEASURE_DATE = "start_measure_date";
        public static final String KEY_D_START_LOCATION_ALTITUDE = "start_location_altitude";
        public static final String KEY_D_START_LOCATION_LAT = "start_location_lat";
        public static final String KEY_D_START_LOCATION_LON = "start_location_lon";
        public static final String KEY_F_START_LOCATION_ACCURACY = "start_location_accuracy";
        public static final String KEY_F_START_LOCATION_BEARING = "start_location_bearing";
        public static final String KEY_F_START_LOCATION_SPEED = "start_location_speed";
        public static final String KEY_I_START_LOCATION_PROVIDER = "start_location_provider";
        public static final String KEY_I_START_NETWORK_TYPE = "start_network_type";
        public static final String KEY_I_START_NETWORK_TYPE_DETAIL = "start_network_type_detail";
        public static final String KEY_I_START_GSM_LAC = "start_gsm_lac";
        public static final String KEY_I_START_GSM_CID = "start_gsm_cid";
        public static final String KEY_I_START_GSM_PSC = "start_gsm_psc";
        public static final String KEY_I_START_CDMA_SYSTEM_ID = "start_cdma_system_id";
        public static final String KEY_I_START_CDMA_NETWORK_ID = "start_cdma_network_id";
        public static final String KEY_S_START_SSID = "start_ssid";
        public static final String KEY_L_END_MEASURE_DATE = "end_measure_date";
        public static final String KEY_D_END_LOCATION_ALTITUDE = "end_location_altitude";
        public static final String KEY_D_END_LOCATION_LAT = "end_location_lat";
        public static final String KEY_D_END_LOCATION_LON = "end_location_lon";
        public static final String KEY_F_END_LOCATION_ACCURACY = "end_location_accuracy";
        public static final String KEY_F_END_LOCATION_BEARING = "end_location_bearing";
        public static final String KEY_F_END_LOCATION_SPEED = "end_location_speed";
        public static final String KEY_I_END_LOCATION_PROVIDER = "end_location_provider";
        public static final String KEY_I_END_NETWORK_TYPE = "end_network_type";
        public static final String KEY_I_END_NETWORK_TYPE_DETAIL = "end_network_type_detail";
        public static final String KEY_I_END_GSM_LAC = "end_gsm_lac";
        public static final String KEY_I_END_GSM_CID = "end_gsm_cid";
        public static final String KEY_I_END_GSM_PSC = "end_gsm_psc";
        public static final String KEY_I_END_CDMA_SYSTEM_ID = "end_cdma_system_id";
        public static final String KEY_I_END_CDMA_NETWORK_ID = "end_cdma_network_id";
        public static final String KEY_S_END_SSID = "end_ssid";
        /**
         * Download and upload each get the same five summary columns: max, min, data_num, avg and
         * med.
         */
        public static final String KEY_L_DOWNLOAD_MAX = "download_max";
        public static final String KEY_L_DOWNLOAD_MIN = "download_min";
        public static final String KEY_I_DOWNLOAD_DATA_NUM = "download_data_num";
        public static final String KEY_L_DOWNLOAD_AVG= "download_avg";
        public static final String KEY_L_DOWNLOAD_MED = "download_med";
        public static final String KEY_L_UPLOAD_MAX = "upload_max";
        public static final String KEY_L_UPLOAD_MIN = "upload_min";
        public static final String KEY_I_UPLOAD_DATA_NUM = "upload_data_num";
        public static final String KEY_L_UPLOAD_AVG = "upload_avg";
        public static final String KEY_L_UPLOAD_MED = "upload_med";
        /**
         * app_package_name and package_name are separate columns with different strings, so one
         * must not be used in place of the other.
         */
        public static final String KEY_S_APP_PACKAGE_NAME = "app_package_name";
        public static final String KEY_S_PACKAGE_NAME = "package_name";
        public static final String KEY_S_MODEL_NAME = "model_name";
        public static final String KEY_S_OS_VERSION = "os_version";
        public static final String KEY_S_OPERATOR_NAME = "operator_name";
        public static final String KEY_I_APK_VERSION = "apk_version";
        public static final String KEY_I_MODULE_VERSION = "module_version";
        public static final String KEY_S_ACCESS_POINT_NAME = "access_point_name";
    }

    /**
     * 測定詳細情報テーブル
     */
    public static class AppThroughputTempDetailTable implements BaseColumns {

        /**
         * Unlike the result table, this table and the mapping columns below carry tac and the rssi
         * to cqi signal columns.
         */
        public static final String $TABLE = "appthroughputtempdetail";

        public static final String KEY_S_THROUGHPUT_ID = "throughput_id";
        /**
         * Time is stored here as elapsed_realtime, whereas the mapping columns use time_millis.
         */
        public static final String KEY_L_ELAPSED_REALTIME = "elapsed_realtime";

        /**
         * Bytes are kept as two transmit and receive pairs, tx_byte/rx_byte and
         * uid_tx_byte/uid_rx_byte, while the mapping columns hold single traffic_byte and
         * uid_traffic_byte values.
         */
        public static final String KEY_L_TX_BYTE = "tx_byte";
        public static final String KEY_L_RX_BYTE = "rx_byte";
        public static final String KEY_L_UID_TX_BYTE = "uid_tx_byte";
        public static final String KEY_L_UID_RX_BYTE = "uid_rx_byte";
        /**
         * The cell identity columns from network_type to cdma_network_id use the same strings as
         * the result table's start_ and end_ columns without the prefix, apart from tac, which the
         * result table lacks.
         */
        public static final String KEY_I_NETWORK_TYPE = "network_type";
        public static final String KEY_I_NETWORK_TYPE_DETAIL = "network_type_detail";
        public static final String KEY_I_GSM_LAC = "gsm_lac";
        public static final String KEY_I_GSM_CID = "gsm_cid";
        public static final String KEY_I_TAC = "tac";
        public static final String KEY_I_GSM_PSC = "gsm_psc";
        public static final String KEY_I_CDMA_SYSTEM_ID = "cdma_system_id";
        public static final String KEY_I_CDMA_NETWORK_ID = "cdma_network_id";

        /**
         * The five signal columns rssi, rsrp, rsrq, rssnr and cqi are repeated with identical
         * strings in the mapping columns.
         */
        public static final String KEY_I_RSSI = "rssi";
        public static final String KEY_I_RSRP = "rsrp";
        public static final String KEY_I_RSRQ = "rsrq";
        public static final String KEY_I_RSSNR = "rssnr";
        public static final String KEY_I_CQI = "cqi";
    }

    /**
     * 測定詳細のカラム定義（時刻ごとの通信量・スループット・ネットワーク情報）
     */
    public static class AppThroughputDetailMappingTable implements BaseColumns {

        /**
         * Only this class defines no $TABLE, so it names columns without a table; every string it
         * shares with AppThroughputTempDetailTable is identical there.
         */
        public static final String KEY_S_THROUGHPUT_ID = "throughput_id";
        public static final String KEY_L_TIME_MILLIS = "time_millis";
        public static final String KEY_L_TRAFFIC_BYTE = "traffic_byte";
        public static final String KEY_L_UID_TRAFFIC_BYTE = "uid_traffic_byte";
        public static final String KEY_I_NETWORK_TYPE = "network_type";
        public static final String KEY_I_NETWORK_TYPE_DETAIL = "network_type_detail";
        public static final String KEY_I_GSM_LAC = "gsm_lac";
        public static final String KEY_I_GSM_CID = "gsm_cid";
        public static final String KEY_I_TAC = "tac";

        public static final String KEY_I_GSM_PSC = "gsm_psc";
        public static final String KEY_I_CDMA_SYSTEM_ID = "cdma_system_id";
        public static final String KEY_I_CDMA_NETWORK_ID = "cdma_network_id";

        public static final String KEY_I_RSSI = "rssi";
        public static final String KEY_I_RSRP = "rsrp";
        public static final String KEY_I_RSRQ = "rsrq";
        public static final String KEY_I_RSSNR = "rssnr";
        public static final String KEY_I_CQI = "cqi";
        /**
         * throughput_bps, like time_millis and the two traffic columns, appears only in this
         * class.
         */
        public static final String KEY_L_THROUGHPUT_BPS = "throughput_bps";
    }

}
