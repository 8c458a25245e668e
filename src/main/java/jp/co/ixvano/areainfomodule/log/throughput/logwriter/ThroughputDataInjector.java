/*
 * Copies one database cursor row into a log data object, column by column, for CSV encoding. The
 * result overload maps a modulethroughputresult row into ModuleThroughputResult for
 * ModuleThroughputLogWriter. The detail overload maps a detail row into ModuleThroughput for
 * AbstractThroughputDetailLogWriter. Each field is fetched by column name through a DatabaseUtils
 * helper that matches the field's type, so the cursor must already be positioned on a row.
 */
package jp.co.ixvano.areainfomodule.log.throughput.logwriter;

import android.database.Cursor;

import jp.co.ixvano.areainfo.server.module.logdata.v1.ModuleThroughput;
import jp.co.ixvano.areainfo.server.module.logdata.v1.ModuleThroughputResult;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

/**
 * Has no instance state; both methods only write fields of the object passed in and leave unset
 * fields untouched, which is why the writers clear the object first.
 */
public class ThroughputDataInjector {

    /**
     * Reads every column of the result table except _id. It declares the unchecked
     * IllegalArgumentException; the writers that call it catch only SQLiteException, so this
     * exception propagates out of onWrite.
     */
    public static void injectData(Cursor cursor, ModuleThroughputResult data)
            throws IllegalArgumentException {

        // Columns are looked up by name on each call, so only the names in the query matter, not
        // their order.
        data.throughputId = DatabaseUtils
                .getStringOrNullByCursor(cursor, "throughput_id");
        data.measurementType = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "measurement_type");
        // Read as long so the full 64-bit SQLite integer is kept.
        data.startMeasureDate = DatabaseUtils
                .getLongOrNullByCursor(cursor, "start_measure_date");
        data.endMeasureDate = DatabaseUtils
                .getLongOrNullByCursor(cursor, "end_measure_date");
        data.operatorName = DatabaseUtils
                .getStringOrNullByCursor(cursor, "operator_name");
        data.simOperatorName = DatabaseUtils
                .getStringOrNullByCursor(cursor, "sim_operator_name");
        data.accessPointName = DatabaseUtils
                .getStringOrNullByCursor(cursor, "access_point_name");
        data.isSameThreshold = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "is_same_threshold");
        // The column download_result fills the field downloadExecuteResult; because the names
        // differ, search by the column string when tracing.
        data.downloadExecuteResult = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "download_result");
        // Traffic and time values use the long helper, while session and data counts use the
        // integer helper; the same split repeats for upload below.
        data.downloadWarmUpThresholdTraffic = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_warm_up_threshold_traffic");
        data.downloadWarmUpThresholdTime = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_warm_up_threshold_time");
        data.downloadSessionCount = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "download_session_count");
        data.downloadThresholdTraffic = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_threshold_traffic");
        data.downloadThresholdTime = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_threshold_time");
        data.downloadMeasureTraffic = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_measure_traffic");
        data.downloadMeasureTime = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_measure_time");
        data.downloadDataNum = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "download_data_num");
        data.downloadMax = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_max");
        data.downloadMin = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_min");
        data.downloadAvg = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_avg");
        data.downloadMed = DatabaseUtils
                .getLongOrNullByCursor(cursor, "download_med");
        data.uploadExecuteResult = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "upload_result");
        data.uploadWarmUpThresholdTraffic = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_warm_up_threshold_traffic");
        data.uploadWarmUpThresholdTime = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_warm_up_threshold_time");
        data.uploadSessionCount = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "upload_session_count");
        data.uploadThresholdTraffic = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_threshold_traffic");
        data.uploadThresholdTime = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_threshold_time");
        data.uploadMeasureTraffic = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_measure_traffic");
        data.uploadMeasureTime = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_measure_time");
        data.uploadDataNum = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "upload_data_num");
        data.uploadMax = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_max");
        data.uploadMin = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_min");
        data.uploadAvg = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_avg");
        data.uploadMed = DatabaseUtils
                .getLongOrNullByCursor(cursor, "upload_med");
        data.locationProvider = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "location_provider");
        // Latitude, longitude and altitude are read as double, while accuracy, speed and bearing
        // below are read as float, although all six columns are real.
        data.locationLat = DatabaseUtils
                .getDoubleOrNullByCursor(cursor, "location_lat");
        data.locationLon = DatabaseUtils
                .getDoubleOrNullByCursor(cursor, "location_lon");
        data.locationAltitude = DatabaseUtils
                .getDoubleOrNullByCursor(cursor, "location_altitude");
        data.locationAccuracy = DatabaseUtils
                .getFloatOrNullByCursor(cursor, "location_accuracy");
        data.locationSpeed = DatabaseUtils
                .getFloatOrNullByCursor(cursor, "location_speed");
        data.locationBearing = DatabaseUtils
                .getFloatOrNullByCursor(cursor, "location_bearing");
        data.startNetworkType = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_network_type");
        // start_network_type_detail fills startNetworkDetail; the field name drops "Type".
        data.startNetworkDetail = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_network_type_detail");
        data.endNetworkType = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_network_type");
        data.endNetworkDetail = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_network_type_detail");
        // rat_occupancy is a real column read as float.
        data.ratOccupancy = DatabaseUtils
                .getFloatOrNullByCursor(cursor, "rat_occupancy");
        data.startSsid = DatabaseUtils
                .getStringOrNullByCursor(cursor, "start_ssid");
        data.endSsid = DatabaseUtils
                .getStringOrNullByCursor(cursor, "end_ssid");
        // The gsm_ part of the column names is dropped in the field names: start_gsm_lac becomes
        // startLac, and the same holds for cid and psc.
        data.startLac = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_gsm_lac");
        data.startCid = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_gsm_cid");
        data.startPsc = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_gsm_psc");
        data.startCdmaNetworkId = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_cdma_network_id");
        data.startCdmaSystemId = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_cdma_system_id");
        data.startTac = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_tac");
        data.endLac = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_gsm_lac");
        data.endCid = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_gsm_cid");
        data.endPsc = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_gsm_psc");
        data.endCdmaNetworkId = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_cdma_network_id");
        data.endCdmaSystemId = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_cdma_system_id");
        data.endTac = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_tac");
        // All ten signal readings, five at start and five at end, are read with the integer
        // helper.
        data.startRsrp = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_rsrp");
        data.startRsrq = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_rsrq");
        data.startRssi = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_rssi");
        data.startRssnr = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_rssnr");
        data.startCqi = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "start_cqi");
        data.endRsrp = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_rsrp");
        data.endRsrq = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_rsrq");
        data.endRssi = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_rssi");
        data.endRssnr = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_rssnr");
        data.endCqi = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "end_cqi");
        // module_version and apk_version are integers and os_version is text, matching their
        // column types.
        data.moduleVersion = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "module_version");
        // app_package_name fills apkPackageName and model_name fills model; the column and field
        // names differ.
        data.apkPackageName = DatabaseUtils
                .getStringOrNullByCursor(cursor, "app_package_name");
        data.apkVersion = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "apk_version");
        data.osVersion = DatabaseUtils
                .getStringOrNullByCursor(cursor, "os_version");
        data.model = DatabaseUtils
                .getStringOrNullByCursor(cursor, "model_name");
        data.imei = DatabaseUtils
                .getStringOrNullByCursor(cursor, "imei");
        // share_state has a table default of 2, so a row inserted without it still yields 2 here
        // rather than a missing value.
        data.shareFlg = DatabaseUtils
                .getIntegerOrNullByCursor(cursor, "share_state");
    }

    /**
     * Reads the columns of a detail row as returned by the calculator's mapping query, not
     * directly from the detail table.
     */
    public static void injectData(Cursor cursor, ModuleThroughput data)
            throws IllegalArgumentException {

        // Unlike the result overload, this copies the row id _id as well.
        data.rowId = DatabaseUtils.getLongOrNullByCursor(cursor, "_id");
        data.throughputId = DatabaseUtils.getStringOrNullByCursor(cursor, "throughput_id");
        data.trafficByte = DatabaseUtils.getLongOrNullByCursor(cursor, "traffic_byte");
        // time_millis and throughput_bps are not columns of modulethroughputtempdetail; they are
        // read from whatever the calculator's mapping query returns. The table's own
        // elapsed_realtime and data_type columns are not read.
        data.timeMilli = DatabaseUtils.getLongOrNullByCursor(cursor, "time_millis");
        data.throughputBps = DatabaseUtils.getLongOrNullByCursor(cursor, "throughput_bps");
        // section_type and network_type are integer codes copied as is.
        data.sectionType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "section_type");
        data.networkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type");
    }
}
