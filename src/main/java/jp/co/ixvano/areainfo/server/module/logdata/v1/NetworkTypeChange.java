package jp.co.ixvano.areainfo.server.module.logdata.v1;

/**
 * ネットワーク種別変化 beanクラス.
 * フィールドは NetworkTypeChangeCsvEncoder の列順に並べる。
 */
public class NetworkTypeChange {
    public Long measureDate;
    public String operatorName;
    public String accessPointName;
    public Integer beforeLac;
    public Integer beforeCid;
    public Integer beforePsc;
    public Integer beforeCdmaNetworkId;
    public Integer beforeCdmaSystemId;
    public Integer afterLac;
    public Integer afterCid;
    public Integer afterPsc;
    public Integer afterCdmaNetworkId;
    public Integer afterCdmaSystemId;
    public String ssid;
    public Integer rangeFlg;
    public Integer dataActivity;
    public Integer beforeMobileNetworkType;
    public Integer beforeNetworkDetail;
    public Integer afterMobileNetworkType;
    public Integer afterNetworkDetail;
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
        beforeLac = null;
        beforeCid = null;
        beforePsc = null;
        beforeCdmaNetworkId = null;
        beforeCdmaSystemId = null;
        afterLac = null;
        afterCid = null;
        afterPsc = null;
        afterCdmaNetworkId = null;
        afterCdmaSystemId = null;
        ssid = null;
        rangeFlg = null;
        dataActivity = null;
        beforeMobileNetworkType = null;
        beforeNetworkDetail = null;
        afterMobileNetworkType = null;
        afterNetworkDetail = null;
        moduleVersion = null;
        apkPackageName = null;
        apkVersion = null;
        osVersion = null;
        model = null;
    }
}
