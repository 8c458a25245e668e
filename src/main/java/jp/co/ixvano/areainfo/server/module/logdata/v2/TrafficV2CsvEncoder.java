/*
 * Builds one CSV line from a TrafficV2 bean. Its 23 fields, including mobile and Wi-Fi traffic
 * figures, are appended in a fixed order by the inherited appendIfNotNull, after which the last
 * comma is deleted and the text returned.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 *  トラフィック情報V2beanクラスからCSV形式に変換するクラス<br>
 */
public class TrafficV2CsvEncoder extends BaseCsv {

    /**
     * トラフィック情報V2beanクラスからCSV形式に変換する.
     * @param bean トラフィック情報beanクラス
     * @return CSV形式レコード文字列
     */
    public static String encode(TrafficV2 bean) {
        StringBuilder sb = new StringBuilder(256);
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
        // Compared with TrafficCsvEncoder, tac is the only added column, placed right after
        // cdmaSystemId. From moduleVersion on, each column therefore sits one position further
        // right than in that layout.
        appendIfNotNull(sb, bean.tac);
        appendIfNotNull(sb, bean.moduleVersion);
        appendIfNotNull(sb, bean.apkPackageName);
        appendIfNotNull(sb, bean.apkVersion);
        appendIfNotNull(sb, bean.osVersion);
        appendIfNotNull(sb, bean.model);
        // If lastIndexOf finds no comma it returns -1, and deleteCharAt then throws
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

}
