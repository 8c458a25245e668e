/*
 * Response body that adds one sendLogTime value to BaseResponse. Because of NON_NULL, Jackson
 * omits the field from the JSON until setSendLogTime gives it a non-null value.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.sendlogmodule;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

public class SendLogModuleResponse extends BaseResponse {

    @JsonInclude(NON_NULL)
    private Long sendLogTime;

    public SendLogModuleResponse() {
    }

    public SendLogModuleResponse(int resultCode, String endpointMessage) {
        super(resultCode, endpointMessage);
    }

    public Long getSendLogTime() {
        return sendLogTime;
    }

    public void setSendLogTime( Long sendLogTime ) {
        this.sendLogTime = sendLogTime;
    }

}
