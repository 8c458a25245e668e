/*
 * Holds the version 1 SQL that creates appthroughputresult, one summary row per throughput_id.
 * Each row keeps the measurement start and end times, operator and APN, and the package name. It
 * keeps the sample count plus max, min, average and median for download and for upload. It also
 * keeps location, network type, SSID and GSM/CDMA cell identifiers at start and at end, plus
 * module, app, OS and model details.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

/**
 * The version 2 migration selects from the old table by the column names defined here.
 */
public class AppThroughputResultTableV1 {

    /**
     * The six location measures (latitude, longitude, altitude, accuracy, speed, bearing) are real
     * columns, while the provider, counts, throughput figures and dates are integers.
     * throughput_id references appthroughputrelation with cascading update and delete, which
     * SQLite enforces only when foreign keys are turned on.
     */
    public static final String CREATE_TABLE =
            "create table "
                + "appthroughputresult ( "
                + "_id integer primary key autoincrement,"
                + "throughput_id text,"
                + "start_measure_date integer,"
                + "end_measure_date integer,"
                + "operator_name text,"
                + "access_point_name text,"
                + "package_name text,"
                + "download_data_num integer,"
                + "download_max integer,"
                + "download_min integer,"
                + "download_avg integer,"
                + "download_med integer,"
                + "upload_data_num integer,"
                + "upload_max integer,"
                + "upload_min integer,"
                + "upload_avg integer,"
                + "upload_med integer,"
                + "start_location_provider integer,"
                + "start_location_lat real,"
                + "start_location_lon real,"
                + "start_location_altitude real,"
                + "start_location_accuracy real,"
                + "start_location_speed real,"
                + "start_location_bearing real,"
                + "end_location_provider integer,"
                + "end_location_lat real,"
                + "end_location_lon real,"
                + "end_location_altitude real,"
                + "end_location_accuracy real,"
                + "end_location_speed real,"
                + "end_location_bearing real,"
                + "start_network_type integer,"
                + "start_network_type_detail integer,"
                + "end_network_type integer,"
                + "end_network_type_detail integer,"
                + "start_ssid text,"
                + "end_ssid text,"
                + "start_gsm_lac integer,"
                + "start_gsm_cid integer,"
                + "start_gsm_psc integer,"
                + "start_cdma_network_id integer,"
                + "start_cdma_system_id integer,"
                + "end_gsm_lac integer,"
                + "end_gsm_cid integer,"
                + "end_gsm_psc integer,"
                + "end_cdma_network_id integer,"
                + "end_cdma_system_id integer,"
                + "module_version integer,"
                + "app_package_name text,"
                + "apk_version integer,"
                + "os_version text,"
                + "model_name text,"
                + " FOREIGN KEY ("
                + "throughput_id) "
                + "REFERENCES appthroughputrelation ("
                + "throughput_id)"
                + " ON UPDATE CASCADE"
                + " ON DELETE CASCADE"
                + " );";

}
