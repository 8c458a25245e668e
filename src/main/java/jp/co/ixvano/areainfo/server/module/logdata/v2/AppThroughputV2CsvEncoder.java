/*
 * Writes one AppThroughputV2 sample as a 19-column CSV line. The columns are the throughput ID and
 * row number, byte counts, time and rate, network and cell fields, and signal values, each added
 * via BaseCsv.appendIfNotNull, with the last comma removed at the end.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * アプリスループット情報V2(AppThroughputV2)をCSV形式に変換するクラス.
 *
 */
public class AppThroughputV2CsvEncoder extends BaseCsv {

    public static String encode(AppThroughputV2 bean) {


        StringBuilder sb = new StringBuilder(256);

        // No operator, location or device columns are written here; the row carries only
        // throughputId and rowId as its identifying columns.
        appendIfNotNull(sb, bean.throughputId);
        appendIfNotNull(sb, bean.rowId);
        appendIfNotNull(sb, bean.trafficByte);
        appendIfNotNull(sb, bean.uidTrafficByte);
        appendIfNotNull(sb, bean.timeMilli);
        appendIfNotNull(sb, bean.throughputBps);
        appendIfNotNull(sb, bean.networkType);
        appendIfNotNull(sb, bean.networkDetail);
        appendIfNotNull(sb, bean.lac);
        appendIfNotNull(sb, bean.cid);
        appendIfNotNull(sb, bean.psc);
        appendIfNotNull(sb, bean.cdmaNetworkId);
        appendIfNotNull(sb, bean.cdmaSystemId);
        appendIfNotNull(sb, bean.tac);
        appendIfNotNull(sb, bean.rsrp);
        appendIfNotNull(sb, bean.rsrq);
        appendIfNotNull(sb, bean.rssi);
        appendIfNotNull(sb, bean.rssnr);
        appendIfNotNull(sb, bean.cqi);

        // Removing the last comma throws StringIndexOutOfBoundsException when lastIndexOf finds
        // none and returns -1.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

}
