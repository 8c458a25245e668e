/*
 * Holds the app-throughput part of a settings response. It is nested in another object rather than
 * sent alone, so it has no result or code of its own. Every field is left out of the JSON while
 * null, so an unset list or flag disappears rather than appearing as null.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.getsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * アプリスループット設定データ取得データ送付用Responseデータクラス
 */
public class GetSettingAppThroughputResponse {

	/** アプリ個別スループット対象アプリケーションパッケージ名リスト */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private String[] appPackageList;

	/** アプリスループット実行有無 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Boolean appThroughputIsRun;

	/** アプリスループット個別取得上限数制御 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Integer appThroughputMeasureLimitNum;

	/** ログ記録時間(ms) */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long[] logMeasureTime;

	/**
	 * アプリ個別スループット対象アプリケーションパッケージ名リストを取得する
	 * @return アプリ個別スループット対象アプリケーションパッケージ名リスト
	 */
	public String[] getAppPackageList() {
		// Returns the stored array itself, so element changes a caller makes show up in this
		// object and in what is later serialized.
		return appPackageList;
	}

	/**
	 * アプリスループット実行有無を取得する
	 * @return アプリスループット実行有無
	 */
	public Boolean getAppThroughputIsRun() {
		return appThroughputIsRun;
	}

	/**
	 * アプリスループット個別取得上限数制御を取得する
	 * @return アプリスループット個別取得上限数制御
	 */
	public Integer getAppThroughputMeasureLimitNum() {
		return appThroughputMeasureLimitNum;
	}

	/**
	 * ログ記録時間(ms)を取得する
	 * @return ログ記録時間(ms)
	 */
	public Long[] getLogMeasureTime() {
		return logMeasureTime;
	}

	/**
	 * アプリ個別スループット対象アプリケーションパッケージ名リストを設定する
	 * @param appPackageList アプリ個別スループット対象アプリケーションパッケージ名リスト
	 */
	public void setAppPackageList(String[] appPackageList) {
		// Keeps the caller's array reference without copying it. An empty array is still written
		// as an empty JSON array, since only null is omitted.
		this.appPackageList = appPackageList;
	}

	/**
	 * アプリスループット実行有無を設定する
	 * @param appThroughputIsRun アプリスループット実行有無
	 */
	public void setAppThroughputIsRun(Boolean appThroughputIsRun) {
		this.appThroughputIsRun = appThroughputIsRun;
	}

	/**
	 * アプリスループット個別取得上限数制御を設定する
	 * @param appThroughputMeasureLimitNum アプリスループット個別取得上限数制御
	 */
	public void setAppThroughputMeasureLimitNum(Integer appThroughputMeasureLimitNum) {
		this.appThroughputMeasureLimitNum = appThroughputMeasureLimitNum;
	}

	/**
	 * ログ記録時間(ms)を設定する
	 * @param logMeasureTime ログ記録時間(ms)
	 */
	public void setLogMeasureTime(Long[] logMeasureTime) {
		this.logMeasureTime = logMeasureTime;
	}
}
