/*
 * Encodes a ModuleThroughput record as one CSV line. Seven fields are appended in fixed order
 * through appendIfNotNull, and then the last comma is deleted.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

public class ModuleThroughputCsvEncoder extends BaseCsv {
    public static String encode(ModuleThroughput data) {
        StringBuilder sb = new StringBuilder(256);

        appendIfNotNull(sb, data.throughputId);
        appendIfNotNull(sb, data.rowId);
        appendIfNotNull(sb, data.trafficByte);
        appendIfNotNull(sb, data.timeMilli);
        appendIfNotNull(sb, data.throughputBps);
        appendIfNotNull(sb, data.sectionType);
        appendIfNotNull(sb, data.networkType);

        // Throws StringIndexOutOfBoundsException if the buffer holds no comma, because lastIndexOf
        // returns -1.
        sb.deleteCharAt(sb.lastIndexOf(","));

        return sb.toString();
    }
}
