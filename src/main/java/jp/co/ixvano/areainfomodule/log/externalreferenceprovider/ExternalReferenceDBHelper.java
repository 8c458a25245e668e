/*
 * Opens the database named in ExternalReferenceDB and, when the file is new, creates its
 * throughput and UDP RTT tables from the column constants there. Each table has an autoincrement
 * _id and a unique, non-null text result ID, so inserting a second row with an existing ID
 * violates the constraint. Every writable open turns on foreign key enforcement. The schema
 * version is fixed at 1, and SQLiteOpenHelper compares it with the version stored in the file to
 * choose between onCreate and onUpgrade.
 */
package jp.co.ixvano.areainfomodule.log.externalreferenceprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.ixvano.areainfomodule.log.externalreferenceprovider.ExternalReferenceDB.AppThroughputTable;
import jp.co.ixvano.areainfomodule.log.externalreferenceprovider.ExternalReferenceDB.UdpRttTable;

/**
 * 外部参照用DBヘルパー
 */
class ExternalReferenceDBHelper extends SQLiteOpenHelper {
    /**
     * データベースバージョン（DB変更時にインクリメント）
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * x通信速度結果SQL
     */
    private static final String CREATE_APP_THROUGHPUT_TABLE = "create table "
        + AppThroughputTable.$TABLE + " ( "
        + AppThroughputTable._ID + " integer primary key autoincrement," // インデックス（8byte）
        + AppThroughputTable.KEY_S_THROUGHPUT_ID + " text unique not null," // スループット結果ID(text)
        + AppThroughputTable.KEY_L_START_MEASURE_DATE + " integer," // 計測開始時刻(long)
        + AppThroughputTable.KEY_L_END_MEASURE_DATE + " integer," // 計測終了時刻(long)
        + AppThroughputTable.KEY_S_OPERATOR_NAME + " text," // 契約オペレータ名(text)
        + AppThroughputTable.KEY_S_ACCESS_POINT_NAME + " text," // アクセスポイント名(text)
        + AppThroughputTable.KEY_S_PACKAGE_NAME + " text," // パッケージ名(text)
        + AppThroughputTable.KEY_I_DOWNLOAD_DATA_NUM + " integer," // ダウンロード回数(int)
        + AppThroughputTable.KEY_L_DOWNLOAD_MAX + " integer," // ダウンロード最大値(long)
        + AppThroughputTable.KEY_L_DOWNLOAD_MIN + " integer," // ダウンロード最小値(long)
        + AppThroughputTable.KEY_L_DOWNLOAD_AVG + " integer," // ダウンロード平均値(long)
        + AppThroughputTable.KEY_L_DOWNLOAD_MED + " integer," // ダウンロード中央値(long)
        + AppThroughputTable.KEY_I_UPLOAD_DATA_NUM + " integer," // アップロード回数(int)
        + AppThroughputTable.KEY_L_UPLOAD_MAX + " integer," // アップロード最大値(long)
        + AppThroughputTable.KEY_L_UPLOAD_MIN + " integer," // アップロード最小値(long)
        + AppThroughputTable.KEY_L_UPLOAD_AVG + " integer," // アップロード平均値(long)
        + AppThroughputTable.KEY_L_UPLOAD_MED + " integer," // アップロード中央値(long)
        + AppThroughputTable.KEY_I_START_LOCATION_PROVIDER + " integer," // ダウンロード開始時メイン測位の測位プロバイダ種別(int)
        + AppThroughputTable.KEY_D_START_LOCATION_LAT + " real," // ダウンロード開始時メイン測位の緯度(double)
        + AppThroughputTable.KEY_D_START_LOCATION_LON + " real," // ダウンロード開始時メイン測位の経度(double)
        + AppThroughputTable.KEY_D_START_LOCATION_ALTITUDE + " real," // ダウンロード開始時メイン測位の高度(double)
        + AppThroughputTable.KEY_F_START_LOCATION_ACCURACY + " real," // ダウンロード開始時メイン測位の測位精度(float)
        + AppThroughputTable.KEY_F_START_LOCATION_SPEED + " real," // ダウンロード開始時メイン測位の移動速度(float)
        + AppThroughputTable.KEY_F_START_LOCATION_BEARING + " real," // ダウンロード開始時メイン測位の移動方向(float)
        + AppThroughputTable.KEY_I_END_LOCATION_PROVIDER + " integer," // ダウンロード終了時メイン測位の測位プロバイダ種別(int)
        + AppThroughputTable.KEY_D_END_LOCATION_LAT + " real," // ダウンロード終了時メイン測位の緯度(double)
        + AppThroughputTable.KEY_D_END_LOCATION_LON + " real," // ダウンロード終了時メイン測位の経度(double)
        + AppThroughputTable.KEY_D_END_LOCATION_ALTITUDE + " real," // ダウンロード終了時メイン測位の高度(double)
        + AppThroughputTable.KEY_F_END_LOCATION_ACCURACY + " real," // ダウンロード終了時メイン測位の測位精度(float)
        + AppThroughputTable.KEY_F_END_LOCATION_SPEED + " real," // ダウンロード終了時メイン測位の移動速度(float)
        + AppThroughputTable.KEY_F_END_LOCATION_BEARING + " real," // ダウンロード終了時メイン測位の移動方向(float)
        + AppThroughputTable.KEY_I_START_NETWORK_TYPE + " integer," // ダウンロード開始時の1秒前のネットワーク網種別(int)
        + AppThroughputTable.KEY_I_START_NETWORK_TYPE_DETAIL + " integer," // 通信網詳細種別(int)
        + AppThroughputTable.KEY_I_END_NETWORK_TYPE + " integer," // ダウンロード終了時の1秒後のネットワーク網種別(int)
        + AppThroughputTable.KEY_I_END_NETWORK_TYPE_DETAIL + " integer," // 通信網詳細種別(int)
        + AppThroughputTable.KEY_S_START_SSID + " text," // ダウンロード開始時SSID名(text)
        + AppThroughputTable.KEY_S_END_SSID + " text," // ダウンロード終了時SSID名(text)
        + AppThroughputTable.KEY_I_START_GSM_LAC + " integer," // ダウンロード開始時の1秒前のGSM系LAC(int)
        + AppThroughputTable.KEY_I_START_GSM_CID + " integer," // ダウンロード開始時の1秒前のGSM系CID(int)
        + AppThroughputTable.KEY_I_START_GSM_PSC + " integer," // ダウンロード開始時の1秒前のGSM系PSC(int)
        + AppThroughputTable.KEY_I_START_CDMA_NETWORK_ID + " integer," // ダウンロード開始時の1秒前のCDMA系ネットワークID(int)
        + AppThroughputTable.KEY_I_START_CDMA_SYSTEM_ID + " integer," // ダウンロード開始時の1秒前のCDMA系システムID(int)
        + AppThroughputTable.KEY_I_END_GSM_LAC + " integer," // ダウンロード終了時の1秒後のGSM系LAC(int)
        + AppThroughputTable.KEY_I_END_GSM_CID + " integer," // ダウンロード終了時の1秒後のGSM系CID(int)
        + AppThroughputTable.KEY_I_END_GSM_PSC + " integer," // ダウンロード終了時の1秒後のGSM系PSC(int)
        + AppThroughputTable.KEY_I_END_CDMA_NETWORK_ID + " integer," // ダウンロード終了時の1秒後のCDMA系ネットワークID(int)
        + AppThroughputTable.KEY_I_END_CDMA_SYSTEM_ID + " integer," // ダウンロード終了時の1秒後のCDMA系システムID(int)
        + AppThroughputTable.KEY_I_MODULE_VERSION + " integer," // 計測時のモジュールバージョン(int)
        + AppThroughputTable.KEY_S_APP_PACKAGE_NAME + " text," // 計測時の計測アプリパッケージ名(text)
        + AppThroughputTable.KEY_I_APK_VERSION + " integer," // 計測時のアプリバージョンコード(int)
        + AppThroughputTable.KEY_S_OS_VERSION + " text," // 計測アプリ起動時のOSバージョン(text)
        + AppThroughputTable.KEY_S_MODEL_NAME + " text" // 計測アプリ起動時のモデル名(text)
        + ");";

    /**
     * UDP_RTT結果SQL
     */
    private static final String CREATE_UDP_RTT_TABLE = "create table "
        + UdpRttTable.$TABLE + " ( "
        + UdpRttTable._ID + " integer primary key autoincrement," // インデックス（8byte）
        + UdpRttTable.KEY_S_UDP_RTT_ID + " text unique not null," // UDP_RTT結果ID(text)
        + UdpRttTable.KEY_L_MEASURE_DATE + " integer," // 計測開始時刻(long)
        + UdpRttTable.KEY_S_OPERATOR_NAME + " text," // 契約オペレータ名(text)
        + UdpRttTable.KEY_S_ACCESS_POINT_NAME + " text," // アクセスポイント名(text)
        + UdpRttTable.KEY_I_EXECUTE_RESULT + " integer," // 計測結果(int)
        + UdpRttTable.KEY_S_FOREGROUND_APP + " text," // 計測開始時前面アプリ名
        + UdpRttTable.KEY_I_SEND_PACKET_NUM + " integer," // データ送信回数(int)
        + UdpRttTable.KEY_I_RECEIVE_PACKET_NUM + " integer," // データ受信結果数(int)
        + UdpRttTable.KEY_L_SEND_PACKET_DATA_SIZE + " integer," // データ送信サイズ(long)
        + UdpRttTable.KEY_D_RTT_AVG + " real," // 往復時間(sec)(double)
        + UdpRttTable.KEY_I_LOCATION_PROVIDER + " integer," // メイン測位の測位プロバイダ種別(int)
        + UdpRttTable.KEY_D_LOCATION_LAT + " real," // メイン測位の緯度(double)
        + UdpRttTable.KEY_D_LOCATION_LON + " real," // メイン測位の経度(double)
        + UdpRttTable.KEY_D_LOCATION_ALTITUDE + " real," // メイン測位の高度(double)
        + UdpRttTable.KEY_F_LOCATION_ACCURACY + " real," // メイン測位の測位精度(float)
        + UdpRttTable.KEY_F_LOCATION_SPEED + " real," // メイン測位の移動速度(float)
        + UdpRttTable.KEY_F_LOCATION_BEARING + " real," // メイン測位の移動方向(float)
        + UdpRttTable.KEY_I_NETWORK_TYPE + " integer," // 計測時前後1秒間のネットワーク網種別(int)
        + UdpRttTable.KEY_I_NETWORK_TYPE_DETAIL + " integer," // 通信網詳細種別(int)
        + UdpRttTable.KEY_S_SSID + " text," // 計測時SSID名(text)
        + UdpRttTable.KEY_I_GSM_LAC + " integer," // 計測時前後1秒間のGSM系LAC(int)
        + UdpRttTable.KEY_I_GSM_CID + " integer," // 計測時前後1秒間のGSM系CID(int)
        + UdpRttTable.KEY_I_GSM_PSC + " integer," // 計測時前後1秒間のGSM系PSC(int)
        + UdpRttTable.KEY_I_CDMA_NETWORK_ID + " integer," // 計測時前後1秒間のCDMA系ネットワークID(int)
        + UdpRttTable.KEY_I_CDMA_SYSTEM_ID + " integer," // 計測時前後1秒間のCDMA系システムID(int)
        + UdpRttTable.KEY_I_RSRP + " integer," // 計測時前後1秒間のRSRP(int)
        + UdpRttTable.KEY_I_RSRQ + " integer," // 計測時前後1秒間のRSRQ(int)
        + UdpRttTable.KEY_I_RSSI + " integer," // 計測時前後1秒間のRSSI(int)
        + UdpRttTable.KEY_I_MODULE_VERSION + " integer," // 計測時のモジュールバージョン(int)
        + UdpRttTable.KEY_S_APP_PACKAGE_NAME + " text," // 計測時の計測アプリパッケージ名(text)
        + UdpRttTable.KEY_I_APK_VERSION + " integer," // 計測時のアプリバージョンコード(int)
        + UdpRttTable.KEY_S_OS_VERSION + " text," // 計測アプリ起動時のOSバージョン(text)
        + UdpRttTable.KEY_S_MODEL_NAME + " text" // 計測アプリ起動時のモデル名(text)
        + ");";

    // -----------------------------------------------------------------------------------------
    public ExternalReferenceDBHelper(final Context context) {
        // A null cursor factory selects the default cursor. The name and version decide which file
        // opens and which of onCreate or onUpgrade runs.
        super(context,
            ExternalReferenceDB.DATABASE_NAME,
            null,
            DATABASE_VERSION);
    }

    // -----------------------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public void onOpen(final SQLiteDatabase database) {
        super.onOpen(database);

        // SQLite keeps foreign_keys per connection and leaves it off by default, so it is set on
        // every open. onOpen runs after any onCreate or onUpgrade, so a newly created database
        // gets it too, while a read-only handle is left as it is.
        if (!database.isReadOnly()) {
            // Enable foreign key constraints
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    // -----------------------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final SQLiteDatabase database) {
        // SQLiteOpenHelper runs onCreate inside a transaction. If the second statement fails,
        // neither table is kept, and creation is tried again on the next open.
        database.execSQL(CREATE_APP_THROUGHPUT_TABLE);
        // No index is created beyond _id and the unique result ID, so lookups by measure time or
        // other columns scan the whole table.
        database.execSQL(CREATE_UDP_RTT_TABLE);
    }

    // ---------------------------------------------------------------------------------------------
    private void dropAllTables(final SQLiteDatabase database) {
        // Drops both tables, each in its own try block, so a failure on the first, such as a
        // missing table, still lets the second drop run. All exceptions are discarded.
        try {
            database.execSQL("drop table " + AppThroughputTable.$TABLE);
        } catch (final Exception e) {
        }
        try {
            database.execSQL("drop table " + UdpRttTable.$TABLE);
        } catch (final Exception e) {
        }
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
