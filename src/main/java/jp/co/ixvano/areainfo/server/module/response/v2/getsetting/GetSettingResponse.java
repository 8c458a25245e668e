/*
 * Top-level v2 settings response that bundles several setting sections under one result code. The
 * sections are app throughput, module throughput, network change, traffic and UDP RTT, plus an
 * allMeasureIsRun flag and a sendLogTime. Only the module throughput section is a v2 type; the
 * other four are reused from the v1 getsetting package, so changing one of those classes changes
 * this response too. Every field is NON_NULL, so a caller can fill only some sections and Jackson
 * omits the rest.
 */
package jp.co.ixvano.areainfo.server.module.response.v2.getsetting;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingAppThroughputResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingNetworkChangeResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingTrafficResponse;
import jp.co.ixvano.areainfo.server.module.response.v1.getsetting.GetSettingUdpRttResponse;

public class GetSettingResponse extends BaseResponse {

	@JsonInclude(NON_NULL)
	private Boolean allMeasureIsRun;
	@JsonInclude(NON_NULL)
	private GetSettingAppThroughputResponse appThroughputSetting;
	@JsonInclude(NON_NULL)
	private GetSettingModuleThroughputResponse moduleThroughputSetting;
	@JsonInclude(NON_NULL)
	private GetSettingNetworkChangeResponse networkChangeSetting;
	@JsonInclude(NON_NULL)
	private Long sendLogTime;
	@JsonInclude(NON_NULL)
	private GetSettingTrafficResponse trafficSetting;
	@JsonInclude(NON_NULL)
	private GetSettingUdpRttResponse udpRttSetting;

	/**
	 * No-argument constructor, which Jackson needs to build the object when reading JSON.
	 */
	public GetSettingResponse() {
	}

	/**
	 * For status-only replies. resultCode and endpointMessage go to BaseResponse, and every
	 * setting section stays null, so none of them appear in the JSON.
	 */
	public GetSettingResponse(int resultCode, String endpointMessage) {
		super(resultCode, endpointMessage);
	}

	public Boolean getAllMeasureIsRun() {
		return allMeasureIsRun;
	}

	public GetSettingAppThroughputResponse getAppThroughputSetting() {
		return appThroughputSetting;
	}

	public GetSettingModuleThroughputResponse getModuleThroughputSetting() {
		return moduleThroughputSetting;
	}

	public GetSettingNetworkChangeResponse getNetworkChangeSetting() {
		return networkChangeSetting;
	}

	public Long getSendLogTime() {
		return sendLogTime;
	}

	public GetSettingTrafficResponse getTrafficSetting() {
		return trafficSetting;
	}

	public GetSettingUdpRttResponse getUdpRttSetting() {
		return udpRttSetting;
	}

	public void setAllMeasureIsRun( Boolean allMeasureIsRun ) {
		this.allMeasureIsRun = allMeasureIsRun;
	}

	public void setAppThroughputSetting( GetSettingAppThroughputResponse appThroughputSetting ) {
		this.appThroughputSetting = appThroughputSetting;
	}

	public void setModuleThroughputSetting( GetSettingModuleThroughputResponse moduleThroughputSetting ) {
		this.moduleThroughputSetting = moduleThroughputSetting;
	}

	public void setNetworkChangeSetting( GetSettingNetworkChangeResponse networkChangeSetting ) {
		this.networkChangeSetting = networkChangeSetting;
	}

	public void setSendLogTime( Long sendLogTime ) {
		this.sendLogTime = sendLogTime;
	}

	public void setTrafficSetting( GetSettingTrafficResponse trafficSetting ) {
		this.trafficSetting = trafficSetting;
	}

	public void setUdpRttSetting( GetSettingUdpRttResponse udpRttSetting ) {
		this.udpRttSetting = udpRttSetting;
	}

}
