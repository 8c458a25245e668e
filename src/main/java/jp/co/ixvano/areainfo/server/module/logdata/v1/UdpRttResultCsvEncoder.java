/*
 * Flattens one UdpRttResult into a single CSV record of 33 columns. Each field is appended through
 * the appendIfNotNull helper from BaseCsv, and the last comma is trimmed before returning. encode
 * keeps no state of its own, so calls on separate beans do not interact.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v1;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * UDP RTT 測定結果情報(UdpRttResult)をCSV形式に変換するクラス.
 *
 */
public class UdpRttResultCsvEncoder extends BaseCsv {
    
    /**
     * UDP RTT 測定結果情報をCSV形式に変換する
     * @param bean UDP RTT 測定結果情報
     * @return CSV形式レコード文字列
     */
    public static String encode(UdpRttResult bean) {
        
        // Each call builds its own local buffer, and 256 is only its initial capacity.
        StringBuilder sb = new StringBuilder(256);
        
        // A null bean fails here with a NullPointerException on the first field read, before
        // anything is built.
        appendIfNotNull(sb, bean.udpRttId);
        appendIfNotNull(sb, bean.operatorName);
        appendIfNotNull(sb, bean.accessPointName);
        appendIfNotNull(sb, bean.measureDate);
        appendIfNotNull(sb, bean.executeResult);
        appendIfNotNull(sb, bean.foregroundApp);
        appendIfNotNull(sb, bean.sendPacketNum);
        appendIfNotNull(sb, bean.receivePacketNum);
        appendIfNotNull(sb, bean.sendPacketDataSize);
        appendIfNotNull(sb, bean.rttAvg);
        appendIfNotNull(sb, bean.locationProvider);
        // The position columns run provider, lat, lon, altitude, accuracy, speed, bearing, and
        // only the order of these calls fixes that sequence.
        appendIfNotNull(sb, bean.locationLat);
        appendIfNotNull(sb, bean.locationLon);
        appendIfNotNull(sb, bean.locationAltitude);
        appendIfNotNull(sb, bean.locationAccuracy);
        appendIfNotNull(sb, bean.locationSpeed);
        appendIfNotNull(sb, bean.locationBearing);
        appendIfNotNull(sb, bean.networkType);
        appendIfNotNull(sb, bean.networkDetail);
        appendIfNotNull(sb, bean.ssid);
        appendIfNotNull(sb, bean.lac);
        appendIfNotNull(sb, bean.cid);
        appendIfNotNull(sb, bean.psc);
        appendIfNotNull(sb, bean.cdmaNetworkId);
        appendIfNotNull(sb, bean.cdmaSystemId);
        appendIfNotNull(sb, bean.rsrp);
        appendIfNotNull(sb, bean.rsrq);
        appendIfNotNull(sb, bean.rssi);
        appendIfNotNull(sb, bean.moduleVersion);
        appendIfNotNull(sb, bean.apkPackageName);
        appendIfNotNull(sb, bean.apkVersion);
        appendIfNotNull(sb, bean.osVersion);
        appendIfNotNull(sb, bean.model);
        
        // The last comma in the text is removed. If none was appended, lastIndexOf yields -1 and
        // deleteCharAt throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }
}
