package jp.co.ixvano.areainfo.server.module.logdata.v2;

/**
 * UDP RTT結果V2 beanクラス.
 * フィールドは UdpRttResultV2CsvEncoder の列順に並べる。
 */
public class UdpRttResultV2 {
    public String udpRttId;
    public String operatorName;
    public String simOperatorName;
    public String accessPointName;
    public Long measureDate;
    public Integer executeResult;
    public String foregroundApp;
    public Integer sendPacketNum;
    public Integer receivePacketNum;
    public Long sendPacketDataSize;
    public Double rttAvg;
    public Integer locationProvider;
    public Double locationLat;
    public Double locationLon;
    public Double locationAltitude;
    public Float locationAccuracy;
    public Float locationSpeed;
    public Float locationBearing;
    public Integer networkType;
    public Integer networkDetail;
    public String ssid;
    public Integer lac;
    public Integer cid;
    public Integer psc;
    public Integer cdmaNetworkId;
    public Integer cdmaSystemId;
    public Integer tac;
    public Integer rsrp;
    public Integer rsrq;
    public Integer rssi;
    public Integer rssnr;
    public Integer cqi;
    public Integer moduleVersion;
    public String apkPackageName;
    public Integer apkVersion;
    public String osVersion;
    public String model;

    /**
     * 各プロパティに null をセットする。
     */
    public void clear() {
        udpRttId = null;
        operatorName = null;
        simOperatorName = null;
        accessPointName = null;
        measureDate = null;
        executeResult = null;
        foregroundApp = null;
        sendPacketNum = null;
        receivePacketNum = null;
        sendPacketDataSize = null;
        rttAvg = null;
        locationProvider = null;
        locationLat = null;
        locationLon = null;
        locationAltitude = null;
        locationAccuracy = null;
        locationSpeed = null;
        locationBearing = null;
        networkType = null;
        networkDetail = null;
        ssid = null;
        lac = null;
        cid = null;
        psc = null;
        cdmaNetworkId = null;
        cdmaSystemId = null;
        tac = null;
        rsrp = null;
        rsrq = null;
        rssi = null;
        rssnr = null;
        cqi = null;
        moduleVersion = null;
        apkPackageName = null;
        apkVersion = null;
        osVersion = null;
        model = null;
    }
}
