/*
 * Holds the version 2 schema of appthroughputresult and the SQL that upgrades version 1 rows into
 * it. The only change is a start_tac column after start_cdma_system_id and an end_tac column after
 * end_cdma_system_id. The upgrade is a single INSERT ... SELECT from the version 1 table, under
 * the name RESULT_OLD_TABLE, into a freshly created version 2 table. Both tables must therefore
 * exist before it runs, and the new columns come out null for every migrated row.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.db;

/**
 * Only constants; the column list in CREATE_TABLE and the select list in VERSION_UP_V1_TO_V2 must
 * be edited together.
 */
public class AppThroughputResultTableV2 {

    /**
     * Each tac column sits directly after the matching CDMA system id, and the migration places
     * its nulls at those same positions. Result rows are linked through throughput_id to
     * appthroughputrelation. With foreign key enforcement on, deleting or changing a relation key
     * therefore deletes or rewrites the matching result rows.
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
                + "start_tac integer,"
                + "end_gsm_lac integer,"
                + "end_gsm_cid integer,"
                + "end_gsm_psc integer,"
                + "end_cdma_network_id integer,"
                + "end_cdma_system_id integer,"
                + "end_tac integer,"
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
                + "); ";

    /**
     * Source table name for the upgrade; it must differ from appthroughputresult because both
     * tables have to exist while rows are copied.
     */
    public static final String OLD_TABLE_NAME = "RESULT_OLD_TABLE";

    /**
     * Inserts without a column list, so values land by position: the select list has one entry per
     * version 2 column, in table order. For example, start_cdma_system_id is followed by a literal
     * null that fills start_tac, and then end_gsm_lac fills end_gsm_lac. Dropping that null would
     * supply one value too few, and SQLite would reject the insert. Copied _id values are kept,
     * and AUTOINCREMENT continues above the largest one.
     */
    public static final String VERSION_UP_V1_TO_V2 =
            "INSERT INTO appthroughputresult"
                    + " SELECT "
                    + "_id,"
                    + "throughput_id,"
                    + "start_measure_date,"
                    + "end_measure_date,"
                    + "operator_name,"
                    + "access_point_name,"
                    + "package_name,"
                    + "download_data_num,"
                    + "download_max,"
                    + "download_min,"
                    + "download_avg,"
                    + "download_med,"
                    + "upload_data_num,"
                    + "upload_max,"
                    + "upload_min,"
                    + "upload_avg,"
                    + "upload_med,"
                    + "start_location_provider,"
                    + "start_location_lat,"
                    + "start_location_lon,"
                    + "start_location_altitude,"
                    + "start_location_accuracy,"
                    + "start_location_speed,"
                    + "start_location_bearing,"
                    + "end_location_provider,"
                    + "end_location_lat,"
                    + "end_location_lon,"
                    + "end_location_altitude,"
                    + "end_location_accuracy,"
                    + "end_location_speed,"
                    + "end_location_bearing,"
                    + "start_network_type,"
                    + "start_network_type_detail,"
                    + "end_network_type,"
                    + "end_network_type_detail,"
                    + "start_ssid,"
                    + "end_ssid,"
                    + "start_gsm_lac,"
                    + "start_gsm_cid,"
                    + "start_gsm_psc,"
                    + "start_cdma_network_id,"
                    + "start_cdma_system_id,"
                    + "null" + "," // start_tac
                    + "end_gsm_lac,"
                    + "end_gsm_cid,"
                    + "end_gsm_psc,"
                    + "end_cdma_network_id,"
                    + "end_cdma_system_id,"
                    + "null" + "," // end_tac
                    + "module_version,"
                    + "app_package_name,"
                    + "apk_version,"
                    + "os_version,"
                    + "model_name"
                    + " FROM " + OLD_TABLE_NAME + "; ";
}
