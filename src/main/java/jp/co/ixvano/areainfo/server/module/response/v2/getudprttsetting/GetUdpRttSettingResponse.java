/*
 * v2 form of the UDP RTT setting response: the v1 class of the same name plus an apnName. All
 * three extra fields are null by default and are left out of the JSON by NON_NULL while unset.
 */
package jp.co.ixvano.areainfo.server.module.response.v2.getudprttsetting;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

public class GetUdpRttSettingResponse extends BaseResponse {

	@JsonInclude(NON_NULL)
	private String apnName;
	@JsonInclude(NON_NULL)
	private Integer serverPort;
	@JsonInclude(NON_NULL)
	private String serverUrl;

	public GetUdpRttSettingResponse() {
	}

	/**
	 * Sets only the BaseResponse part; apnName, port and URL remain null and are not serialized.
	 */
	public GetUdpRttSettingResponse(int resultCode, String endpointMessage) {
		super(resultCode, endpointMessage);
	}

	public String getApnName() {
		return apnName;
	}

	public Integer getServerPort() {
		return serverPort;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setApnName( String apnName ) {
		this.apnName = apnName;
	}

	public void setServerPort( Integer serverPort ) {
		this.serverPort = serverPort;
	}

	public void setServerUrl( String serverUrl ) {
		this.serverUrl = serverUrl;
	}

}
