/*
 * Serializes one AppThroughputResult into a CSV line. Fifty-one fields are appended in a fixed
 * sequence via BaseCsv.appendIfNotNull, then the last comma in the buffer is deleted and the text
 * is returned. The sequence runs from the id and measurement times, through the download and
 * upload statistics and the start and end locations, then the network and cell details, and ends
 * with app and device details.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

public class AppThroughputResultCsvEncoder extends BaseCsv {
    public static String encode(AppThroughputResult data) {
        // 256 is only the initial capacity, and the builder grows past it for long rows.
        StringBuilder sb = new StringBuilder(256);

        // Each call's position fixes its column, so adding or moving a field here shifts every
        // later column for whoever reads the line.
        appendIfNotNull(sb, data.throughputId);
        appendIfNotNull(sb, data.startMeasureDate);
        appendIfNotNull(sb, data.endMeasureDate);
        appendIfNotNull(sb, data.operatorName);
        appendIfNotNull(sb, data.accessPointName);
        appendIfNotNull(sb, data.packageName);
        // Download and upload each follow the same count, max, min, avg, med order.
        appendIfNotNull(sb, data.downloadDataNum);
        appendIfNotNull(sb, data.downloadMax);
        appendIfNotNull(sb, data.downloadMin);
        appendIfNotNull(sb, data.downloadAvg);
        appendIfNotNull(sb, data.downloadMed);
        appendIfNotNull(sb, data.uploadDataNum);
        appendIfNotNull(sb, data.uploadMax);
        appendIfNotNull(sb, data.uploadMin);
        appendIfNotNull(sb, data.uploadAvg);
        appendIfNotNull(sb, data.uploadMed);
        // The start location block precedes the end block, and both use the provider, lat, lon,
        // altitude, accuracy, speed, bearing order.
        appendIfNotNull(sb, data.startLocationProvider);
        appendIfNotNull(sb, data.startLocationLat);
        appendIfNotNull(sb, data.startLocationLon);
        appendIfNotNull(sb, data.startLocationAltitude);
        appendIfNotNull(sb, data.startLocationAccuracy);
        appendIfNotNull(sb, data.startLocationSpeed);
        appendIfNotNull(sb, data.startLocationBearing);
        appendIfNotNull(sb, data.endLocationProvider);
        appendIfNotNull(sb, data.endLocationLat);
        appendIfNotNull(sb, data.endLocationLon);
        appendIfNotNull(sb, data.endLocationAltitude);
        appendIfNotNull(sb, data.endLocationAccuracy);
        appendIfNotNull(sb, data.endLocationSpeed);
        appendIfNotNull(sb, data.endLocationBearing);
        appendIfNotNull(sb, data.startNetworkType);
        appendIfNotNull(sb, data.startNetworkDetail);
        appendIfNotNull(sb, data.endNetworkType);
        appendIfNotNull(sb, data.endNetworkDetail);
        appendIfNotNull(sb, data.startSsid);
        appendIfNotNull(sb, data.endSsid);
        // All start cell identifiers come before all end ones, in lac, cid, psc, CDMA network,
        // CDMA system order.
        appendIfNotNull(sb, data.startLac);
        appendIfNotNull(sb, data.startCid);
        appendIfNotNull(sb, data.startPsc);
        appendIfNotNull(sb, data.startCdmaNetworkId);
        appendIfNotNull(sb, data.startCdmaSystemId);
        appendIfNotNull(sb, data.endLac);
        appendIfNotNull(sb, data.endCid);
        appendIfNotNull(sb, data.endPsc);
        appendIfNotNull(sb, data.endCdmaNetworkId);
        appendIfNotNull(sb, data.endCdmaSystemId);
        appendIfNotNull(sb, data.moduleVersion);
        appendIfNotNull(sb, data.apkPackageName);
        appendIfNotNull(sb, data.apkVersion);
        appendIfNotNull(sb, data.osVersion);
        appendIfNotNull(sb, data.model);

        // Exactly one character is deleted, the last comma. With no comma present, lastIndexOf
        // yields -1 and deleteCharAt throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));

        return sb.toString();
    }
}
