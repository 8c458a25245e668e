/*
 * Nested JSON object for the module throughput section of a settings response. It holds dl and ul
 * threshold measurement counts, a run flag and a server time. It does not extend BaseResponse, so
 * it has no result code of its own; GetSettingResponse embeds it as one of its sections. Every
 * field is a boxed type so that it can be null, and NON_NULL then drops it from the JSON.
 */
package jp.co.ixvano.areainfo.server.module.response.v2.getsetting;

import static com.fasterxml.jackson.annotation.JsonInclude.Include.NON_NULL;

import com.fasterxml.jackson.annotation.JsonInclude;

public class GetSettingModuleThroughputResponse {

	@JsonInclude(NON_NULL)
	private Integer dlThresholdMeasurementCount;
	@JsonInclude(NON_NULL)
	private Boolean moduleThroughputIsRun;
	@JsonInclude(NON_NULL)
	private Long serverTime;
	@JsonInclude(NON_NULL)
	private Integer ulThresholdMeasurementCount;

	public Integer getDlThresholdMeasurementCount() {
		return dlThresholdMeasurementCount;
	}

	public Boolean getModuleThroughputIsRun() {
		return moduleThroughputIsRun;
	}

	public Long getServerTime() {
		return serverTime;
	}

	public Integer getUlThresholdMeasurementCount() {
		return ulThresholdMeasurementCount;
	}

	public void setDlThresholdMeasurementCount( Integer dlThresholdMeasurementCount ) {
		this.dlThresholdMeasurementCount = dlThresholdMeasurementCount;
	}

	public void setModuleThroughputIsRun( Boolean moduleThroughputIsRun ) {
		this.moduleThroughputIsRun = moduleThroughputIsRun;
	}

	public void setServerTime( Long serverTime ) {
		this.serverTime = serverTime;
	}

	public void setUlThresholdMeasurementCount( Integer ulThresholdMeasurementCount ) {
		this.ulThresholdMeasurementCount = ulThresholdMeasurementCount;
	}

}
