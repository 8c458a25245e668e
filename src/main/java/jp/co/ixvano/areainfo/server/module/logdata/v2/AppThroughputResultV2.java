package jp.co.ixvano.areainfo.server.module.logdata.v2;

/**
 * アプリ毎スループット結果V2 beanクラス.
 * フィールドは AppThroughputResultV2CsvEncoder の列順に並べる。
 */
public class AppThroughputResultV2 {
    public String throughputId;
    public Long startMeasureDate;
    public Long endMeasureDate;
    public String operatorName;
    public String accessPointName;
    public String packageName;
    public Integer downloadDataNum;
    public Long downloadMax;
    public Long downloadMin;
    public Long downloadAvg;
    public Long downloadMed;
    public Integer uploadDataNum;
    public Long uploadMax;
    public Long uploadMin;
    public Long uploadAvg;
    public Long uploadMed;
    public Integer startLocationProvider;
    public Double startLocationLat;
    public Double startLocationLon;
    public Double startLocationAltitude;
    public Float startLocationAccuracy;
    public Float startLocationSpeed;
    public Float startLocationBearing;
    public Integer endLocationProvider;
    public Double endLocationLat;
    public Double endLocationLon;
    public Double endLocationAltitude;
    public Float endLocationAccuracy;
    public Float endLocationSpeed;
    public Float endLocationBearing;
    public Integer startNetworkType;
    public Integer startNetworkDetail;
    public Integer endNetworkType;
    public Integer endNetworkDetail;
    public String startSsid;
    public String endSsid;
    public Integer startLac;
    public Integer startCid;
    public Integer startPsc;
    public Integer startCdmaNetworkId;
    public Integer startCdmaSystemId;
    public Integer startTac;
    public Integer endLac;
    public Integer endCid;
    public Integer endPsc;
    public Integer endCdmaNetworkId;
    public Integer endCdmaSystemId;
    public Integer endTac;
    public Integer moduleVersion;
    public String apkPackageName;
    public Integer apkVersion;
    public String osVersion;
    public String model;

    /**
     * 各プロパティに null をセットする。
     */
    public void clear() {
        throughputId = null;
        startMeasureDate = null;
        endMeasureDate = null;
        operatorName = null;
        accessPointName = null;
        packageName = null;
        downloadDataNum = null;
        downloadMax = null;
        downloadMin = null;
        downloadAvg = null;
        downloadMed = null;
        uploadDataNum = null;
        uploadMax = null;
        uploadMin = null;
        uploadAvg = null;
        uploadMed = null;
        startLocationProvider = null;
        startLocationLat = null;
        startLocationLon = null;
        startLocationAltitude = null;
        startLocationAccuracy = null;
        startLocationSpeed = null;
        startLocationBearing = null;
        endLocationProvider = null;
        endLocationLat = null;
        endLocationLon = null;
        endLocationAltitude = null;
        endLocationAccuracy = null;
        endLocationSpeed = null;
        endLocationBearing = null;
        startNetworkType = null;
        startNetworkDetail = null;
        endNetworkType = null;
        endNetworkDetail = null;
        startSsid = null;
        endSsid = null;
        startLac = null;
        startCid = null;
        startPsc = null;
        startCdmaNetworkId = null;
        startCdmaSystemId = null;
        startTac = null;
        endLac = null;
        endCid = null;
        endPsc = null;
        endCdmaNetworkId = null;
        endCdmaSystemId = null;
        endTac = null;
        moduleVersion = null;
        apkPackageName = null;
        apkVersion = null;
        osVersion = null;
        model = null;
    }
}
