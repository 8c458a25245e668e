/*
 * Builds the settings response from a top-level flag, a send interval and four nested setting
 * objects, on top of the inherited result and code. Each field is left out of the JSON while null,
 * so a caller can fill only the sections it has and the rest vanish from the output. The nested
 * objects do not extend the base type, so result and code appear only at the top level.
 */
package jp.co.ixvano.areainfo.server.module.response.v1.getsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

/**
 * 通信状況情報取得データ送付用Responseデータクラス
 */
public class GetSettingResponse extends BaseResponse {

	/** 全機能実行有無 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Boolean allMeasureIsRun;

	/** アプリスループット設定データ */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private GetSettingAppThroughputResponse appThroughputSetting;

	/** ネットワーク変更設定データ */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private GetSettingNetworkChangeResponse networkChangeSetting;

	/** 送信間隔 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long sendLogTime;

	/** トラフィック設定データ */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private GetSettingTrafficResponse trafficSetting;

	/** UDP_RTT設定データ */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private GetSettingUdpRttResponse udpRttSetting;

	/**
	 * コンストラクタ(空)
	 */
	public GetSettingResponse() {
	}

	/**
	 * コンストラクタ(引数あり)
	 * @param result リザルトコード
	 * @param code エラーコード
	 */
	public GetSettingResponse(int result, String code) {
		// The int result is boxed into an Integer by the inherited setter, so a response built
		// this way starts with a non-null result, and writes code only when code is non-null.
		super(result, code);
	}

	/**
	 * 全機能実行有無を取得する
	 * @return 全機能実行有無
	 */
	public Boolean getAllMeasureIsRun() {
		return allMeasureIsRun;
	}

	/**
	 * アプリスループット設定データを取得する
	 * @return アプリスループット設定データ
	 */
	public GetSettingAppThroughputResponse getAppThroughputSetting() {
		return appThroughputSetting;
	}

	/**
	 * ネットワーク変更設定データを取得する
	 * @return ネットワーク変更設定データ
	 */
	public GetSettingNetworkChangeResponse getNetworkChangeSetting() {
		return networkChangeSetting;
	}

	/**
	 * 送信間隔を取得する
	 * @return 送信間隔
	 */
	public Long getSendLogTime() {
		return sendLogTime;
	}

	/**
	 * トラフィック設定データを取得する
	 * @return トラフィック設定データ
	 */
	public GetSettingTrafficResponse getTrafficSetting() {
		return trafficSetting;
	}

	/**
	 * UDP_RTT設定データを取得する
	 * @return UDP_RTT設定データ
	 */
	public GetSettingUdpRttResponse getUdpRttSetting() {
		// A non-null nested object is written in full. Only its run flag carries NON_NULL, so its
		// other unset fields are not dropped by annotations of their own.
		return udpRttSetting;
	}

	/**
	 * 全機能実行有無を設定する
	 * @param allMeasureIsRun 全機能実行有無
	 */
	public void setAllMeasureIsRun(Boolean allMeasureIsRun) {
		this.allMeasureIsRun = allMeasureIsRun;
	}

	/**
	 * アプリスループット設定データを設定する
	 * @param appThroughputSetting アプリスループット設定データ
	 */
	public void setAppThroughputSetting(GetSettingAppThroughputResponse appThroughputSetting) {
		this.appThroughputSetting = appThroughputSetting;
	}

	/**
	 * ネットワーク変更設定データを設定する
	 * @param networkChangeSetting ネットワーク変更設定データ
	 */
	public void setNetworkChangeSetting(GetSettingNetworkChangeResponse networkChangeSetting) {
		this.networkChangeSetting = networkChangeSetting;
	}

	/**
	 * 送信間隔を設定する
	 * @param sendLogTime 送信間隔
	 */
	public void setSendLogTime(Long sendLogTime) {
		// Uses the same property name as the send-interval response, so both produce a sendLogTime
		// key.
		this.sendLogTime = sendLogTime;
	}

	/**
	 * トラフィック設定データを設定する
	 * @param trafficSetting トラフィック設定データ
	 */
	public void setTrafficSetting(GetSettingTrafficResponse trafficSetting) {
		this.trafficSetting = trafficSetting;
	}

	/**
	 * UDP_RTT設定データを設定する
	 * @param udpRttSetting UDP_RTT設定データ
	 */
	public void setUdpRttSetting(GetSettingUdpRttResponse udpRttSetting) {
		this.udpRttSetting = udpRttSetting;
	}
}
