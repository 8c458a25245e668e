/*
 * Writes one UdpRttResultV2 bean as a 37-column CSV line. Each field is appended in turn to a
 * local builder through appendIfNotNull from BaseCsv, and the last comma is then removed.
 */
package jp.co.ixvano.areainfo.server.module.logdata.v2;

import jp.co.ixvano.areainfo.server.module.logdata.BaseCsv;

/**
 * UDP RTT 測定結果情報V2(UdpRttResultV2)をCSVファイル編集用に変換.
 *
 */
public class UdpRttResultV2CsvEncoder extends BaseCsv {
    
    /**
     * Static: it takes the bean, only reads its fields, and returns the finished line.
     */
    public static String encode(UdpRttResultV2 bean) {

        StringBuilder sb = new StringBuilder(256);

        appendIfNotNull(sb, bean.udpRttId);
        appendIfNotNull(sb, bean.operatorName);
        // simOperatorName sits between operatorName and accessPointName, so from here on every
        // column is one position to the right of the UdpRttResultCsvEncoder layout.
        appendIfNotNull(sb, bean.simOperatorName);
        appendIfNotNull(sb, bean.accessPointName);
        appendIfNotNull(sb, bean.measureDate);
        appendIfNotNull(sb, bean.executeResult);
        appendIfNotNull(sb, bean.foregroundApp);
        appendIfNotNull(sb, bean.sendPacketNum);
        appendIfNotNull(sb, bean.receivePacketNum);
        appendIfNotNull(sb, bean.sendPacketDataSize);
        appendIfNotNull(sb, bean.rttAvg);
        appendIfNotNull(sb, bean.locationProvider);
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
        // tac here, plus rssnr and cqi after rssi, are the other columns added over
        // UdpRttResultCsvEncoder: 33 columns there plus these three and simOperatorName gives 37.
        appendIfNotNull(sb, bean.tac);
        appendIfNotNull(sb, bean.rsrp);
        appendIfNotNull(sb, bean.rsrq);
        appendIfNotNull(sb, bean.rssi);
        appendIfNotNull(sb, bean.rssnr);
        appendIfNotNull(sb, bean.cqi);
        appendIfNotNull(sb, bean.moduleVersion);
        appendIfNotNull(sb, bean.apkPackageName);
        appendIfNotNull(sb, bean.apkVersion);
        appendIfNotNull(sb, bean.osVersion);
        appendIfNotNull(sb, bean.model);

        // With no comma in the builder, lastIndexOf gives -1 and deleteCharAt throws
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();

    }
}
