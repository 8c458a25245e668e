/*
 * Encodes one NetworkTypeChange log record as a CSV line. Twenty-five fields are appended in fixed
 * order through BaseCsv.appendIfNotNull, then the last comma in the buffer is deleted and the text
 * is returned.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * ネットワーク種別変更ログCSVエンコーダ
 */
public class NetworkTypeChangeCsvEncoder extends BaseCsv {
    /**
     * CSVエンコード
     * @param data ネットワーク種別変更ログ
     * @return CSV
     */
    public static String encode(NetworkTypeChange data) {
        // 256 is just the initial capacity, and the builder grows if the row is longer.
        StringBuilder sb = new StringBuilder(256);

        // Call order is the column order, so reordering these lines moves values between columns.
        appendIfNotNull(sb, data.measureDate);
        appendIfNotNull(sb, data.operatorName);
        appendIfNotNull(sb, data.accessPointName);
        // The before cell identifiers come first, then the after set in the same lac, cid, psc,
        // CDMA network, CDMA system order.
        appendIfNotNull(sb, data.beforeLac);
        appendIfNotNull(sb, data.beforeCid);
        appendIfNotNull(sb, data.beforePsc);
        appendIfNotNull(sb, data.beforeCdmaNetworkId);
        appendIfNotNull(sb, data.beforeCdmaSystemId);
        appendIfNotNull(sb, data.afterLac);
        appendIfNotNull(sb, data.afterCid);
        appendIfNotNull(sb, data.afterPsc);
        appendIfNotNull(sb, data.afterCdmaNetworkId);
        appendIfNotNull(sb, data.afterCdmaSystemId);
        appendIfNotNull(sb, data.ssid);
        appendIfNotNull(sb, data.rangeFlg);
        appendIfNotNull(sb, data.dataActivity);
        // Mobile network type and detail follow the same before-then-after pattern.
        appendIfNotNull(sb, data.beforeMobileNetworkType);
        appendIfNotNull(sb, data.beforeNetworkDetail);
        appendIfNotNull(sb, data.afterMobileNetworkType);
        appendIfNotNull(sb, data.afterNetworkDetail);
        appendIfNotNull(sb, data.moduleVersion);
        appendIfNotNull(sb, data.apkPackageName);
        appendIfNotNull(sb, data.apkVersion);
        appendIfNotNull(sb, data.osVersion);
        appendIfNotNull(sb, data.model);

        // Removes the last comma. With none in the buffer, lastIndexOf gives -1 and deleteCharAt
        // throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));

        return sb.toString();
    }

}
