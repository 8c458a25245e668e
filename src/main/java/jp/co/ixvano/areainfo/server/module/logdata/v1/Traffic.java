package jp.co.ixvano.areainfo.server.module.logdata.v1;

/**
 * トラフィック情報 beanクラス.
 * フィールドは TrafficCsvEncoder の列順に並べる。
 */
public class Traffic {
    public Long measureDate;
    public String operatorName;
    public String accessPointName;
    public Long mobileDownloadTraffic;
    public Long mobileUploadTraffic;
    public Long wifiDownloadTraffic;
    public Long wifiUploadTraffic;
    public Long trafficIntervalTime;
    public Integer timing;
    public Integer networkType;
    public Integer networkDetail;
    public String ssid;
    public Integer lac;
    public Integer cid;
    public Integer psc;
    public Integer cdmaNetworkId;
    public Integer cdmaSystemId;
    public Integer moduleVersion;
    public String apkPackageName;
    public Integer apkVersion;
    public String osVersion;
    public String model;

    /**
     * 各プロパティに null をセットする。
     */
    public void clear() {
        measureDate = null;
        operatorName = null;
        accessPointName = null;
        mobileDownloadTraffic = null;
        mobileUploadTraffic = null;
        wifiDownloadTraffic = null;
        wifiUploadTraffic = null;
        trafficIntervalTime = null;
        timing = null;
        networkType = null;
        networkDetail = null;
        ssid = null;
        lac = null;
        cid = null;
        psc = null;
        cdmaNetworkId = null;
        cdmaSystemId = null;
        moduleVersion = null;
        apkPackageName = null;
        apkVersion = null;
        osVersion = null;
        model = null;
    }
}
