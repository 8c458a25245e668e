/*
 * Copies one row of a database cursor into a log data object, one field per column, so that the
 * log writer can CSV-encode it. One overload fills an AppThroughputResultV2 from an
 * appthroughputresult row; the other fills an AppThroughputV2 from a detail query row. Both read
 * only the cursor's current row and never move it, so the caller must call moveToNext first and do
 * the looping itself. Every value is fetched by column name through a DatabaseUtils helper whose
 * Java type matches the target field, so renaming a column means changing the string here as well.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput.logwriter;

import android.database.Cursor;

import jp.co.ixvano.areainfo.server.module.logdata.v2.AppThroughputResultV2;
import jp.co.ixvano.areainfo.server.module.logdata.v2.AppThroughputV2;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

/**
 * Stateless holder of static methods; AppThroughputLogWriter reuses one data object across rows
 * and calls clear on it between uses. Some field names differ from their columns and must be kept
 * in step by hand. start_gsm_lac maps to startLac, start_network_type_detail to
 * startNetworkDetail, app_package_name to apkPackageName and model_name to model, and the end_
 * columns follow the same pattern.
 */
public class AppThroughputDataInjector {
    /**
     * Fills resultData from an appthroughputresult row. It reads start_tac and end_tac, which
     * exist only in the version 2 schema, and never reads _id, so the result object gets no row
     * id. Typing follows the field, not the column. Measure dates and the download and upload max,
     * min, average and median use the long helper, while sample counts, providers, network types
     * and cell identifiers use the integer helper. Latitude, longitude and altitude are read as
     * doubles, and accuracy, speed and bearing as floats, although all six are real columns. The
     * declared IllegalArgumentException is unchecked, so callers need not catch it.
     */
    public static void injectData(Cursor cursor, AppThroughputResultV2 resultData) throws IllegalArgumentException {
        // 一括ID
        resultData.throughputId = DatabaseUtils.getStringOrNullByCursor(cursor, "throughput_id");
        // 測定時間-開始
        resultData.startMeasureDate = DatabaseUtils.getLongOrNullByCursor(cursor, "start_measure_date");
        // 測定終了時間
        resultData.endMeasureDate = DatabaseUtils.getLongOrNullByCursor(cursor, "end_measure_date");
        // 回線オペレータ
        resultData.operatorName = DatabaseUtils.getStringOrNullByCursor(cursor, "operator_name");
        // APN
        resultData.accessPointName = DatabaseUtils.getStringOrNullByCursor(cursor, "access_point_name");
        // パッケージ名(アプリ毎)
        resultData.packageName = DatabaseUtils.getStringOrNullByCursor(cursor, "package_name");
        // DL/ThroughPut(DL回数保存)
        resultData.downloadDataNum = DatabaseUtils.getIntegerOrNullByCursor(cursor, "download_data_num");
        // DL/ThroughPut(Max)
        resultData.downloadMax = DatabaseUtils.getLongOrNullByCursor(cursor, "download_max");
        // DL/ThroughPut(Min)
        resultData.downloadMin = DatabaseUtils.getLongOrNullByCursor(cursor, "download_min");
        // DL/ThroughPut(Average)
        resultData.downloadAvg = DatabaseUtils.getLongOrNullByCursor(cursor, "download_avg");
        // DL/ThroughPut(Median)
        resultData.downloadMed = DatabaseUtils.getLongOrNullByCursor(cursor, "download_med");
        // UL/ThroughPut(UL回数保存)
        resultData.uploadDataNum = DatabaseUtils.getIntegerOrNullByCursor(cursor, "upload_data_num");
        // UL/ThroughPut(Max)
        resultData.uploadMax = DatabaseUtils.getLongOrNullByCursor(cursor, "upload_max");
        // UL/ThroughPut(Min)
        resultData.uploadMin = DatabaseUtils.getLongOrNullByCursor(cursor, "upload_min");
        // UL/ThroughPut(Average)
        resultData.uploadAvg = DatabaseUtils.getLongOrNullByCursor(cursor, "upload_avg");
        // UL/ThroughPut(Median)
        resultData.uploadMed = DatabaseUtils.getLongOrNullByCursor(cursor, "upload_med");
        // 測定時位置情報取得手段-開始
        resultData.startLocationProvider = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_location_provider");
        // 測定時位置情報-緯度-開始(Latitude)
        resultData.startLocationLat = DatabaseUtils.getDoubleOrNullByCursor(cursor, "start_location_lat");
        // 測定時位置情報-経度-開始(Longitude)
        resultData.startLocationLon = DatabaseUtils.getDoubleOrNullByCursor(cursor, "start_location_lon");
        // 測定時位置情報-高度-開始(Altitude)
        resultData.startLocationAltitude = DatabaseUtils.getDoubleOrNullByCursor(cursor, "start_location_altitude");
        // 測定時位置情報-精度-開始(Accuracy)
        resultData.startLocationAccuracy = DatabaseUtils.getFloatOrNullByCursor(cursor, "start_location_accuracy");
        // 測定時位置情報-スピード-開始(Speed)
        resultData.startLocationSpeed = DatabaseUtils.getFloatOrNullByCursor(cursor, "start_location_speed");
        // 測定時位置情報-方位-開始(Bearing)
        resultData.startLocationBearing = DatabaseUtils.getFloatOrNullByCursor(cursor, "start_location_bearing");
        // 測定時位置情報取得手段-終了
        resultData.endLocationProvider = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_location_provider");
        // 測定時位置情報-緯度-終了(Latitude)
        resultData.endLocationLat = DatabaseUtils.getDoubleOrNullByCursor(cursor, "end_location_lat");
        // 測定時位置情報-経度-終了(Longitude)
        resultData.endLocationLon = DatabaseUtils.getDoubleOrNullByCursor(cursor, "end_location_lon");
        // 測定時位置情報-高度-終了(Altitude)
        resultData.endLocationAltitude = DatabaseUtils.getDoubleOrNullByCursor(cursor, "end_location_altitude");
        // 測定時位置情報-精度-終了(Accuracy)
        resultData.endLocationAccuracy = DatabaseUtils.getFloatOrNullByCursor(cursor, "end_location_accuracy");
        // 測定時位置情報-スピード-終了(Speed)
        resultData.endLocationSpeed = DatabaseUtils.getFloatOrNullByCursor(cursor, "end_location_speed");
        // 測定時位置情報-方位-終了(Bearing)
        resultData.endLocationBearing = DatabaseUtils.getFloatOrNullByCursor(cursor, "end_location_bearing");
        // 測定時通信種別-開始
        resultData.startNetworkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_network_type");
        // 測定時通信詳細種別-開始
        resultData.startNetworkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_network_type_detail");
        // 測定時通信種別-終了
        resultData.endNetworkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_network_type");
        // 測定時通信詳細種別-終了
        resultData.endNetworkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_network_type_detail");
        // 測定時SSID-開始
        resultData.startSsid = DatabaseUtils.getStringOrNullByCursor(cursor, "start_ssid");
        // 測定時SSID-終了
        resultData.endSsid = DatabaseUtils.getStringOrNullByCursor(cursor, "end_ssid");
        // 測定時位置コード-LAC-開始
        resultData.startLac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_gsm_lac");
        // 測定時位置コード-CID-開始
        resultData.startCid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_gsm_cid");
        // 測定時位置コード-PSC-開始
        resultData.startPsc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_gsm_psc");
        // 測定時位置コード-Network Id-開始
        resultData.startCdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_cdma_network_id");
        // 測定時位置コード-System Id-開始
        resultData.startCdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_cdma_system_id");
        // 測定時位置コード-TAC-開始
        resultData.startTac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "start_tac");
        // 測定時位置コード-LAC-終了
        resultData.endLac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_gsm_lac");
        // 測定時位置コード-CID-終了
        resultData.endCid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_gsm_cid");
        // 測定時位置コード-PSC-終了
        resultData.endPsc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_gsm_psc");
        // 測定時位置コード-Network Id-終了
        resultData.endCdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_cdma_network_id");
        // 測定時位置コード-System Id-終了
        resultData.endCdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_cdma_system_id");
        // 測定時位置コード-TAC-終了
        resultData.endTac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "end_tac");
        // 本ライブラリバージョン
        resultData.moduleVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "module_version");
        // APK名
        resultData.apkPackageName = DatabaseUtils.getStringOrNullByCursor(cursor, "app_package_name");
        // APKバージョン
        resultData.apkVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "apk_version");
        // OSバージョン
        resultData.osVersion = DatabaseUtils.getStringOrNullByCursor(cursor, "os_version");
        // 端末名
        resultData.model = DatabaseUtils.getStringOrNullByCursor(cursor, "model_name");
    }

    /**
     * Fills tpData from one row of the detail cursor that the log writer opens per throughput_id
     * and direction; unlike the result overload, it also reads _id into rowId. The cursor must
     * expose traffic_byte, uid_traffic_byte, time_millis and throughput_bps, names that do not
     * appear in the appthroughputtempdetail create statement. It must also expose the network
     * type, GSM and CDMA identifiers, tac, rsrp, rsrq, rssi, rssnr and cqi. Every field it assigns
     * is overwritten on each call, so the writer can inject several detail rows into one object
     * between clear calls.
     */
    public static void injectData(Cursor cursor, AppThroughputV2 tpData) {
        // ID
        tpData.rowId = DatabaseUtils.getLongOrNullByCursor(cursor, "_id");
        // 一括ID
        tpData.throughputId = DatabaseUtils.getStringOrNullByCursor(cursor, "throughput_id");
        // 通信バイト数
        tpData.trafficByte = DatabaseUtils.getLongOrNullByCursor(cursor, "traffic_byte");
        // UID通信バイト数
        tpData.uidTrafficByte = DatabaseUtils.getLongOrNullByCursor(cursor, "uid_traffic_byte");
        // 測定時刻
        tpData.timeMilli = DatabaseUtils.getLongOrNullByCursor(cursor, "time_millis");
        // Throughput(bps)
        tpData.throughputBps = DatabaseUtils.getLongOrNullByCursor(cursor, "throughput_bps");
        // 通信種別
        tpData.networkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type");
        // 通信詳細種別
        tpData.networkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type_detail");
        // GSM LAC
        tpData.lac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_lac");
        // GSM CID
        tpData.cid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_cid");
        // GSM PSC
        tpData.psc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_psc");
        // CDMA Network ID
        tpData.cdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cdma_network_id");
        // CDMA System ID
        tpData.cdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cdma_system_id");
        // TAC
        tpData.tac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "tac");
        // RSRP
        tpData.rsrp = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rsrp");
        // RSRQ
        tpData.rsrq = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rsrq");
        // RSSI
        tpData.rssi = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rssi");
        // RSSNR
        tpData.rssnr = DatabaseUtils.getIntegerOrNullByCursor(cursor, "rssnr");
        // CQI
        tpData.cqi = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cqi");
    }

}
