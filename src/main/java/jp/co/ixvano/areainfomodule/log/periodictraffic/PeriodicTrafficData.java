/*
 * Carries one measurement row from PeriodicTrafficDataInserter to
 * PeriodicTrafficDBAccessor.insert; every field is boxed, so a value that could not be read stays
 * null.
 */
package jp.co.ixvano.areainfomodule.log.periodictraffic;

public class PeriodicTrafficData {
    public Long rowId;
    public Long measureDate;
    public String operatorName;
    public String accessPointName;
    public Long intervalMillis;
    public Long mobileRxByte;
    public Long mobileTxByte;
    public Long wifiRxByte;
    public Long wifiTxByte;
    public Integer timing;
    public Integer networkType;
    public Integer networkTypeDetail;
    /**
     * Filled from WiFiInfoUtils.getMaskedBssid, not from an SSID.
     */
    public String ssid;
    public Integer gsmLac;
    public Integer gsmCid;
    public Integer gsmPsc;
    public Integer cdmaNetworkId;
    public Integer cdmaSystemId;
    public Integer tac;
    public Integer moduleVersion;
    public String appPackageName;
    public Integer apkVersion;
    public String osVersion;
    public String modelName;
}
