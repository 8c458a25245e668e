/*
 * Names a separate SQLite database and its two tables, one for throughput results and one for UDP
 * round-trip results. It also gives the content URIs and MIME types for reaching them through a
 * content provider. ExternalReferenceDBHelper builds its create statements from these constants,
 * so a column name changed here also changes the schema. That change reaches only databases
 * created afterwards, since onCreate runs once per database file. Each table's _ID comes from
 * BaseColumns and gives the usual _id key.
 */
package jp.co.ixvano.areainfomodule.log.externalreferenceprovider;

import android.net.Uri;
import android.provider.BaseColumns;

import jp.co.ixvano.areainfomodule.ModuleSetting;

/**
 * 外部参照用データベース
 */
public class ExternalReferenceDB {
    /**
     * File name given to SQLiteOpenHelper. A different value opens or creates a different file and
     * leaves the data in the old one.
     */
    public static final String DATABASE_NAME = "jp.co.ixvano.areainfomodule.externalreference.db";
    /**
     * Taken from module settings and shared by both content URIs. These URIs resolve only if a
     * provider is registered with this same authority.
     */
    public static final String AUTHORITY = ModuleSetting.EXTERNAL_REFERENCE_AUTHORITY;

    // -----------------------------------------------------------------------------------------
    // x通信速度結果テーブル
    public static class AppThroughputTable implements BaseColumns {
        /** テーブル名 */
        public static final String $TABLE = "appthroughputresult";
        /** UriContentのパス */
        public static final String PATH = "appthroughput";
        /** ContentUri */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
        /** ContentType */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.jp.co.ixvano.areainfomodule.appthroughput.contenttype";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.jp.co.ixvano.areainfomodule.appthroughput.contenttype";

        // スループット結果ID(ログDBのThroughputResultTableのKEY_S_THROUGHPUT_ID)
        public static final String KEY_S_THROUGHPUT_ID = "throughput_id";
        // 計測開始時刻(ログDBのThroughputResultTableのKEY_L_START_MEASURE_DATE)
        public static final String KEY_L_START_MEASURE_DATE = "start_measure_date";
        // 計測終了時刻(ログDBのThroughputResultTableのKEY_L_END_MEASURE_DATE)
        public static final String KEY_L_END_MEASURE_DATE = "end_measure_date";
        // 契約オペレータ名(ログDBのThroughputResultTableのKEY_S_OPERATOR_NAME)
        public static final String KEY_S_OPERATOR_NAME = "operator_name";
        // アクセスポイント名(ログDBのThroughputResultTableのKEY_S_ACCESS_POINT_NAME)
        public static final String KEY_S_ACCESS_POINT_NAME = "access_point_name";
        // パッケージ名(ログDBのThroughputResultTableのKEY_S_PACKAGE_NAME)
        public static final String KEY_S_PACKAGE_NAME = "package_name";
        // ダウンロード回数(ログDBのThroughputResultTableのKEY_I_DOWNLOAD_DATA_NUM)
        public static final String KEY_I_DOWNLOAD_DATA_NUM = "download_data_num";
        // ダウンロード最大値(bps)(ログDBのThroughputResultTableのKEY_L_DOWNLOAD_MAX)
        public static final String KEY_L_DOWNLOAD_MAX = "download_max";
        // ダウンロード最小値(bps)(ログDBのThroughputResultTableのKEY_L_DOWNLOAD_MIN)
        public static final String KEY_L_DOWNLOAD_MIN = "download_min";
        // ダウンロード平均値(bps)(ログDBのThroughputResultTableのKEY_L_DOWNLOAD_AVG)
        public static final String KEY_L_DOWNLOAD_AVG = "download_avg";
        // ダウンロード中央値(bps)(ログDBのThroughputResultTableのKEY_L_DOWNLOAD_MED)
        public static final String KEY_L_DOWNLOAD_MED = "download_med";
        // アップロード回数(ログDBのThroughputResultTableのKEY_I_UPLOAD_DATA_NUM)
        public static final String KEY_I_UPLOAD_DATA_NUM = "upload_data_num";
        // アップロード最大値(bps)(ログDBのThroughputResultTableのKEY_L_UPLOAD_MAX)
        public static final String KEY_L_UPLOAD_MAX = "upload_max";
        // アップロード最小値(bps)(ログDBのThroughputResultTableのKEY_L_UPLOAD_MIN)
        public static final String KEY_L_UPLOAD_MIN = "upload_min";
        // アップロード平均値(bps)(ログDBのThroughputResultTableのKEY_L_UPLOAD_AVG)
        public static final String KEY_L_UPLOAD_AVG = "upload_avg";
        // アップロード中央値(bps)(ログDBのThroughputResultTableのKEY_L_UPLOAD_MED)
        public static final String KEY_L_UPLOAD_MED = "upload_med";
        // ダウンロード開始時メイン測位の測位プロバイダ種別(ログDBのThroughputResultTableのKEY_I_START_LOCATION_PROVIDER)
        public static final String KEY_I_START_LOCATION_PROVIDER = "start_location_provider";
        // ダウンロード開始時メイン測位の緯度(ログDBのThroughputResultTableのKEY_D_START_LOCATION_LAT)
        public static final String KEY_D_START_LOCATION_LAT = "start_location_lat";
        // ダウンロード開始時メイン測位の経度(ログDBのThroughputResultTableのKEY_D_START_LOCATION_LON)
        public static final String KEY_D_START_LOCATION_LON = "start_location_lon";
        // ダウンロード開始時メイン測位の高度(ログDBのThroughputResultTableのKEY_D_START_LOCATION_ALTITUDE)
        public static final String KEY_D_START_LOCATION_ALTITUDE = "start_location_altitude";
        // ダウンロード開始時メイン測位の測位精度(ログDBのThroughputResultTableのKEY_F_START_LOCATION_ACCURACY)
        public static final String KEY_F_START_LOCATION_ACCURACY = "start_location_accuracy";
        // ダウンロード開始時メイン測位の移動速度(ログDBのThroughputResultTableのKEY_F_START_LOCATION_SPEED)
        public static final String KEY_F_START_LOCATION_SPEED = "start_location_speed";
        // ダウンロード開始時メイン測位の移動方向(ログDBのThroughputResultTableのKEY_F_START_LOCATION_BEARING)
        public static final String KEY_F_START_LOCATION_BEARING = "start_location_bearing";
        // ダウンロード終了時メイン測位の測位プロバイダ種別(ログDBのThroughputResultTableのKEY_I_END_LOCATION_PROVIDER)
        public static final String KEY_I_END_LOCATION_PROVIDER = "end_location_provider";
        // ダウンロード終了時メイン測位の緯度(ログDBのThroughputResultTableのKEY_D_END_LOCATION_LAT)
        public static final String KEY_D_END_LOCATION_LAT = "end_location_lat";
        // ダウンロード終了時メイン測位の経度(ログDBのThroughputResultTableのKEY_D_END_LOCATION_LON)
        public static final String KEY_D_END_LOCATION_LON = "end_location_lon";
        // ダウンロード終了時メイン測位の高度(ログDBのThroughputResultTableのKEY_D_END_LOCATION_ALTITUDE)
        public static final String KEY_D_END_LOCATION_ALTITUDE = "end_location_altitude";
        // ダウンロード終了時メイン測位の測位精度(ログDBのThroughputResultTableのKEY_F_END_LOCATION_ACCURACY)
        public static final String KEY_F_END_LOCATION_ACCURACY = "end_location_accuracy";
        // ダウンロード終了時メイン測位の移動速度(ログDBのThroughputResultTableのKEY_F_END_LOCATION_SPEED)
        public static final String KEY_F_END_LOCATION_SPEED = "end_location_speed";
        // ダウンロード終了時メイン測位の移動方向(ログDBのThroughputResultTableのKEY_F_END_LOCATION_BEARING)
        public static final String KEY_F_END_LOCATION_BEARING = "end_location_bearing";
        // ダウンロード開始時の1秒前のネットワーク網種別(ログDBのThroughputResultTableのKEY_I_START_NETWORK_TYPE)
        public static final String KEY_I_START_NETWORK_TYPE = "start_network_type";
        // 通信網詳細種別(ログDBのThroughputResultTableのKEY_I_START_NETWORK_TYPE_DETAIL)
        public static final String KEY_I_START_NETWORK_TYPE_DETAIL = "start_network_type_detail";
        // ダウンロード終了時の1秒後のネットワーク網種別(ログDBのThroughputResultTableのKEY_I_END_NETWORK_TYPE)
        public static final String KEY_I_END_NETWORK_TYPE = "end_network_type";
        // 通信網詳細種別(ログDBのThroughputResultTableのKEY_I_END_NETWORK_TYPE_DETAIL)
        public static final String KEY_I_END_NETWORK_TYPE_DETAIL = "end_network_type_detail";
        // ダウンロード開始時SSID名(ログDBのThroughputResultTableのKEY_S_START_SSID)
        public static final String KEY_S_START_SSID = "start_ssid";
        // ダウンロード終了時SSID名(ログDBのThroughputResultTableのKEY_S_END_SSID)
        public static final String KEY_S_END_SSID = "end_ssid";
        // ダウンロード開始時の1秒前のGSM系LAC(ログDBのThroughputResultTableのKEY_I_START_GSM_LAC)
        public static final String KEY_I_START_GSM_LAC = "start_gsm_lac";
        // ダウンロード開始時の1秒前のGSM系CID(ログDBのThroughputResultTableのKEY_I_START_GSM_CID)
        public static final String KEY_I_START_GSM_CID = "start_gsm_cid";
        // ダウンロード開始時の1秒前のGSM系PSC(ログDBのThroughputResultTableのKEY_I_START_GSM_PSC)
        public static final String KEY_I_START_GSM_PSC = "start_gsm_psc";
        // ダウンロード開始時の1秒前のCDMA系ネットワークID(ログDBのThroughputResultTableのKEY_I_START_CDMA_NETWORK_ID)
        public static final String KEY_I_START_CDMA_NETWORK_ID = "start_cdma_network_id";
        // ダウンロード開始時の1秒前のCDMA系システムID(ログDBのThroughputResultTableのKEY_I_START_CDMA_SYSTEM_ID)
        public static final String KEY_I_START_CDMA_SYSTEM_ID = "start_cdma_system_id";
        // ダウンロード終了時の1秒後のGSM系LAC(ログDBのThroughputResultTableのKEY_I_END_GSM_LAC)
        public static final String KEY_I_END_GSM_LAC = "end_gsm_lac";
        // ダウンロード終了時の1秒後のGSM系CID(ログDBのThroughputResultTableのKEY_I_END_GSM_CID)
        public static final String KEY_I_END_GSM_CID = "end_gsm_cid";
        // ダウンロード終了時の1秒後のGSM系PSC(ログDBのThroughputResultTableのKEY_I_END_GSM_PSC)
        public static final String KEY_I_END_GSM_PSC = "end_gsm_psc";
        // ダウンロード終了時の1秒後のCDMA系ネットワークID(ログDBのThroughputResultTableのKEY_I_END_CDMA_NETWORK_ID)
        public static final String KEY_I_END_CDMA_NETWORK_ID = "end_cdma_network_id";
        // ダウンロード終了時の1秒後のCDMA系システムID(ログDBのThroughputResultTableのKEY_I_END_CDMA_SYSTEM_ID)
        public static final String KEY_I_END_CDMA_SYSTEM_ID = "end_cdma_system_id";
        // 計測時のモジュールバージョン(ログDBのThroughputResultTableのKEY_I_MODULE_VERSION)
        public static final String KEY_I_MODULE_VERSION = "module_version";
        // 計測時の計測アプリパッケージ名(ログDBのThroughputResultTableのKEY_S_APP_PACKAGE_NAME)
        public static final String KEY_S_APP_PACKAGE_NAME = "app_package_name";
        // 計測時のアプリバージョンコード(ログDBのThroughputResultTableのKEY_I_APK_VERSION)
        public static final String KEY_I_APK_VERSION = "apk_version";
        // 計測アプリ起動時のOSバージョン(ログDBのThroughputResultTableのKEY_S_OS_VERSION)
        public static final String KEY_S_OS_VERSION = "os_version";
        // 計測アプリ起動時のモデル名(ログDBのThroughputResultTableのKEY_S_MODEL_NAME)
        public static final String KEY_S_MODEL_NAME = "model_name";
    }

    // -----------------------------------------------------------------------------------------
    // UDP_RTT計測結果テーブル
    public static class UdpRttTable implements BaseColumns {
        /** テーブル名 */
        public static final String $TABLE = "udprtt";
        /** UriContentのパス */
        public static final String PATH = "udprtt";
        /** ContentUri */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
        /** ContentType */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.jp.co.ixvano.areainfomodule.udprtt.contenttype";
        /**
         * Uses the same MIME convention as the throughput table, but here the table name and URI
         * path are the same string. The keys below follow the same prefix rule and mirror the log
         * database's UDP RTT result keys. This table has one measure time instead of a start and
         * end pair, and it adds RSRP, RSRQ and RSSI fields that the throughput table lacks.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.jp.co.ixvano.areainfomodule.udprtt.contenttype";

        // UDP_RTT結果ID(ログDBのUdpRttResultTableのKEY_S_UDP_RTT_ID)
        public static final String KEY_S_UDP_RTT_ID = "udp_rtt_id";
        // 計測開始時刻(ログDBのUdpRttResultTableのKEY_L_MEASURE_DATE)
        public static final String KEY_L_MEASURE_DATE = "measure_date";
        // 契約オペレータ名(ログDBのUdpRttResultTableのKEY_S_OPERATOR_NAME)
        public static final String KEY_S_OPERATOR_NAME = "operator_name";
        // アクセスポイント名(ログDBのUdpRttResultTableのKEY_S_ACCESS_POINT_NAME)
        public static final String KEY_S_ACCESS_POINT_NAME = "access_point_name";
        // 計測結果(ログDBのUdpRttResultTableのKEY_I_EXECUTE_RESULT)
        public static final String KEY_I_EXECUTE_RESULT = "execute_result";
        // 計測開始時前面アプリ名(ログDBのUdpRttResultTableのKEY_S_FOREGROUND_APP)
        public static final String KEY_S_FOREGROUND_APP = "foreground_app";
        // データ送信回数(ログDBのUdpRttResultTableのKEY_I_SEND_PACKET_NUM)
        public static final String KEY_I_SEND_PACKET_NUM = "send_packet_num";
        // データ受信結果数(ログDBのUdpRttResultTableのKEY_I_RECEIVE_PACKET_NUM)
        public static final String KEY_I_RECEIVE_PACKET_NUM = "receive_packet_num";
        // データ送信サイズ(ログDBのUdpRttResultTableのKEY_L_SEND_PACKET_DATA_SIZE)
        public static final String KEY_L_SEND_PACKET_DATA_SIZE = "send_packet_data_size";
        // 往復時間(sec)(ログDBのUdpRttResultTableのKEY_D_RTT_AVG)
        public static final String KEY_D_RTT_AVG = "rtt_avg";
        // メイン測位の測位プロバイダ種別(ログDBのUdpRttResultTableのKEY_I_LOCATION_PROVIDER)
        public static final String KEY_I_LOCATION_PROVIDER = "location_provider";
        // メイン測位の緯度(ログDBのUdpRttResultTableのKEY_D_LOCATION_LAT)
        public static final String KEY_D_LOCATION_LAT = "location_lat";
        // メイン測位の経度(ログDBのUdpRttResultTableのKEY_D_LOCATION_LON)
        public static final String KEY_D_LOCATION_LON = "location_lon";
        // メイン測位の高度(ログDBのUdpRttResultTableのKEY_D_LOCATION_ALTITUDE)
        public static final String KEY_D_LOCATION_ALTITUDE = "location_altitude";
        // メイン測位の測位精度(ログDBのUdpRttResultTableのKEY_F_LOCATION_ACCURACY)
        public static final String KEY_F_LOCATION_ACCURACY = "location_accuracy";
        // メイン測位の移動速度(ログDBのUdpRttResultTableのKEY_F_LOCATION_SPEED)
        public static final String KEY_F_LOCATION_SPEED = "location_speed";
        // メイン測位の移動方向(ログDBのUdpRttResultTableのKEY_F_LOCATION_BEARING)
        public static final String KEY_F_LOCATION_BEARING = "location_bearing";
        // 計測時前後1秒間のネットワーク網種別(ログDBのUdpRttResultTableのKEY_I_NETWORK_TYPE)
        public static final String KEY_I_NETWORK_TYPE = "network_type";
        // 通信網詳細種別(ログDBのUdpRttResultTableのKEY_I_NETWORK_TYPE_DETAIL)
        public static final String KEY_I_NETWORK_TYPE_DETAIL = "network_type_detail";
        // 計測時SSID名(ログDBのUdpRttResultTableのKEY_S_SSID)
        public static final String KEY_S_SSID = "ssid";

        // 計測時前後1秒間のGSM系LAC(ログDBのUdpRttResultTableのKEY_I_GSM_LAC)
        public static final String KEY_I_GSM_LAC = "gsm_lac";
        // 計測時前後1秒間のGSM系CID(ログDBのUdpRttResultTableのKEY_I_GSM_CID)
        public static final String KEY_I_GSM_CID = "gsm_cid";
        // 計測時前後1秒間のGSM系PSC(ログDBのUdpRttResultTableのKEY_I_GSM_PSC)
        public static final String KEY_I_GSM_PSC = "gsm_psc";
        // 計測時前後1秒間のCDMA系ネットワークID(ログDBのUdpRttResultTableのKEY_I_CDMA_NETWORK_ID)
        public static final String KEY_I_CDMA_NETWORK_ID = "cdma_network_id";
        // 計測時前後1秒間のCDMA系システムID(ログDBのUdpRttResultTableのKEY_I_CDMA_SYSTEM_ID)
        public static final String KEY_I_CDMA_SYSTEM_ID = "cdma_system_id";
        // 計測時前後1秒間のRSRP(ログDBのUdpRttResultTableのKEY_I_RSRP)
        public static final String KEY_I_RSRP = "rsrp";
        // 計測時前後1秒間のRSRQ(ログDBのUdpRttResultTableのKEY_I_RSRQ)
        public static final String KEY_I_RSRQ = "rsrq";
        // 計測時前後1秒間のRSSI(ログDBのUdpRttResultTableのKEY_I_RSSI)
        public static final String KEY_I_RSSI = "rssi";
        // 計測時のモジュールバージョン(ログDBのUdpRttResultTableのKEY_I_MODULE_VERSION)
        public static final String KEY_I_MODULE_VERSION = "module_version";
        // 計測時の計測アプリパッケージ名(ログDBのUdpRttResultTableのKEY_S_APP_PACKAGE_NAME)
        public static final String KEY_S_APP_PACKAGE_NAME = "app_package_name";
        // 計測時のアプリバージョンコード(ログDBのUdpRttResultTableのKEY_I_APK_VERSION)
        public static final String KEY_I_APK_VERSION = "apk_version";
        // 計測アプリ起動時のOSバージョン(ログDBのUdpRttResultTableのKEY_S_OS_VERSION)
        public static final String KEY_S_OS_VERSION = "os_version";
        // 計測アプリ起動時のモデル名(ログDBのUdpRttResultTableのKEY_S_MODEL_NAME)
        public static final String KEY_S_MODEL_NAME = "model_name";
    }
}
