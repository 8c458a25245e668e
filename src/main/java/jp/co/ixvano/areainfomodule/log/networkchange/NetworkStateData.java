/*
 * Mutable record of one network-type change, filled by NetworkStateMonitor.collectData and handed
 * to its listener. It holds cell identifiers and network types from before and after the change,
 * plus service, Wi-Fi, data-activity, app and device details. Boxed types let any value stay null
 * when it could not be read.
 */
package jp.co.ixvano.areainfomodule.log.networkchange;

public class NetworkStateData {

    public Long rowId;

    public Long measureDate;

    public String operatorName;

    public String accessPointName;

    /**
     * The before fields come from the monitor's stored baseline, and the after fields come from
     * readings taken when the broadcast arrived.
     */
    public Integer beforeGsmLac;

    public Integer beforeGsmCid;

    public Integer beforeGsmPsc;

    public Integer beforeCdmaNetworkId;

    public Integer beforeCdmaSystemId;

    public Integer beforeTac;

    public Integer afterGsmLac;

    public Integer afterGsmCid;

    public Integer afterGsmPsc;

    public Integer afterCdmaNetworkId;

    public Integer afterCdmaSystemId;

    public Integer afterTac;

    public String ssid;

    /**
     * 1=圏外、0=圏内
     */
    public Integer rangeFlag;

    public Integer dataActivity;

    public Integer beforeMobileNetworkType;

    /**
     * Detail values come from TelephonyManager.getNetworkType; the mobile network types are
     * derived from them by NetworkUtils.getMobileNetworkType.
     */
    public Integer beforeNetworkTypeDetail;

    public Integer afterMobileNetworkType;

    public Integer afterNetworkTypeDetail;


    public Integer moduleVersion;

    public String appPackageName;

    public Integer apkVersion;

    public String osVersion;

    public String modelName;
}
