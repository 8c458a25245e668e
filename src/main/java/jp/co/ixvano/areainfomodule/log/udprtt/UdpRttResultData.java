/*
 * Mutable holder for one UDP RTT measurement, whose fields match the udprttresult columns one to
 * one. The fields are boxed types so that any of them can be null.
 * UdpRttDBAccessor.createContentValues copies every field except rowId into a row.
 */
package jp.co.ixvano.areainfomodule.log.udprtt;

public class UdpRttResultData {

	/**
	 * createContentValues does not copy this field, so on insert the table assigns _id itself.
	 */
	public Long rowId;
	
	/**
	 * Must be non-empty whenever a list of RTT samples is inserted with it, because the detail
	 * rows are keyed by this id.
	 */
	public String udpRttId;
	
	public Long measureDate;
	
	public String operatorName;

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
	
	public Integer networkTypeDetail;
	
	public String ssid;
	
	public Integer gsmLac;
	
	public Integer gsmCid;
	
	public Integer gsmPsc;
	
	public Integer cdmaNetworkId;
	
	public Integer cdmaSystemId;
	
	public Integer rsrp;
	
	public Integer rsrq;
	
	public Integer rssi;
	
	public Integer moduleVersion;
	
	public String appPackageName;
	
	public Integer apkVersion;
	
	public String osVersion;
	
	public String modelName;
	
	public String accessPointName;
	
	

	/**
	 * rssnr, cqi and tac exist only in the version-2 table, and the migration fills them with null
	 * for rows that came from version 1.
	 */
	public Integer rssnr;

	public Integer cqi;

	public Integer tac;

}
