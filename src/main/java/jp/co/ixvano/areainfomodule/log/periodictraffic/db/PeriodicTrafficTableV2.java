package jp.co.ixvano.areainfomodule.log.periodictraffic.db;

/**
 * 定期通信量収集情報格納用テーブル V2.<br>
 * 
 * 内容：<br>
 * 定期通信量情報テーブルの構造を保持したクラスです。<br>
 */
@SuppressWarnings("javadoc")
public class PeriodicTrafficTableV2 {

    /** 旧テーブル名 */
    public static final String OLD_TABLE_NAME = "TRAFFIC_OLD_TABLE";
    /**
     * 定期通信量テーブル：テーブル作成SQL<br>
     * Version 2
     * SQLiteはAUTO INCREMENT指定すると、DataType("integer")に対して<br>
     * 制約句("PRIMARY KEY AUTO INCREMENT")を<br>
     * 追加しないと動作しなくなります！
     */
    public static final String CREATE_TABLE =
            "create table " + PeriodicTrafficDB.PeriodicTrafficTable.$TABLE + " ( "
                    + PeriodicTrafficDB.PeriodicTrafficTable._ID + " integer primary key autoincrement,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MEASURE_DATE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OPERATOR_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_ACCESS_POINT_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_RX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_TX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_RX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_TX_BYTE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_INTERVAL_MILLIS + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TIMING + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE_DETAIL + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_SSID + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_LAC + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_CID + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_PSC + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_NETWORK_ID + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_SYSTEM_ID + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TAC + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_MODULE_VERSION + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_APP_PACKAGE_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_APK_VERSION + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OS_VERSION + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_MODEL_NAME + " text"
                    + ");";

    /**
     * 定期通信量テーブル VERSION UP：V1 => V2
     */
    public static final String VERSION_UP_V1_TO_V2 =
            "INSERT INTO " + PeriodicTrafficDB.PeriodicTrafficTable.$TABLE + " SELECT "
                    + PeriodicTrafficDB.PeriodicTrafficTable._ID + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MEASURE_DATE + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OPERATOR_NAME + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_ACCESS_POINT_NAME + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_RX_BYTE + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_MOBILE_TX_BYTE + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_RX_BYTE + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_WIFI_TX_BYTE + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_L_INTERVAL_MILLIS + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_TIMING + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_NETWORK_TYPE_DETAIL + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_SSID + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_LAC + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_CID + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_GSM_PSC + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_NETWORK_ID + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_CDMA_SYSTEM_ID + ","
                    + "0" + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_MODULE_VERSION + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_APP_PACKAGE_NAME + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_APK_VERSION + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OS_VERSION + ","
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_MODEL_NAME
                    + " FROM " + OLD_TABLE_NAME + ";";

}
