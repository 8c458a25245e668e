/*
 * Turns one Traffic record into a single comma-separated line. Its fields go in a fixed order
 * through the appendIfNotNull helper inherited from BaseCsv into a local StringBuilder, and the
 * last comma in the built text is then removed.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * トラフィックbeanクラスからCSV形式に変換するクラス<br>
 */
public class TrafficCsvEncoder extends BaseCsv {

    /**
     * TrafficテーブルのレコードをCSV形式に変換する
     * @param bean トラフィックbeanクラス
     * @return CSV形式レコード文字列
     */
    public static String encode(Traffic bean) {
        // 256 is only the starting capacity; the builder grows if the fields need more room.
        StringBuilder sb = new StringBuilder(256);
        // The order of these calls alone sets the column order, from measureDate to model, so
        // adding or moving a field shifts every later column in the output.
        appendIfNotNull(sb, bean.measureDate);
        appendIfNotNull(sb, bean.operatorName);
        appendIfNotNull(sb, bean.accessPointName);
        appendIfNotNull(sb, bean.mobileDownloadTraffic);
        appendIfNotNull(sb, bean.mobileUploadTraffic);
        appendIfNotNull(sb, bean.wifiDownloadTraffic);
        appendIfNotNull(sb, bean.wifiUploadTraffic);
        appendIfNotNull(sb, bean.trafficIntervalTime);
        appendIfNotNull(sb, bean.timing);
        appendIfNotNull(sb, bean.networkType);
        appendIfNotNull(sb, bean.networkDetail);
        appendIfNotNull(sb, bean.ssid);
        appendIfNotNull(sb, bean.lac);
        appendIfNotNull(sb, bean.cid);
        appendIfNotNull(sb, bean.psc);
        appendIfNotNull(sb, bean.cdmaNetworkId);
        appendIfNotNull(sb, bean.cdmaSystemId);
        appendIfNotNull(sb, bean.moduleVersion);
        appendIfNotNull(sb, bean.apkPackageName);
        appendIfNotNull(sb, bean.apkVersion);
        appendIfNotNull(sb, bean.osVersion);
        appendIfNotNull(sb, bean.model);
        // If the builder holds no comma, lastIndexOf returns -1 and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }
}
