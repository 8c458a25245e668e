/*
 * Holds the database file name, the table name and the column names used by both create
 * statements, the v1-to-v2 copy statement, the insert mapping and the age-based delete.
 * NetworkStateTable gets _ID from BaseColumns, which both create statements make the autoincrement
 * integer primary key.
 */
package jp.co.ixvano.areainfomodule.log.networkchange.db;

import android.provider.BaseColumns;

/**
 * ネットワークステート収集 DB定義クラス
 */
public class NetworkStateDB {

    /**
     ネットワークステートDBテーブル
     */
    public static class NetworkStateTable implements BaseColumns {

        /* ========== テーブル名 ========== */

        /** テーブル名 */
        public static final String $TABLE = "networkstate";

        /* =========== テーブルカラム定義 ========== */
        public static final String KEY_L_MEASURE_DATE = "measure_date";
        /**
         * Declaration order here follows column order in the create statements. The v1-to-v2 copy
         * is positional, so a new or moved column means keeping CREATE_TABLE and the copy's select
         * list aligned.
         */
        public static final String KEY_S_OPERATOR_NAME = "operator_name";
        public static final String KEY_S_ACCESS_POINT_NAME = "access_point_name";
        public static final String KEY_I_BEFORE_GSM_LAC = "before_gsm_lac";
        public static final String KEY_I_BEFORE_GSM_CID = "before_gsm_cid";
        public static final String KEY_I_BEFORE_GSM_PSC = "before_gsm_psc";
        public static final String KEY_I_BEFORE_CDMA_NETWORK_ID = "before_cdma_network_id";
        public static final String KEY_I_BEFORE_CDMA_SYSTEM_ID = "before_cdma_system_id";

        /**
         * Present only in the version 2 layout. The v1-to-v2 copy writes NULL here for every row
         * carried over.
         */
        public static final String KEY_I_BEFORE_TAC = "before_tac";
        public static final String KEY_I_AFTER_GSM_LAC = "after_gsm_lac";
        public static final String KEY_I_AFTER_GSM_CID = "after_gsm_cid";
        public static final String KEY_I_AFTER_GSM_PSC = "after_gsm_psc";
        public static final String KEY_I_AFTER_CDMA_NETWORK_ID = "after_cdma_network_id";
        public static final String KEY_I_AFTER_CDMA_SYSTEM_ID = "after_cdma_system_id";
        /**
         * Like the before TAC column, added in version 2 and left NULL in rows migrated from
         * version 1.
         */
        public static final String KEY_I_AFTER_TAC = "after_tac";

        /**
         * Declared text in both layouts, as are operator name, access point name, package name, OS
         * version and model name. The other keys map to integer columns.
         */
        public static final String KEY_S_SSID = "ssid";
        public static final String KEY_I_RANGE_FLAG = "range_flag";
        public static final String KEY_I_DATA_ACTIVITY = "data_activity";
        public static final String KEY_I_BEFORE_MOBILE_NETWORK_TYPE = "before_mobile_network_type";
        public static final String KEY_I_BEFORE_NETWORK_TYPE_DETAIL = "before_network_type_detail";
        public static final String KEY_I_AFTER_MOBILE_NETWORK_TYPE = "after_mobile_network_type";
        public static final String KEY_I_AFTER_NETWORK_TYPE_DETAIL = "after_network_type_detail";

        /**
         * These columns are unchanged between version 1 and version 2, so the migration copies
         * them straight across.
         */
        public static final String KEY_I_MODULE_VERSION = "module_version";
        public static final String KEY_S_APP_PACKAGE_NAME = "app_package_name";
        public static final String KEY_I_APK_VERSION = "apk_version";
        public static final String KEY_S_OS_VERSION = "os_version";
        public static final String KEY_S_MODEL_NAME = "model_name";
    }

    /** データベース名 */
    public static final String DATABASE_NAME = "jp.co.ixvano.areainfomodule.networkstate.db";
}
