/*
 * Turns one AppThroughput record into a single CSV line. Its sixteen fields are appended in fixed
 * order through BaseCsv.appendIfNotNull, and then the last comma in the buffer is removed.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

public class AppThroughputCsvEncoder extends BaseCsv {
    public static String encode(AppThroughput data) {
        StringBuilder sb = new StringBuilder(256);

        // Call order is the column order, so moving or inserting a call shifts every later column.
        appendIfNotNull(sb, data.throughputId);
        appendIfNotNull(sb, data.rowId);
        appendIfNotNull(sb, data.trafficByte);
        appendIfNotNull(sb, data.uidTrafficByte);
        appendIfNotNull(sb, data.timeMilli);
        appendIfNotNull(sb, data.throughputBps);
        appendIfNotNull(sb, data.networkType);
        appendIfNotNull(sb, data.networkDetail);
        appendIfNotNull(sb, data.lac);
        appendIfNotNull(sb, data.cid);
        appendIfNotNull(sb, data.psc);
        appendIfNotNull(sb, data.cdmaNetworkId);
        appendIfNotNull(sb, data.cdmaSystemId);
        appendIfNotNull(sb, data.rsrp);
        appendIfNotNull(sb, data.rsrq);
        appendIfNotNull(sb, data.rssi);

        // Removes the last comma in the buffer. If no comma was written, lastIndexOf returns -1
        // and deleteCharAt throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));

        return sb.toString();
    }
}
