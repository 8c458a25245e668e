/*
 * Converts one AppThroughputResultV2 into a 53-column CSV line. Fields are pushed into a local
 * StringBuilder through BaseCsv.appendIfNotNull in a fixed order: ID and start and end dates,
 * operator and access point, package, download and upload figures, start and end location,
 * network, SSID and cell values, then device data. The final comma is cut before the text is
 * returned.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * アプリスループット結果情報V2(AppThroughputResultV2)をCSV形式に変換するクラス.
 *
 */
public class AppThroughputResultV2CsvEncoder extends BaseCsv{
    
    /**
     * Static and without state: each call creates its own builder, and the bean is only read.
     */
    public static String encode(AppThroughputResultV2 bean){
        
        StringBuilder sb = new StringBuilder(256);
        
        appendIfNotNull(sb, bean.throughputId);
        appendIfNotNull(sb, bean.startMeasureDate);
        appendIfNotNull(sb, bean.endMeasureDate);
        appendIfNotNull(sb, bean.operatorName);
        appendIfNotNull(sb, bean.accessPointName);
        appendIfNotNull(sb, bean.packageName);
        // Download and then upload each contribute five columns, in the order count, max, min,
        // avg, med.
        appendIfNotNull(sb, bean.downloadDataNum);
        appendIfNotNull(sb, bean.downloadMax);
        appendIfNotNull(sb, bean.downloadMin);
        appendIfNotNull(sb, bean.downloadAvg);
        appendIfNotNull(sb, bean.downloadMed);
        appendIfNotNull(sb, bean.uploadDataNum);
        appendIfNotNull(sb, bean.uploadMax);
        appendIfNotNull(sb, bean.uploadMin);
        appendIfNotNull(sb, bean.uploadAvg);
        appendIfNotNull(sb, bean.uploadMed);
        // All seven start-location columns come before any end-location column rather than being
        // interleaved.
        appendIfNotNull(sb, bean.startLocationProvider);
        appendIfNotNull(sb, bean.startLocationLat);
        appendIfNotNull(sb, bean.startLocationLon);
        appendIfNotNull(sb, bean.startLocationAltitude);
        appendIfNotNull(sb, bean.startLocationAccuracy);
        appendIfNotNull(sb, bean.startLocationSpeed);
        appendIfNotNull(sb, bean.startLocationBearing);
        appendIfNotNull(sb, bean.endLocationProvider);
        appendIfNotNull(sb, bean.endLocationLat);
        appendIfNotNull(sb, bean.endLocationLon);
        appendIfNotNull(sb, bean.endLocationAltitude);
        appendIfNotNull(sb, bean.endLocationAccuracy);
        appendIfNotNull(sb, bean.endLocationSpeed);
        appendIfNotNull(sb, bean.endLocationBearing);
        // Network type and detail are grouped per point (the start pair, then the end pair), while
        // the two SSIDs below sit side by side, start then end.
        appendIfNotNull(sb, bean.startNetworkType);
        appendIfNotNull(sb, bean.startNetworkDetail);
        appendIfNotNull(sb, bean.endNetworkType);
        appendIfNotNull(sb, bean.endNetworkDetail);
        appendIfNotNull(sb, bean.startSsid);
        appendIfNotNull(sb, bean.endSsid);
        // The six start cell fields, ending with startTac, all precede the six end cell fields.
        // Adding a field to one group only would make the two groups differ in width.
        appendIfNotNull(sb, bean.startLac);
        appendIfNotNull(sb, bean.startCid);
        appendIfNotNull(sb, bean.startPsc);
        appendIfNotNull(sb, bean.startCdmaNetworkId);
        appendIfNotNull(sb, bean.startCdmaSystemId);
        appendIfNotNull(sb, bean.startTac);
        appendIfNotNull(sb, bean.endLac);
        appendIfNotNull(sb, bean.endCid);
        appendIfNotNull(sb, bean.endPsc);
        appendIfNotNull(sb, bean.endCdmaNetworkId);
        appendIfNotNull(sb, bean.endCdmaSystemId);
        appendIfNotNull(sb, bean.endTac);
        appendIfNotNull(sb, bean.moduleVersion);
        appendIfNotNull(sb, bean.apkPackageName);
        appendIfNotNull(sb, bean.apkVersion);
        appendIfNotNull(sb, bean.osVersion);
        appendIfNotNull(sb, bean.model);
        
        // With no comma present, lastIndexOf returns -1 and deleteCharAt throws
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

}
