/*
 * Holds the traffic setting nested in a settings response, a run flag and a fetch interval, each
 * left out of the JSON while null.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.getsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * トラフィック設定データ取得データ送付用Responseデータクラス
 */
public class GetSettingTrafficResponse {

	/** トラフィック取得間隔 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Integer trafficInterval;

	/** トラフィック取得実行有無 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Boolean trafficIsRun;

	/**
	 * トラフィック取得間隔を取得する
	 * @return トラフィック取得間隔
	 */
	public Integer getTrafficInterval() {
		return trafficInterval;
	}

	/**
	 * トラフィック取得実行有無を取得する
	 * @return トラフィック取得実行有無
	 */
	public Boolean getTrafficIsRun() {
		return trafficIsRun;
	}

	/**
	 * トラフィック取得間隔を設定する
	 * @param trafficInterval トラフィック取得間隔
	 */
	public void setTrafficInterval(Integer trafficInterval) {
		// The interval is an Integer, so null means unset and drops the key. No range check is
		// made, so zero or negative values are stored as given.
		this.trafficInterval = trafficInterval;
	}

	/**
	 * トラフィック取得実行有無を設定する
	 * @param trafficIsRun トラフィック取得実行有無
	 */
	public void setTrafficIsRun(Boolean trafficIsRun) {
		this.trafficIsRun = trafficIsRun;
	}
}
