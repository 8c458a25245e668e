package jp.co.ixvano.areainfo.server.module.response.v1.getmodulethroughputsetting;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import jp.co.ixvano.areainfo.server.module.response.base.BaseResponse;

/**
 * モジュールスループット設定データ取得データ送付用Responseデータクラス
 */
public class GetModuleThroughputSettingResponse extends BaseResponse {

	/** ダウンロード用しきい値 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long dlThresholdTime;

	/** ダウンロード用トラフィック量 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long dlTraffic;

	/** ダウンロード用URL情報 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<UrlInfo> dlUrlInfo;

	/** スループット機能実行有無 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Boolean moduleThroughputIsRun;

	/** アップロード用しきい値 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long ulThresholdTime;

	/** アップロード用トラフィック量 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private Long ulTraffic;

	/** アップロード用URL情報 */
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private List<UrlInfo> ulUrlInfo;

	/**
	 * コンストラクタ(空)
	 */
	public GetModuleThroughputSettingResponse() {
	}

	/**
	 * コンストラクタ(引数あり)
	 * @param result リザルトコード
	 * @param code エラーコード
	 */
	public GetModuleThroughputSettingResponse(int result, String code) {
		// Only result and code are set here. Every setting field stays null and is left out of the
		// JSON until its setter is called.
		super(result, code);
	}

	/**
	 * ダウンロード用しきい値を取得する
	 * @return ダウンロード用しきい値
	 */
	public Long getDlThresholdTime() {
		return dlThresholdTime;
	}

	/**
	 * ダウンロード用トラフィック量を取得する
	 * @return ダウンロード用トラフィック量
	 */
	public Long getDlTraffic() {
		return dlTraffic;
	}

	/**
	 * ダウンロード用URL情報を取得する
	 * @return ダウンロード用URL情報
	 */
	public List<UrlInfo> getDlUrlInfo() {
		// Returns the stored list itself, so changes made by the caller show up in the response.
		return dlUrlInfo;
	}

	/**
	 * スループット機能実行有無を取得する
	 * @return スループット機能実行有無
	 */
	public Boolean getModuleThroughputIsRun() {
		return moduleThroughputIsRun;
	}

	/**
	 * アップロード用しきい値を取得する
	 * @return アップロード用しきい値
	 */
	public Long getUlThresholdTime() {
		return ulThresholdTime;
	}

	/**
	 * アップロード用トラフィック量を取得する
	 * @return アップロード用トラフィック量
	 */
	public Long getUlTraffic() {
		return ulTraffic;
	}

	/**
	 * アップロード用URL情報を取得する
	 * @return アップロード用URL情報
	 */
	public List<UrlInfo> getUlUrlInfo() {
		return ulUrlInfo;
	}

	/**
	 * ダウンロード用しきい値を設定する
	 * @param dlThresholdTime ダウンロード用しきい値
	 */
	public void setDlThresholdTime(Long dlThresholdTime) {
		this.dlThresholdTime = dlThresholdTime;
	}

	/**
	 * ダウンロード用トラフィック量を設定する
	 * @param dlTraffic ダウンロード用トラフィック量
	 */
	public void setDlTraffic(Long dlTraffic) {
		this.dlTraffic = dlTraffic;
	}

	/**
	 * ダウンロード用URL情報を設定する
	 * @param dlUrlInfo ダウンロード用URL情報
	 */
	public void setDlUrlInfo(List<UrlInfo> dlUrlInfo) {
		// Keeps the given reference without copying. Null drops the field, while an empty list is
		// still written as an empty array.
		this.dlUrlInfo = dlUrlInfo;
	}

	/**
	 * スループット機能実行有無を設定する
	 * @param moduleThroughputIsRun スループット機能実行有無
	 */
	public void setModuleThroughputIsRun(Boolean moduleThroughputIsRun) {
		// Boxed so that null means the field is absent rather than false.
		this.moduleThroughputIsRun = moduleThroughputIsRun;
	}

	/**
	 * アップロード用しきい値を設定する
	 * @param ulThresholdTime アップロード用しきい値
	 */
	public void setUlThresholdTime(Long ulThresholdTime) {
		this.ulThresholdTime = ulThresholdTime;
	}

	/**
	 * アップロード用トラフィック量を設定する
	 * @param ulTraffic アップロード用トラフィック量
	 */
	public void setUlTraffic(Long ulTraffic) {
		this.ulTraffic = ulTraffic;
	}

	/**
	 * アップロード用URL情報を設定する
	 * @param ulUrlInfo アップロード用URL情報
	 */
	public void setUlUrlInfo(List<UrlInfo> ulUrlInfo) {
		this.ulUrlInfo = ulUrlInfo;
	}
}
