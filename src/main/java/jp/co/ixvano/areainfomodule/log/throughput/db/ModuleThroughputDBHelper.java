/*
 * Owns the SQLite database file that holds the throughput data. A single shared instance comes
 * from getInstance. The schema has a relation table plus result and temp-detail tables, each with
 * a foreign key on throughput_id into the relation table, cascading on update and delete. onOpen
 * turns foreign-key enforcement on for writable connections, and the accessor's delete methods
 * rely on that for the cascade.
 */
package jp.co.ixvano.areainfomodule.log.throughput.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModuleThroughputDBHelper extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ModuleThroughputDBHelper sSingleton;

    /**
     * onUpgrade is empty, so raising this number would not change the existing schema.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * リレーションテーブル作成SQL
     */
    static final String CREATE_MODULE_THROUGHPUT_RELATION_TABLE =
        "create table " +
            "modulethroughputrelation" +
        " ( " +
            "_id" +
            " integer primary key autoincrement," +

            "throughput_id" +
            " text unique not null," +

            "state" +
            " integer not null," +

            "updated_at" +
            " integer not null" +
        ");";

    /**
     * synchronized so that two threads calling it at the same time cannot each build a separate
     * helper.
     */
    public static synchronized ModuleThroughputDBHelper getInstance(Context context) {
        if (sSingleton == null) {
            // The application context is stored instead of the caller's context, so the static
            // singleton does not keep an Activity or other short-lived context alive.
            sSingleton = new ModuleThroughputDBHelper(context.getApplicationContext());
        }

        return sSingleton;
    }

    /**
     * Private, so outside code reaches this version-1 helper only through getInstance.
     */
    private ModuleThroughputDBHelper(Context context) {
        super(context, "jp.co.ixvano.areainfomodule.modulethroughput.db", null, DATABASE_VERSION);
    }

    /**
     * Builds a separate helper on the same file name with a caller-chosen version. It is not the
     * instance returned by getInstance.
     */
    public ModuleThroughputDBHelper(Context context, int database_version) {
        super(context, "jp.co.ixvano.areainfomodule.modulethroughput.db", null, database_version);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file is first created. The result and
     * temp-detail tables are created before the relation table they reference; SQLite allows this
     * and checks foreign keys only when rows are written.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Most result columns have no constraints and so may hold NULL. share_state defaults to 2
        // when an insert leaves it out. The foreign key ties throughput_id to the relation table,
        // and ON DELETE CASCADE removes this row when its relation row is deleted.
        final String ddl =
                "create table " +
                    "modulethroughputresult" +
                " ( " +
                    "_id" +
                    " integer primary key autoincrement," +
                    "throughput_id" +
                    " text," +
                    "measurement_type" +
                    " integer," +
                    "start_measure_date" +
                    " integer," +
                    "end_measure_date" +
                    " integer," +
                    "operator_name" +
                    " text," +
                    "sim_operator_name" +
                    " text," +
                    "access_point_name" +
                    " text," +
                    "is_same_threshold" +
                    " integer," +

                    "download_result" +
                    " integer," +
                    "download_warm_up_threshold_traffic" +
                    " integer," +
                    "download_warm_up_threshold_time" +
                    " integer," +
                    "download_session_count" +
                    " integer," +
                    "download_threshold_traffic" +
                    " integer," +
                    "download_threshold_time" +
                    " integer," +
                    "download_measure_traffic" +
                    " integer," +
                    "download_measure_time" +
                    " integer," +
                    "download_data_num" +
                    " integer," +
                    "download_max" +
                    " integer," +
                    "download_min" +
                    " integer," +
                    "download_avg" +
                    " integer," +
                    "download_med" +
                    " integer," +

                    "upload_result" +
                    " integer," +
                    "upload_warm_up_threshold_traffic" +
                    " integer," +
                    "upload_warm_up_threshold_time" +
                    " integer," +
                    "upload_session_count" +
                    " integer," +
                    "upload_threshold_traffic" +
                    " integer," +
                    "upload_threshold_time" +
                    " integer," +
                    "upload_measure_traffic" +
                    " integer," +
                    "upload_measure_time" +
                    " integer," +
                    "upload_data_num" +
                    " integer," +
                    "upload_max" +
                    " integer," +
                    "upload_min" +
                    " integer," +
                    "upload_avg" +
                    " integer," +
                    "upload_med" +
                    " integer," +

                    "location_provider" +
                    " integer," +

                    "location_lat" +
                    " real," +
                    "location_lon" +
                    " real," +
                    "location_altitude" +
                    " real," +
                    "location_accuracy" +
                    " real," +
                    "location_speed" +
                    " real," +
                    "location_bearing" +
                    " real," +

                    "start_network_type" +
                    " integer," +
                    "start_network_type_detail" +
                    " integer," +
                    "end_network_type" +
                    " integer," +
                    "end_network_type_detail" +
                    " integer," +
                    "rat_occupancy" +
                    " real," +
                    "start_ssid" +
                    " text," +
                    "end_ssid" +
                    " text," +

                    "start_gsm_lac" +
                    " integer," +
                    "start_gsm_cid" +
                    " integer," +
                    "start_gsm_psc" +
                    " integer," +
                    "start_cdma_network_id" +
                    " integer," +
                    "start_cdma_system_id" +
                    " integer," +
                    "start_tac" +
                    " integer," +
                    "end_gsm_lac" +
                    " integer," +
                    "end_gsm_cid" +
                    " integer," +
                    "end_gsm_psc" +
                    " integer," +
                    "end_cdma_network_id" +
                    " integer," +
                    "end_cdma_system_id" +
                    " integer," +
                    "end_tac" +
                    " integer," +

                    "start_rsrp" +
                    " integer," +
                    "start_rsrq" +
                    " integer," +
                    "start_rssi" +
                    " integer," +
                    "start_rssnr" +
                    " integer," +
                    "start_cqi" +
                    " integer," +
                    "end_rsrp" +
                    " integer," +
                    "end_rsrq" +
                    " integer," +
                    "end_rssi" +
                    " integer," +
                    "end_rssnr" +
                    " integer," +
                    "end_cqi" +
                    " integer," +

                    "module_version" +
                    " integer," +
                    "app_package_name" +
                    " text," +
                    "apk_version" +
                    " integer," +
                    "os_version" +
                    " text," +
                    "model_name" +
                    " text," +
                    "imei" +
                    " text," +
                    "share_state" +
                    " integer default 2, FOREIGN KEY (" + "throughput_id" + ")" +
                    " REFERENCES modulethroughputrelation (" + "throughput_id" + ")" +
                    " ON UPDATE CASCADE" +
                    " ON DELETE CASCADE" +
                " );";

        // The DDL uses plain create table without if not exists, so running it against an existing
        // table throws.
        db.execSQL(ddl);
        // Temp-detail rows hold per-sample traffic bytes with their elapsed time, data_type,
        // section_type and network_type, linked to their measurement by the same cascading foreign
        // key.
        db.execSQL("create table " +
                        "modulethroughputtempdetail" +
                        " ( " +
                        "_id" +
                        " integer primary key autoincrement," +
                        "throughput_id" +
                        " text," +
                        "elapsed_realtime" +
                        " integer," +
                        "data_type" +
                        " integer," +
                        "traffic_byte" +
                        " integer," +
                        "section_type" +
                        " integer," +
                        "network_type" +
                        " integer," +

                        " FOREIGN KEY (" + "throughput_id" + ")" +
                        " REFERENCES modulethroughputrelation (" + "throughput_id" + ")" +
                        " ON UPDATE CASCADE" +
                        " ON DELETE CASCADE" +
                        " );");

        // The relation table's throughput_id is declared unique, which SQLite requires of the
        // parent columns that the two foreign keys above reference.
        db.execSQL(CREATE_MODULE_THROUGHPUT_RELATION_TABLE);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onOpen(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite keeps foreign-key enforcement off by default and sets it for each connection, so
        // it must be turned on at every open. Read-only connections skip it because they write
        // nothing.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * The body is empty, so moving to a higher version leaves all tables and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each drop has its own try block, so a missing table does not stop the remaining drops. The
     * child tables are dropped before the relation table they reference.
     */
    private void dropAllTables(SQLiteDatabase db) {
        try {
            db.execSQL("drop table " + "modulethroughputresult");
        } catch (Exception ignored) {
        }

        try {
            db.execSQL("drop table " + "modulethroughputtempdetail");
        } catch (Exception ignored) {
        }

        try {
            // The relation table is dropped last, after both tables that reference it.
            db.execSQL("drop table " + "modulethroughputrelation");
        } catch (Exception ignored) {
        }
    }
}
