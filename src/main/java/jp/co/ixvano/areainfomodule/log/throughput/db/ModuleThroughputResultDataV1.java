/*
 * Defines the SQL that creates the modulethroughputresult table, which stores one summary row per
 * throughput measurement: timing, operator, download and upload statistics, location, radio
 * parameters at start and end, and device details. Rows are tied to modulethroughputrelation
 * through throughput_id. Every column except _id is read back by name in
 * ThroughputDataInjector.injectData(Cursor, ModuleThroughputResult), which
 * ModuleThroughputLogWriter uses to turn rows into CSV lines. The link is only by string, so a
 * column renamed here must also be renamed in that injector.
 */
package jp.co.ixvano.areainfomodule.log.throughput.db;

/**
 * Holds only the CREATE_TABLE constant and is used statically; there is no instance state.
 */
public class ModuleThroughputResultDataV1 {

    /**
     * No column is declared NOT NULL, so any value may be missing, and the injector reads every
     * column through helpers named OrNull. share_state is the only column with a default: an
     * insert that omits it stores 2. The foreign key makes SQLite carry changes over from
     * modulethroughputrelation. Updating a throughput_id there rewrites it here, and deleting a
     * relation row deletes its result rows, but SQLite enforces this only on connections where
     * foreign keys are switched on.
     */
    public static final String CREATE_TABLE = "create table "
            + "modulethroughputresult" + " ( "

            + "_id" + " integer primary key autoincrement,"

            // throughput ID
            + "throughput_id" + " text,"

            // Measurement type
            + "measurement_type" + " integer,"

            // Start date of the measurement
            + "start_measure_date" + " integer,"

            // End date of the measurement
            + "end_measure_date" + " integer,"

            // Operator information
            + "operator_name" + " text,"
            + "sim_operator_name" + " text,"
            + "access_point_name" + " text,"

            // Result data
            + "is_same_threshold" + " integer,"

            + "download_result" + " integer,"
            + "download_warm_up_threshold_traffic" + " integer,"
            + "download_warm_up_threshold_time" + " integer,"
            + "download_session_count" + " integer,"
            + "download_threshold_traffic" + " integer,"
            + "download_threshold_time" + " integer,"
            + "download_measure_traffic" + " integer,"
            + "download_measure_time" + " integer,"
            + "download_data_num" + " integer,"
            + "download_max" + " integer,"
            + "download_min" + " integer,"
            + "download_avg" + " integer,"
            + "download_med" + " integer,"

            + "upload_result" + " integer,"
            + "upload_warm_up_threshold_traffic" + " integer,"
            + "upload_warm_up_threshold_time" + " integer,"
            + "upload_session_count" + " integer,"
            + "upload_threshold_traffic" + " integer,"
            + "upload_threshold_time" + " integer,"
            + "upload_measure_traffic" + " integer,"
            + "upload_measure_time" + " integer,"
            + "upload_data_num" + " integer,"
            + "upload_max" + " integer,"
            + "upload_min" + " integer,"
            + "upload_avg" + " integer,"
            + "upload_med" + " integer,"

            // location
            + "location_provider" + " integer,"
            + "location_lat" + " real,"
            + "location_lon" + " real,"
            + "location_altitude" + " real,"
            + "location_accuracy" + " real,"
            + "location_speed" + " real,"
            + "location_bearing" + " real,"

            // network type at the start and the end of the measurement
            + "start_network_type" + " integer,"
            + "start_network_type_detail" + " integer,"
            + "end_network_type" + " integer,"
            + "end_network_type_detail" + " integer,"
            + "rat_occupancy" + " real,"

            // wi-fi ssid
            + "start_ssid" + " text,"
            + "end_ssid" + " text,"

            // GSM parameter
            + "start_gsm_lac" + " integer,"
            + "start_gsm_cid" + " integer,"
            + "start_gsm_psc" + " integer,"

            // CDMA parameter
            + "start_cdma_network_id" + " integer,"
            + "start_cdma_system_id" + " integer,"

            // LTE
            + "start_tac" + " integer,"

            + "end_gsm_lac" + " integer,"
            + "end_gsm_cid" + " integer,"
            + "end_gsm_psc" + " integer,"

            // CDMA parameter
            + "end_cdma_network_id" + " integer,"
            + "end_cdma_system_id" + " integer,"

            // LTE
            + "end_tac" + " integer,"

            + "start_rsrp" + " integer,"
            + "start_rsrq" + " integer,"
            + "start_rssi" + " integer,"
            + "start_rssnr" + " integer,"
            + "start_cqi" + " integer,"

            + "end_rsrp" + " integer,"
            + "end_rsrq" + " integer,"
            + "end_rssi" + " integer,"
            + "end_rssnr" + " integer,"
            + "end_cqi" + " integer,"

            // module version
            + "module_version" + " integer,"

            // Application package name
            + "app_package_name" + " text,"

            // Application version code
            + "apk_version" + " integer,"

            // Android OS version
            + "os_version" + " text,"

            // device name
            + "model_name" + " text,"

            // IMEI
            + "imei" + " text,"

            // indicate whether the result data can be shared or not
            + "share_state" + " integer default 2,"

            // foreign key to relation
            + " FOREIGN KEY (" + "throughput_id" + ")"
            + " REFERENCES " + "modulethroughputrelation"
            + " (" + "throughput_id" + ")"
            + " ON UPDATE CASCADE ON DELETE CASCADE"

            + " );";

}
