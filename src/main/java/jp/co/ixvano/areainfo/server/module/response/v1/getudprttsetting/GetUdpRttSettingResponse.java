/*
 * Response body for the UDP RTT setting request. It adds a server port and server URL to what
 * BaseResponse carries, and Jackson leaves either one out of the JSON while it is null.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.getudprttsetting;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

public class GetUdpRttSettingResponse extends BaseResponse {

    @JsonInclude(NON_NULL)
    private Integer serverPort;
    @JsonInclude(NON_NULL)
    private String serverUrl;

    public GetUdpRttSettingResponse() {
    }

    /**
     * Passes the result code and message to BaseResponse. Port and URL stay null, so a response
     * built this way serializes without them.
     */
    public GetUdpRttSettingResponse(int resultCode, String endpointMessage) {
        super(resultCode, endpointMessage);
    }

    public Integer getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerPort( Integer serverPort ) {
        this.serverPort = serverPort;
    }

    public void setServerUrl( String serverUrl ) {
        this.serverUrl = serverUrl;
    }

}
