/*
 * Mutable holder for one measurement result, with one public field per value. Every field is a
 * boxed type, so a value that was never read can stay null. Most field names correspond to columns
 * in the inserter's conversion list, split into start and end groups for location, network type,
 * SSID and cell identifiers. The trailing fields record module, app, OS and device-model details.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

public class AppThroughputResultData {
    public Long rowId;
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
    public Integer startNetworkTypeDetail;
    public Integer endNetworkType;
    public Integer endNetworkTypeDetail;
    public String startSsid;
    public String endSsid;

    public Integer startGsmLac;
    public Integer startGsmCid;
    public Integer startGsmPsc;
    /**
     * No start_tac or end_tac column appears in the inserter's conversion list. startTac and
     * endTac are therefore not among the columns that the list hands to the external table.
     */
    public Integer startTac;
    public Integer startCdmaNetworkId;
    public Integer startCdmaSystemId;
    public Integer endGsmLac;
    public Integer endGsmCid;
    public Integer endGsmPsc;
    public Integer endTac;
    public Integer endCdmaNetworkId;
    public Integer endCdmaSystemId;


    public Integer moduleVersion;
    public String appPackageName;
    public Integer apkVersion;
    public String osVersion;
    public String modelName;

}
