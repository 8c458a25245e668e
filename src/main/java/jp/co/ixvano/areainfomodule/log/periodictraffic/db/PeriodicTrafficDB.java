package jp.co.ixvano.areainfomodule.log.periodictraffic.db;

import android.provider.BaseColumns;

/**
 * 定期通信量収集機能用のDBの定義を含んだクラスです。
 */
@SuppressWarnings("javadoc")
public class PeriodicTrafficDB {

    /**
     * DatabaseName for 定期通信量収集機能用
     */
    public final static String DATABASE_NAME = "jp.co.ixvano.areainfomodule.periodictraffic.db";

    /**
     * 定期通信量格納用のテーブル定義クラスです。<br>
     */
    public static class PeriodicTrafficTable implements BaseColumns {
   
        /**
         * This table name is used for creation, for the upgrade's rename and for every insert,
         * query and delete. Changing it would leave an existing database's rows in a table under
         * the old name that this code no longer opens.
         */
        public static final String $TABLE = "periodictraffic";
        
        // ----------------------------------------------------
        // String型
        // ----------------------------------------------------
        /** オペレータ名 */
        public final static String KEY_S_OPERATOR_NAME = "operator_name";
        /** APN */
        public final static String KEY_S_ACCESS_POINT_NAME = "access_point_name";
        /** SSID */
        public final static String KEY_S_SSID = "ssid";
        /** APK Packages */
        public final static String KEY_S_APP_PACKAGE_NAME = "app_package_name";
        /** OS Version */
        public final static String KEY_S_OS_VERSION = "os_version";
        /** モデル名 */
        public final static String KEY_S_MODEL_NAME = "model_name";

        // ----------------------------------------------------
        // long型
        // ----------------------------------------------------
        /** 計測日時 */
        public final static String KEY_L_MEASURE_DATE = "measure_date";
        /** Mobile Rx Byte */
        public final static String KEY_L_MOBILE_RX_BYTE = "mobile_rx_byte";
        /** Mobile Tx Byte */
        public final static String KEY_L_MOBILE_TX_BYTE = "mobile_tx_byte";
        /** WiFi Rx Byte */
        public final static String KEY_L_WIFI_RX_BYTE = "wifi_rx_byte";
        /** WiFi Tx Byte */
        public final static String KEY_L_WIFI_TX_BYTE = "wifi_tx_byte";
        /** インターバルミリ秒 */
        public final static String KEY_L_INTERVAL_MILLIS = "interval_millis";

        // ----------------------------------------------------
        // Integer型
        // ----------------------------------------------------
        /** タイミング */
        public final static String KEY_I_TIMING = "timing";
        /** ネットワーク種別 */
        public final static String KEY_I_NETWORK_TYPE = "network_type";
        /** ネットワーク種別詳細 */
        public final static String KEY_I_NETWORK_TYPE_DETAIL = "network_type_detail";
        /** GSM のLAC (Location Area Code) */
        public final static String KEY_I_GSM_LAC = "gsm_lac";
        /** GSM のCID (Cell Ident.) */
        public final static String KEY_I_GSM_CID = "gsm_cid";
        /** GSM のPSC (Primary Scrambling Code) */
        public final static String KEY_I_GSM_PSC = "gsm_psc";
        /** CDMA のNetwork ID */
        public final static String KEY_I_CDMA_NETWORK_ID = "cdma_network_id";
        /** CDMA のSystem ID */
        public final static String KEY_I_CDMA_SYSTEM_ID = "cdma_system_id";
        /** TAC (Tracking Area Code) */
        public final static String KEY_I_TAC = "tac";
        /** モジュールバージョン */
        public final static String KEY_I_MODULE_VERSION = "module_version";
        /** APKのバージョン */
        public final static String KEY_I_APK_VERSION = "apk_version";
    }
}
