/*
 * Copies the current row of a traffic log cursor into a reused TrafficV2 object by column name,
 * mapping table columns onto the upload model's fields: rx and tx bytes become download and upload
 * traffic, and interval_millis becomes trafficIntervalTime. The caller must already have moved the
 * cursor onto a row. PeriodicTrafficLogWriter clears the object before each call and then encodes
 * it as one CSV line.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

import android.database.Cursor;

import jp.co.ixvano.areainfo.server.module.logdata.v2.TrafficV2;
import jp.co.ixvano.areainfomodule.util.DatabaseUtils;

public class PeriodicTrafficDataInjector {
    /**
     * The _id column is not copied, because the log writer reads it itself to track which rows
     * were exported. PeriodicTrafficLogWriter.onWrite catches only SQLiteException, so the
     * declared IllegalArgumentException passes on to its caller.
     */
    public static void injectData(Cursor cursor, TrafficV2 logData) throws IllegalArgumentException {
        logData.measureDate = DatabaseUtils.getLongOrNullByCursor(cursor, "measure_date");
        logData.operatorName = DatabaseUtils.getStringOrNullByCursor(cursor, "operator_name");
        logData.accessPointName = DatabaseUtils.getStringOrNullByCursor(cursor, "access_point_name");
        logData.mobileDownloadTraffic = DatabaseUtils.getLongOrNullByCursor(cursor, "mobile_rx_byte");
        logData.mobileUploadTraffic = DatabaseUtils.getLongOrNullByCursor(cursor, "mobile_tx_byte");
        logData.wifiDownloadTraffic = DatabaseUtils.getLongOrNullByCursor(cursor, "wifi_rx_byte");
        logData.wifiUploadTraffic = DatabaseUtils.getLongOrNullByCursor(cursor, "wifi_tx_byte");
        logData.trafficIntervalTime = DatabaseUtils.getLongOrNullByCursor(cursor, "interval_millis");
        logData.timing = DatabaseUtils.getIntegerOrNullByCursor(cursor, "timing");
        logData.networkType = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type");
        logData.networkDetail = DatabaseUtils.getIntegerOrNullByCursor(cursor, "network_type_detail");
        logData.ssid = DatabaseUtils.getStringOrNullByCursor(cursor, "ssid");
        logData.lac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_lac");
        logData.cid = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_cid");
        // This column may hold a PCI rather than a PSC, because the inserter overwrites it for one
        // mobile network type.
        logData.psc = DatabaseUtils.getIntegerOrNullByCursor(cursor, "gsm_psc");
        logData.cdmaNetworkId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cdma_network_id");
        logData.cdmaSystemId = DatabaseUtils.getIntegerOrNullByCursor(cursor, "cdma_system_id");
        logData.tac = DatabaseUtils.getIntegerOrNullByCursor(cursor, "tac");
        logData.moduleVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "module_version");
        logData.apkPackageName = DatabaseUtils.getStringOrNullByCursor(cursor, "app_package_name");
        logData.apkVersion = DatabaseUtils.getIntegerOrNullByCursor(cursor, "apk_version");
        logData.osVersion = DatabaseUtils.getStringOrNullByCursor(cursor, "os_version");
        logData.model = DatabaseUtils.getStringOrNullByCursor(cursor, "model_name");
    }
}
