package jp.co.ixvano.areainfomodule.log.periodictraffic.db;

/**
 * 定期通信量収集情報格納用テーブル V1.<br>
 * 
 * 内容：<br>
 * 定期通信量情報テーブルの構造を保持したクラスです。<br>
 */
@SuppressWarnings("javadoc")
public class PeriodicTrafficTableV1 {
    
    /**
     * 定期通信量テーブル：テーブル作成SQL<br>
     * Version 1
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
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_MODULE_VERSION + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_APP_PACKAGE_NAME + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_I_APK_VERSION + " integer,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_OS_VERSION + " text,"
                    + PeriodicTrafficDB.PeriodicTrafficTable.KEY_S_MODEL_NAME + " text"
                    + ");";
}
