/*
 * Serializes one ModuleThroughputResult into a CSV line. Seventy-seven fields are appended in
 * fixed order through BaseCsv.appendIfNotNull, then the last comma in the buffer is deleted and
 * the string is returned. Compared with AppThroughputResult, this row adds measurement type, SIM
 * operator, threshold and session settings, RAT occupancy, TAC and signal metrics, IMEI and a
 * share flag. It also records a single location instead of start and end locations.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

public class ModuleThroughputResultCsvEncoder extends BaseCsv {
    public static String encode(ModuleThroughputResult data) {
        // 256 is only a starting capacity, since a seventy-seven column row will usually make the
        // builder grow.
        StringBuilder sb = new StringBuilder(256);

        // Column order equals call order, so any insertion or move here changes the position of
        // every later column.
        appendIfNotNull(sb, data.throughputId);
        appendIfNotNull(sb, data.measurementType);
        appendIfNotNull(sb, data.startMeasureDate);
        appendIfNotNull(sb, data.endMeasureDate);
        appendIfNotNull(sb, data.operatorName);
        appendIfNotNull(sb, data.simOperatorName);
        appendIfNotNull(sb, data.accessPointName);
        appendIfNotNull(sb, data.isSameThreshold);
        // The download block runs from execute result, through warm-up thresholds, session count,
        // thresholds and measured traffic and time, to the count, max, min, avg, med statistics.
        appendIfNotNull(sb, data.downloadExecuteResult);
        appendIfNotNull(sb, data.downloadWarmUpThresholdTraffic);
        appendIfNotNull(sb, data.downloadWarmUpThresholdTime);
        appendIfNotNull(sb, data.downloadSessionCount);
        appendIfNotNull(sb, data.downloadThresholdTraffic);
        appendIfNotNull(sb, data.downloadThresholdTime);
        appendIfNotNull(sb, data.downloadMeasureTraffic);
        appendIfNotNull(sb, data.downloadMeasureTime);
        appendIfNotNull(sb, data.downloadDataNum);
        appendIfNotNull(sb, data.downloadMax);
        appendIfNotNull(sb, data.downloadMin);
        appendIfNotNull(sb, data.downloadAvg);
        appendIfNotNull(sb, data.downloadMed);
        // The upload block mirrors the download block field for field, so a change to one usually
        // needs the same change in the other.
        appendIfNotNull(sb, data.uploadExecuteResult);
        appendIfNotNull(sb, data.uploadWarmUpThresholdTraffic);
        appendIfNotNull(sb, data.uploadWarmUpThresholdTime);
        appendIfNotNull(sb, data.uploadSessionCount);
        appendIfNotNull(sb, data.uploadThresholdTraffic);
        appendIfNotNull(sb, data.uploadThresholdTime);
        appendIfNotNull(sb, data.uploadMeasureTraffic);
        appendIfNotNull(sb, data.uploadMeasureTime);
        appendIfNotNull(sb, data.uploadDataNum);
        appendIfNotNull(sb, data.uploadMax);
        appendIfNotNull(sb, data.uploadMin);
        appendIfNotNull(sb, data.uploadAvg);
        appendIfNotNull(sb, data.uploadMed);
        // Only one location is recorded here, in provider, lat, lon, altitude, accuracy, speed,
        // bearing order.
        appendIfNotNull(sb, data.locationProvider);
        appendIfNotNull(sb, data.locationLat);
        appendIfNotNull(sb, data.locationLon);
        appendIfNotNull(sb, data.locationAltitude);
        appendIfNotNull(sb, data.locationAccuracy);
        appendIfNotNull(sb, data.locationSpeed);
        appendIfNotNull(sb, data.locationBearing);
        appendIfNotNull(sb, data.startNetworkType);
        appendIfNotNull(sb, data.startNetworkDetail);
        appendIfNotNull(sb, data.endNetworkType);
        appendIfNotNull(sb, data.endNetworkDetail);
        appendIfNotNull(sb, data.ratOccupancy);
        appendIfNotNull(sb, data.startSsid);
        appendIfNotNull(sb, data.endSsid);
        // Start cell identifiers end with startTac before the end set repeats the same lac, cid,
        // psc, CDMA, TAC order.
        appendIfNotNull(sb, data.startLac);
        appendIfNotNull(sb, data.startCid);
        appendIfNotNull(sb, data.startPsc);
        appendIfNotNull(sb, data.startCdmaNetworkId);
        appendIfNotNull(sb, data.startCdmaSystemId);
        appendIfNotNull(sb, data.startTac);
        appendIfNotNull(sb, data.endLac);
        appendIfNotNull(sb, data.endCid);
        appendIfNotNull(sb, data.endPsc);
        appendIfNotNull(sb, data.endCdmaNetworkId);
        appendIfNotNull(sb, data.endCdmaSystemId);
        appendIfNotNull(sb, data.endTac);
        // Signal metrics come as a start set and then an end set, each in rsrp, rsrq, rssi, rssnr,
        // cqi order.
        appendIfNotNull(sb, data.startRsrp);
        appendIfNotNull(sb, data.startRsrq);
        appendIfNotNull(sb, data.startRssi);
        appendIfNotNull(sb, data.startRssnr);
        appendIfNotNull(sb, data.startCqi);
        appendIfNotNull(sb, data.endRsrp);
        appendIfNotNull(sb, data.endRsrq);
        appendIfNotNull(sb, data.endRssi);
        appendIfNotNull(sb, data.endRssnr);
        appendIfNotNull(sb, data.endCqi);
        // App and device details close the row, followed by imei and shareFlg as the last two
        // columns.
        appendIfNotNull(sb, data.moduleVersion);
        appendIfNotNull(sb, data.apkPackageName);
        appendIfNotNull(sb, data.apkVersion);
        appendIfNotNull(sb, data.osVersion);
        appendIfNotNull(sb, data.model);
        appendIfNotNull(sb, data.imei);
        appendIfNotNull(sb, data.shareFlg);

        // Deletes only the last comma. If nothing appended a comma, lastIndexOf returns -1 and
        // deleteCharAt throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));

        return sb.toString();
    }
}
